/*
 * Declares set operations on elements of type E; SortedSet extends it and TreeSet implements it,
 * so a signature change here must be matched in both.
 */
package java.util;

public interface Set<E> extends Collection<E> {

    boolean add(E object);

    boolean addAll(Collection<E> collection);

    void clear();

    boolean contains(E object);

    boolean containsAll(Collection<E> collection);

    @Override
    boolean equals(Object object);

    int hashCode();

    boolean isEmpty();

    Iterator<E> iterator();

    boolean remove(E object);

    boolean removeAll(Collection<E> collection);

    boolean retainAll(Collection<E> collection);

    int size();

    @Override
    Object[] toArray();


}

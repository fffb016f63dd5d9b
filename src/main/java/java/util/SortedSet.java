/*
 * Adds ordering, endpoints and range views to Set; TreeSet implements them.
 */
package java.util;

public interface SortedSet<E> extends Set<E> {

    Comparator<E> comparator();

    E first();

    SortedSet<E> headSet(E end);

    E last();

    SortedSet<E> subSet(E start, E end);

    SortedSet<E> tailSet(E start);
}

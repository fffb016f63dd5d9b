/*
 * Declares an ordered set that fits SortedSet and Set, yet every constructor and method throws
 * RuntimeException with the same message. Nothing is stored, compared or returned, and no method
 * calls another, so there is no shared state or call order; any call, with any argument including
 * null, ends in the exception.
 */
package java.util;

import java.io.Serializable;

/**
 * @param <E> the type of element
 */
public class TreeSet<E>
        extends AbstractSet<E> implements SortedSet<E>, Cloneable, Serializable {

    /**
     * Each of the four constructors throws at once, whichever ordering source the caller passes:
     * none, a comparator, a collection or another sorted set.
     */
    public TreeSet() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public TreeSet(Comparator<E> comparator) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public TreeSet(Collection<E> collection) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * With a static argument type of SortedSet, overload resolution picks this over the Collection
     * constructor, but both end the same way.
     */
    public TreeSet(SortedSet<E> set) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * An enhanced for loop over a TreeSet calls this first, so the loop throws before any
     * iteration.
     */
    @Override
    public Iterator<E> iterator() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public int size() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public boolean isEmpty() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public boolean contains(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public boolean add(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public boolean remove(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public void clear() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public boolean addAll(Collection<E> collection) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * The range views throw before any bound is examined, so reversed, equal or null bounds all
     * give the same exception.
     */
    @Override
    public SortedSet<E> subSet(E start, E end) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public SortedSet<E> headSet(E end) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public SortedSet<E> tailSet(E start) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * Throws rather than returning a comparator or null, so callers cannot learn the set's
     * ordering.
     */
    @Override
    public Comparator<E> comparator() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public E first() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public E last() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public Object clone() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }
}

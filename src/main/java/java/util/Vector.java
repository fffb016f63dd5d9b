/*
 * Declares a growable, index-addressed list with capacity control and Enumeration access, and
 * Stack builds on it. Every constructor and method throws RuntimeException, so the three protected
 * fields are never assigned and no call changes any state. Most methods are synchronized on the
 * instance and some are not; since each body throws, the monitor is held only for the throw and no
 * call order matters.
 */
package java.util;

import java.io.Serializable;

/**
 * @param <E> the type of element
 */
public class Vector<E>
        extends AbstractList<E> implements List<E>, Cloneable, Serializable {

    /**
     * Stays at its int default of 0, since no constructor or method assigns it; Stack does not
     * touch it either.
     */
    protected int capacityIncrement;

    /**
     * Also left at 0, and size throws instead of returning it.
     */
    protected int elementCount;

    /**
     * Left null, as no constructor allocates an array.
     */
    protected E[] elementData;


    /**
     * All four constructors throw whatever capacity or increment is given, so zero or negative
     * values end the same way as valid ones.
     */
    public Vector(int capacity, int increment) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public Vector(int capacity) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public Vector() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * Takes a raw Collection, unlike addAll, so a collection of any element type compiles as the
     * argument.
     */
    public Vector(Collection collection) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * The monitor is taken, the exception is thrown and the lock is released with the array
     * argument untouched.
     */
    public synchronized void copyInto(Object[] array) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized void trimToSize() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized void ensureCapacity(int minimumCapacity) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized void setSize(int length) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * capacity, size, isEmpty, contains, elements and the one-argument indexOf and lastIndexOf are
     * not synchronized, while the positional variants are; behaviour is the same either way since
     * each throws.
     */
    public int capacity() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public int size() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public boolean isEmpty() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public Enumeration<E> elements() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public boolean contains(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public int indexOf(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized int indexOf(E object, int location) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public int lastIndexOf(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized int lastIndexOf(E object, int location) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized E elementAt(int location) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized E firstElement() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized E lastElement() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized void setElementAt(E object, int location) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized void removeElementAt(int location) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * Object comes first and location second, the reverse of add(int, E); for a Vector<Integer>,
     * insertElementAt(2, 5) and add(2, 5) both compile but name different positions.
     */
    public synchronized void insertElementAt(E object, int location) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized void addElement(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized boolean removeElement(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized void removeAllElements() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized Object clone() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized Object[] toArray() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * Takes a raw Object[] rather than a typed array, so the argument's element type is not tied
     * to E.
     */
    @Override
    public synchronized Object[] toArray(Object[] contents) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public synchronized E get(int index) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized E set(int location, E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized boolean add(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * Not synchronized, unlike remove(int); for a Vector<Integer>, remove(3) binds to remove(int)
     * because a primitive match beats boxing, while remove(Integer.valueOf(3)) binds here.
     */
    @Override
    public boolean remove(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public void add(int location, E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized E remove(int location) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * clear is not synchronized while removeAllElements is; both throw.
     */
    public void clear() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * Bulk methods take Collection<E> exactly, so a collection of a subtype of E does not compile
     * as the argument.
     */
    @Override
    public synchronized boolean containsAll(Collection<E> collection) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized boolean addAll(Collection<E> collection) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized boolean removeAll(Collection<E> collection) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized boolean retainAll(Collection<E> collection) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized boolean addAll(int location, Collection<E> collection) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * equals and hashCode both throw, so a Vector used as a HashMap key or HashSet element fails
     * on insertion.
     */
    @Override
    public synchronized boolean equals(Object object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    @Override
    public synchronized int hashCode() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * String concatenation with a Vector calls this, so it throws there too.
     */
    @Override
    public synchronized String toString() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public List<E> subList(int start, int end) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    /**
     * Protected, so only subclasses such as Stack can reach it; Stack does not call it.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }
}

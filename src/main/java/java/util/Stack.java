/*
 * Adds last-in, first-out methods on top of Vector, but every constructor and method throws
 * RuntimeException, so a Stack never holds or returns an element.
 */
package java.util;

public class Stack<E> extends Vector<E> {

    /**
     * The implicit super() call runs Vector(), which throws first, so this constructor's own throw
     * is never reached.
     */
    public Stack() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public E push(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public E pop() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public E peek() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public boolean empty() {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }

    public int search(E object) {
        throw new RuntimeException("this is a dummy class, don't use it in applications");
    }
}

/*
 * Declares an ordered-key map with first and last keys and key-range views.
 */
package java.util;

public interface SortedMap<K, V> extends Map<K, V> {

    Comparator<K> comparator();

    K firstKey();

    SortedMap<K, V> headMap(K key);

    K lastKey();

    SortedMap<K, V> subMap(K from, K to);

    SortedMap<K, V> tailMap(K key);
}

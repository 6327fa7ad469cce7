/*
 * Keeps the smallest element by the comparator at index 0 of an array-backed binary heap, where
 * node i's children sit at 2i+1 and 2i+2. Before buildHeap runs, peek may return any added
 * element. After it, removeTop and updateTop keep the order by sifting down from the root.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A binary min-heap on a comparator. Elements added with add are ordered by one buildHeap call;
 * after the top's key changes, updateTop restores the order.
 */
public final class ComparatorHeap<T> {
    private final Comparator<? super T> comparator;
    private Object[] elements;
    private int size;

    public ComparatorHeap(int capacity, Comparator<? super T> comparator) {
        // Reserves at least one slot, so the doubling in add never stays at zero.
        this.elements = new Object[Math.max(capacity, 1)];
        this.comparator = comparator;
    }

    public void add(T element) {
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, size * 2);
        }
        elements[size++] = element;
    }

    public void buildHeap() {
        // Sifts every parent, from the last one back to the root; with size 5 that is indices 1
        // then 0.
        for (int i = size / 2 - 1; i >= 0; i--) {
            siftDown(i);
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }

    @SuppressWarnings("unchecked")
    public T peek() {
        // Returns null on an empty heap, because removeTop clears the slot it vacates.
        return (T) elements[0];
    }

    public void removeTop() {
        // Moves the last element to the root before sifting. On an empty heap, --size goes to -1
        // and indexing throws ArrayIndexOutOfBoundsException.
        elements[0] = elements[--size];
        elements[size] = null;
        siftDown(0);
    }

    public void updateTop() {
        siftDown(0);
    }

    @SuppressWarnings("unchecked")
    private void siftDown(int i) {
        while (true) {
            int smallest = i;
            int left = 2 * i + 1;
            int right = left + 1;
            if (left < size && comparator.compare((T) elements[left], (T) elements[smallest]) < 0) {
                smallest = left;
            }
            if (right < size && comparator.compare((T) elements[right], (T) elements[smallest]) < 0) {
                smallest = right;
            }
            if (smallest == i) {
                return;
            }
            Object swap = elements[i];
            elements[i] = elements[smallest];
            elements[smallest] = swap;
            i = smallest;
        }
    }
}

/*
 * Builds hash-indexed sets from arrays and provides shared Set behaviour for them. a(E[]) sends
 * empty input to l.a, one element to singleton, and more to construct, which drops duplicates in a
 * power-of-two probing table sized by chooseTableSize. c() caches the result of g() in
 * asListCache, and equals can reject early by hash code when both sides return true from a().
 */
package com.google.sceneform_assets;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public abstract class g<E> extends f<E> implements Set<E> {
    private transient e<E> asListCache;

    g() {
    }

    /**
     * For example 5 gives highestOneBit(4) << 1 = 8, and 8 * 0.7 = 5.6 covers 5; 6 also starts at
     * 8 but doubles to 16.
     */
    private static int chooseTableSize(int setSize) {
        int clampedSize = Math.max(setSize, 2);
        boolean valid = true;
        if (clampedSize < 751619276) {
            int tableSize = Integer.highestOneBit(clampedSize - 1) << 1;
            // grow until the load factor stays below 0.7
            while (tableSize * 0.7d < clampedSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        // Sizes from 751619276 up are capped at 2^30; valid turns false only from 2^30 itself.
        if (clampedSize >= 1073741824) {
            valid = false;
        }
        b.a(valid, "collection too large");
        return 1073741824;
    }

    /**
     * Compacts unique items to the front of elements and nulls the rest, so callers must pass an
     * array they are willing to lose.
     */
    private static <E> g<E> construct(int n, Object... elements) {
        Object[] array = elements;
        while (n != 0) {
            if (n == 1) {
                return singleton((E) array[0]);
            }
            int tableSize = chooseTableSize(n);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int uniques = 0;
            int hashCodeSum = 0;
            for (int index = 0; index < n; index++) {
                Object element = c.a(array[index], index);
                int hashCode = element.hashCode();
                int slot = c.a(hashCode);
                while (true) {
                    int tableIndex = slot & mask;
                    Object existing = table[tableIndex];
                    if (existing == null) {
                        array[uniques] = element;
                        table[tableIndex] = element;
                        hashCodeSum += hashCode;
                        uniques++;
                        break;
                    } else if (existing.equals(element)) {
                        break;
                    } else {
                        // Linear probing: after a collision with an unequal element, try the next
                        // slot.
                        slot++;
                    }
                }
            }
            Arrays.fill(array, uniques, n, null);
            if (uniques == 1) {
                return new k(array[0], hashCodeSum);
            }
            // For example 8 inputs use 16 slots; 2 uniques need only 4, under 8, so the loop
            // rebuilds, while 3 uniques need 8 and keep the table.
            if (chooseTableSize(uniques) < tableSize / 2) {
                // many duplicates: rebuild with a smaller table
                n = uniques;
            } else {
                // An 8-slot array gives 4 + 2 = 6, so 5 uniques are copied into a length-5 array.
                int length = (array.length >> 1) + (array.length >> 2);
                if (uniques < length) {
                    array = Arrays.copyOf(array, uniques);
                }
                return new l(array, hashCodeSum, table, mask, uniques);
            }
        }
        return (g<E>) l.a;
    }

    private static <E> g<E> singleton(E element) {
        return new k(element);
    }

    public static <E> g<E> a(E[] elements) {
        int length = elements.length;
        if (length == 0) {
            return (g<E>) l.a;
        }
        if (length != 1) {
            // Cloned because construct overwrites the array while deduplicating.
            return construct(elements.length, elements.clone());
        }
        return singleton(elements[0]);
    }

    boolean a() {
        return false;
    }

    @Override
    public abstract m<E> b();

    @Override
    public final e<E> c() {
        e<E> cached = this.asListCache;
        if (cached != null) {
            return cached;
        }
        e<E> asList = g();
        this.asListCache = asList;
        return asList;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Unequal hash codes settle the answer only when both sets return true from a(); otherwise
        // c.a(this, obj) decides.
        if ((obj instanceof g) && a() && ((g) obj).a() && hashCode() != obj.hashCode()) {
            return false;
        }
        return c.a(this, obj);
    }

    e<E> g() {
        return e.a(toArray());
    }

    @Override
    public int hashCode() {
        return c.a(this);
    }

    @Override
    public Iterator iterator() {
        return b();
    }
}

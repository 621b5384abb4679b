// Stand-in for the Sceneform asset library's shaded support class "l": the immutable set of
// several elements (or none, l.a), looked up in an open-addressing hash table.
package com.google.sceneform_assets;

import java.util.NoSuchElementException;

final class l<E> extends g<E> {
    static final l<Object> a = new l<>(new Object[0], 0, null, 0, 0);

    private final Object[] elements;
    private final int hash;
    private final Object[] table;
    private final int mask;
    private final int size;

    /**
     * elements holds the size unique elements at its front; table holds them at the slots that
     * linear probing from c.a(hashCode) & mask gives; hashCode is the sum of their hash codes.
     */
    l(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hash = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    boolean a() {
        return true;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean contains(Object o) {
        if (o == null || table == null) {
            return false;
        }
        for (int slot = c.a(o.hashCode()); ; slot++) {
            Object found = table[slot & mask];
            if (found == null) {
                return false;
            }
            if (found.equals(o)) {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public m<E> b() {
        return new m<E>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            @SuppressWarnings("unchecked")
            public E next() {
                if (index >= size) {
                    throw new NoSuchElementException();
                }
                return (E) elements[index++];
            }
        };
    }
}

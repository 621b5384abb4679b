// Stand-in for the Sceneform asset library's shaded support class "e": an immutable list.
package com.google.sceneform_assets;

import java.util.AbstractList;
import java.util.RandomAccess;

final class e<E> extends AbstractList<E> implements RandomAccess {
    private final Object[] elements;

    private e(Object[] elements) {
        this.elements = elements;
    }

    /** A list over the array, which the caller hands over and no longer changes. */
    static <E> e<E> a(Object[] elements) {
        return new e<>(elements);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}

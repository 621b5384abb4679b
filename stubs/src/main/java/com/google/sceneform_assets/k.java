// Stand-in for the Sceneform asset library's shaded support class "k": the immutable set of one
// element.
package com.google.sceneform_assets;

import java.util.NoSuchElementException;

/**
 * Holds one element with its cached hash code; contains uses the element's equals, and b() yields
 * the element exactly once.
 */
final class k<E> extends g<E> {
    private final E element;
    private final int hash;

    k(E element) {
        this(element, element.hashCode());
    }

    k(E element, int hashCode) {
        this.element = element;
        this.hash = hashCode;
    }

    @Override
    boolean a() {
        return true;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public boolean contains(Object o) {
        return element.equals(o);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public m<E> b() {
        return new m<E>() {
            private boolean done;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public E next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                done = true;
                return element;
            }
        };
    }
}

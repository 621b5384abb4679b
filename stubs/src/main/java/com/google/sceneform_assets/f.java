// Stand-in for the Sceneform asset library's shaded support class "f": an immutable collection
// (no add or remove: AbstractCollection refuses add, m refuses remove).
package com.google.sceneform_assets;

import java.util.AbstractCollection;

abstract class f<E> extends AbstractCollection<E> {
    f() {
    }

    /** An iterator that cannot remove. */
    public abstract m<E> b();

    /** The elements as an immutable list. */
    public abstract e<E> c();
}

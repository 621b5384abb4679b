// Stand-in for the Sceneform asset library's shaded support class "m": an iterator that cannot
// remove.
package com.google.sceneform_assets;

import java.util.Iterator;

abstract class m<E> implements Iterator<E> {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

// Stand-in for the Sceneform asset library's shaded support class "c": element checks, hash
// spreading and the Set contract's equals/hashCode.
package com.google.sceneform_assets;

import java.util.Set;

final class c {
    private c() {
    }

    /** Returns the element, refusing null (sets hold no nulls). */
    static Object a(Object element, int index) {
        if (element == null) {
            throw new NullPointerException("null element at index " + index);
        }
        return element;
    }

    /** Spreads a hash code's bits so that table slots taken from its low bits scatter well. */
    static int a(int hashCode) {
        int h = hashCode * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    /** The Set contract's hash code: the sum of the elements' hash codes. */
    static int a(Set<?> set) {
        int sum = 0;
        for (Object element : set) {
            sum += element == null ? 0 : element.hashCode();
        }
        return sum;
    }

    /** The Set contract's equality: another set of the same size holding all of these elements. */
    static boolean a(Set<?> set, Object other) {
        if (set == other) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        Set<?> that = (Set<?>) other;
        try {
            return set.size() == that.size() && set.containsAll(that);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }
}

/*
 * Checks the Set that g.a returns for an array. The checks cover first-appearance order with
 * repeats dropped, membership, equality and hash code against a HashSet of the same elements, and
 * the list from c(). They also cover one- and zero-element input, and that remove and a null
 * element both throw.
 */
package com.google.sceneform_assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class GTest {

    /**
     * The elements are copied in iteration order into a list, because Set.equals ignores order and
     * only a list comparison can check it.
     */
    private static List<Object> list(Set<?> set) {
        List<Object> out = new ArrayList<>();
        for (Object o : set) {
            out.add(o);
        }
        return out;
    }

    @Test
    public void repeatedElementIsKeptOnceInFirstSeenOrder() {
        Set<String> set = g.a(new String[] {"a", "b", "a", "c"});
        assertEquals(Arrays.asList("a", "b", "c"), list(set));
        assertEquals(3, set.size());
        assertTrue(set.contains("c"));
        assertFalse(set.contains("d"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), set);
        // By the Set contract a hash code is the sum of its elements' hash codes, so an equal set
        // must match the HashSet's.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")).hashCode(), set.hashCode());
        assertEquals(Arrays.asList("a", "b", "c"), ((g<String>) set).c());
    }

    @Test
    public void manyRepeatsRebuildInASmallerTable() {
        Integer[] values = new Integer[40];
        for (int i = 0; i < values.length; i++) {
            // i % 3 gives 0, 1, 2, 0, 1, ... over 40 values, so only three distinct elements
            // remain after repeats are dropped.
            values[i] = i % 3;
        }
        Set<Integer> set = g.a(values);
        assertEquals(Arrays.asList(0, 1, 2), list(set));
        assertTrue(set.contains(2));
        assertFalse(set.contains(3));
    }

    @Test
    public void oneElementAndNoneGiveTheirSets() {
        assertEquals(Collections.singleton("x"), g.a(new String[] {"x"}));
        // Two equal elements must still give a one-element set equal to
        // Collections.singleton("x").
        assertEquals(Collections.singleton("x"), g.a(new String[] {"x", "x"}));
        Set<String> none = g.a(new String[0]);
        assertTrue(none.isEmpty());
        assertFalse(none.contains("x"));
        assertFalse(none.iterator().hasNext());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void setCannotBeChanged() {
        g.a(new String[] {"a", "b"}).remove("a");
    }

    @Test(expected = NullPointerException.class)
    public void nullElementIsRefused() {
        // The null is the second element, so the test expects it to be rejected even after a valid
        // first element.
        g.a(new String[] {"a", null});
    }
}

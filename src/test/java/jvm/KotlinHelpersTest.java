/*
 * Checks two Kotlin helpers from Java: CollectionToArrayKt.toArray, which follows the
 * Collection.toArray(T[]) contract, and ClassMappingKt.toJavaClass. The toArray tests cover a
 * target array larger than, equal to and smaller than the collection, plus an empty collection.
 * The toJavaClass test covers a primitive, void and a reference class. Each test builds its own
 * arrays and shares only the fixed three-element list abc.
 */
package jvm;

import java.util.Arrays;
import java.util.List;

import jvm.internal.CollectionToArrayKt;
import jvm.reflection.ClassMappingKt;
import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** toArray and toJavaClass. */
public class KotlinHelpersTest {
    private final List<String> abc = Arrays.asList("a", "b", "c");

    @Test
    public void toArrayFillsALargerArrayAndMarksTheEnd() {
        // Five slots for three elements: slots 0 to 2 get a, b and c, slot 3 becomes the null end
        // marker, and slot 4 keeps its "x".
        Object[] larger = {"x", "x", "x", "x", "x"};
        assertSame(larger, CollectionToArrayKt.toArray(abc, larger));
        assertArrayEquals(new Object[]{"a", "b", "c", null, "x"}, larger);
    }

    @Test
    public void toArrayFillsAnEqualArray() {
        Object[] equal = new String[3];
        assertSame(equal, CollectionToArrayKt.toArray(abc, equal));
        assertArrayEquals(new Object[]{"a", "b", "c"}, equal);
    }

    @Test
    public void toArrayMakesANewArrayOfTheTypeForASmallerOne() {
        // A one-slot String array is too small, so a new array is made whose runtime type,
        // String[], is taken from the argument.
        Object[] result = CollectionToArrayKt.toArray(abc, new String[1]);
        assertEquals(String[].class, result.getClass());
        assertArrayEquals(new Object[]{"a", "b", "c"}, result);
    }

    @Test
    public void toArrayOfAnEmptyCollectionMarksTheStart() {
        Object[] array = {"x"};
        // With no elements, slot 0 of the larger array is set to the null end marker.
        CollectionToArrayKt.toArray(Arrays.asList(), array);
        assertNull(array[0]);
    }

    @Test
    public void toJavaClassBoxesPrimitivesOnly() {
        // The Kotlin class of int maps back to boxed Integer and void to Void, while a reference
        // class maps to itself.
        assertEquals(Integer.class, ClassMappingKt.toJavaClass(JvmClassMappingKt.getKotlinClass(int.class)));
        assertEquals(Void.class, ClassMappingKt.toJavaClass(JvmClassMappingKt.getKotlinClass(void.class)));
        assertEquals(String.class, ClassMappingKt.toJavaClass(JvmClassMappingKt.getKotlinClass(String.class)));
    }
}

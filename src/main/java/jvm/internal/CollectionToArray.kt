/*
 * Copies a collection's elements into the caller's array if it is large enough, or else into a new
 * array of the same component type. The loop trusts the iterator rather than the reported size, so
 * it copes with a collection that yields fewer or more elements than that size. When the caller's
 * array has room left, a null marks the end of the elements.
 */
package jvm.internal

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun toArray(collection: Collection<*>, a: Array<Any?>?): Array<Any?> {
    if (a == null) {
        throw NullPointerException()
    }
    val size = collection.size
    if (size == 0) {
        if (a.size > 0) {
            a[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // Example: size 3 with a.size 5 reuses a, while size 3 with a.size 2 allocates a
            // 3-slot array.
            var result = if (size <= a.size) a else java.lang.reflect.Array.newInstance(a::class.java.componentType, size) as Array<Any?>
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // grow by about half, capped at Int.MAX_VALUE - 2
                    var newSize = (i*3+1).ushr(1)
                    // Example: i=10 gives newSize 15; newSize can only be <= i once i*3+1 has
                    // overflowed.
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }

                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // A newly allocated array is trimmed to the i elements the iterator actually
                    // produced.
                    if (result !== a) {
                        return result.copyOf(i)
                    }

                    // the given array was larger than needed: mark the end of the elements
                    result[i] = null
                    break
                }
            }
        } else if (a.size > 0) {
            a[0] = null
        }
    }
    return a
}

/*
 * Gets the Java Class behind a KClass by casting to the class-based container, so a KClass not
 * backed by that container fails with ClassCastException.
 */
package jvm.reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

// Returns the boxed wrapper class for primitive types, the class itself otherwise.
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    val jClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!jClass.isPrimitive) return jClass

    // Primitives are matched by their Java names. void maps to Void, and an unlisted name returns
    // the primitive class unchanged.
    val name = jClass.name
    @Suppress("IMPLICIT_CAST_TO_ANY")
    return when (name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> jClass
    } as Class<T>
}

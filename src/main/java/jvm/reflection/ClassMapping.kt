package jvm.reflection

import app.func.KClass
import jvm.internal.JClassProvider

// Returns the boxed wrapper class for primitive types, the class itself otherwise.
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    val jClass = (this as JClassProvider<T>).getJavaClass()
    // Reference classes, including arrays and wrapper classes, come back unchanged. Only primitive
    // classes are mapped, by their name.
    if (!jClass.isPrimitive) return jClass

    val name = jClass.name
    // Each branch yields a different Class type, so the result is cast back to Class<T> unchecked.
    @Suppress("IMPLICIT_CAST_TO_ANY")
    return when (name) {
        "boolean" -> java.lang.Boolean::class.javaObjectType
        "char" -> java.lang.Character::class.javaObjectType
        "byte" -> java.lang.Byte::class.javaObjectType
        "short" -> java.lang.Short::class.javaObjectType
        "int" -> java.lang.Integer::class.javaObjectType
        "float" -> java.lang.Float::class.javaObjectType
        "long" -> java.lang.Long::class.javaObjectType
        "double" -> java.lang.Double::class.javaObjectType
        "void" -> java.lang.Void::class.java
        else -> jClass
    } as Class<T>
}

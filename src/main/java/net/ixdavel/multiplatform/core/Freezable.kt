package net.ixdavel.multiplatform.core

/**
 * Base of value objects that are shared between threads. On the JVM an object needs no freezing,
 * so [freezeObject] leaves it as it is.
 */
abstract class Freezable {

    protected fun freezeObject() {
    }
}

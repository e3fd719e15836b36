package net.ixdavel.multiplatform.core.uuid

object UUID {

    /**
     * A random (version 4) UUID in its 36-character text form.
     */
    fun newUUID(): String = java.util.UUID.randomUUID().toString()
}

/*
 * Deserializes objects while tolerating serialVersionUID differences. For each class descriptor
 * read from the stream, the method checks whether the class loads locally, is Serializable and has
 * a different UID from the stream. If so, it returns the local descriptor, so reading proceeds
 * against the local class instead of failing on the mismatch. The mismatch is logged as an
 * InvalidClassException but never thrown.
 */
package net.ixdavel.pellatia.core.common.persistence

import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

import net.ixdavel.multiplatform.core.logging.GMLog

class SerialIdIgnoringInputStream(inputStream: InputStream) : ObjectInputStream(inputStream) {
    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readClassDescriptor(): ObjectStreamClass {
        var resultClassDescriptor = super.readClassDescriptor()

        val localClass: Class<*>
        try {
            // If the class cannot be loaded here, the stream descriptor is logged and returned
            // unchanged.
            localClass = Class.forName(resultClassDescriptor.name)
        } catch (e: ClassNotFoundException) {
            GMLog.e(e)
            return resultClassDescriptor
        }

        val localClassDescriptor = ObjectStreamClass.lookup(localClass)
        if (localClassDescriptor != null) { // only if class implements serializable
            val localSUID = localClassDescriptor.serialVersionUID
            val streamSUID = resultClassDescriptor.serialVersionUID
            if (streamSUID != localSUID) { // check for serialVersionUID mismatch.
                // Overriding serialized class version mismatch
                val s = StringBuffer("Overriding serialized class version mismatch fro " + localClassDescriptor.name + ": ")
                s.append("local serialVersionUID = ").append(localSUID)
                s.append(" stream serialVersionUID = ").append(streamSUID)
                val e = InvalidClassException(s.toString())
                GMLog.e(e)
                // Returning the local descriptor makes its UID match the local class when
                // ObjectInputStream compares them.
                resultClassDescriptor = localClassDescriptor
            }
        }
        return resultClassDescriptor
    }
}

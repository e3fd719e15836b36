package net.ixdavel.pellatia.app.instance

/**
 * The id that tells this installation of the app apart from others.
 */
interface InstanceIdProvider {
    fun getInstanceId(): String
}

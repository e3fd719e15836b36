/* Stand-in for the Zendesk core SDK (zendesk.core, not served by any registry): the calls the app
 * makes. Zendesk keeps the account it was set up for and the user's identity; the support stand-in
 * (zendesk.support) serves requests only once this is initialized. */
package zendesk.core

import android.content.Context

enum class Zendesk {
    INSTANCE;

    var context: Context? = null
        private set
    var url: String? = null
        private set
    var applicationId: String? = null
        private set
    var clientId: String? = null
        private set
    var identity: Identity? = null
        private set

    val isInitialized: Boolean
        get() = context != null

    fun init(context: Context, url: String, applicationId: String, clientId: String) {
        this.context = context.applicationContext ?: context
        this.url = url
        this.applicationId = applicationId
        this.clientId = clientId
    }

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }
}

interface Identity

class AnonymousIdentity private constructor(val nameIdentifier: String?) : Identity {

    class Builder {
        private var nameIdentifier: String? = null

        fun withNameIdentifier(nameIdentifier: String?): Builder = apply { this.nameIdentifier = nameIdentifier }

        fun build(): Identity = AnonymousIdentity(nameIdentifier)
    }
}

/*
 * Wraps the Zendesk Support SDK for uploading attachments and for creating, reading and locating
 * feedback tickets. The constructor initialises the core SDK, sets an anonymous identity from the
 * instance id and then fetches the request and upload providers. Any failure during that setup is
 * reported to analytics and leaves the providers null. Every public method checks its provider and
 * does nothing when it is null, so callbacks are never called in that case. getAllTicketLocations
 * turns tickets that carry the marker location custom field into TicketLocation values, marked
 * unread from a RequestUpdates snapshot.
 */
package net.ixdavel.pellatia.feature.zendesk.client

import android.content.DialogInterface
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import com.zendesk.util.MimeUtils
import java.io.File
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskCustomFieldIds
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.feature.zendesk.model.ZendeskConfig
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.CreateRequest
import zendesk.support.ProviderStore
import zendesk.support.Request
import zendesk.support.RequestProvider
import zendesk.support.RequestUpdates
import zendesk.support.Support
import zendesk.support.UploadProvider
import zendesk.support.UploadResponse
import zendesk.support.request.RequestConfiguration

class ZendeskClient(
        private val contextProvider: ContextProvider,
        private val zendeskConfig: ZendeskConfig
) {

    /**
     * convertSubjectToEnum matches these subject strings exactly against a ticket's subject.
     */
    private companion object {
        @Deprecated("")
        const val INCORRECT_TURN_COMMAND = "Incorrect Turn Command"
        @Deprecated("")
        const val INCORRECT_LANE_ASSIST = "Incorrect Lane Assist"
    }

    /**
     * Both stay null until initSupportSdk succeeds, and both are set together from the same
     * ProviderStore.
     */
    private var requestProvider: RequestProvider? = null
    private var uploadProvider: UploadProvider? = null

    /**
     * Catching here keeps an SDK failure from stopping construction, so Dagger can still inject a
     * client whose methods then silently do nothing.
     */
    init {
        try {
            initSupportSdk()
        } catch (exception: Exception) {
            GMAnalytics.postError(exception)
        }
    }

    /**
     * Support.INSTANCE.init takes the core Zendesk instance, so the core init and the identity
     * come before it. The provider store is read only after Support is set up.
     */
    private fun initSupportSdk() {
        Zendesk.INSTANCE.init(
                contextProvider.applicationContext, zendeskConfig.zendeskUrl,
                zendeskConfig.applicationId, zendeskConfig.clientId)

        applyIdentity()

        Support.INSTANCE.init(Zendesk.INSTANCE)
        val builder: ProviderStore? = Support.INSTANCE.provider()
        if (builder != null) {
            requestProvider = builder.requestProvider()
            uploadProvider = builder.uploadProvider()
        } else {
            GMLog.e("Zendesk provider failed to load")
        }
    }

    /**
     * The instance id is used as the name identifier, so every ticket sent through this client
     * carries the same anonymous identity.
     */
    private fun applyIdentity() {
        val identity: Identity = AnonymousIdentity.Builder()
                .withNameIdentifier(zendeskConfig.instanceId)
                .build()
        Zendesk.INSTANCE.setIdentity(identity)
    }

    /**
     * The filename and MIME type are derived from the file itself. The upload result reaches only
     * the caller's callback.
     */
    fun uploadAttachment(file: File, callback: ZendeskCallback<UploadResponse>) {
        if (uploadProvider != null) {
            val filename: String = file.name
            uploadProvider!!.uploadAttachment(filename, file, getMimeTypeByFilename(filename), callback)
        }
    }

    /**
     * Takes the text after the last dot: "log.json" gives application/json, and "shot.png" asks
     * MimeUtils about "png". A name with no dot is passed whole as its own extension.
     */
    private fun getMimeTypeByFilename(filename: String): String =
            if (filename.split(".").last() == "json") {
                "application/json"
            } else {
                MimeUtils.guessMimeTypeFromExtension(filename.split(".").last())
            }

    /**
     * The progress dialog is dismissed on both success and error, but the caller's callback runs
     * only on success. On error only the reason is logged.
     */
    fun createTicketWithAttachment(

            requestConfig: RequestConfiguration,
            token: String,
            message: String,
            progressDialog: DialogInterface?,
            callback: (Request) -> Unit

    ) {
        val request: CreateRequest = CreateRequest()
        request.subject = requestConfig.requestSubject
        // The single token is the ticket's only attachment.
        request.attachments = mutableListOf(token)
        request.description = message
        request.customFields = requestConfig.customFields
        request.tags = requestConfig.tags
        if (requestProvider != null) {
            requestProvider!!.createRequest(request, object : ZendeskCallback<Request>() {
                override fun onSuccess(result: Request) {
                    progressDialog?.dismiss()
                    callback.invoke(result)
                }

                override fun onError(error: ErrorResponse?) {
                    progressDialog?.dismiss()
                    GMLog.e(error?.reason ?: "no error message")
                }
            })
        }

    }

    /**
     * Both results and errors go straight to the caller's callback.
     */
    fun checkForTicketUpdates(callback: ZendeskCallback<RequestUpdates>) {
        if (requestProvider != null) {
            requestProvider!!.getUpdatesForDevice(callback)
        }

    }

    /**
     * requestUpdates is used only to mark each location as read or unread. The callback is not
     * called when the request list is null or when loading fails.
     */
    fun getAllTicketLocations(requestUpdates: RequestUpdates, callback: (List<TicketLocation>) -> Unit) {
        if (requestProvider != null) {
            requestProvider!!.getAllRequests(object : ZendeskCallback<List<Request>>() {
                override fun onSuccess(result: List<Request>?) {
                    result?.let {
                        callback.invoke(convertToTicketLocations(result, requestUpdates))
                    }
                }

                override fun onError(error: ErrorResponse?) {
                    GMLog.e(error?.reason ?: "no error message")
                }
            })
        }
    }

    // The MARKER_LOCATION custom field holds the ticket location as "lat,lng"
    private fun convertToTicketLocations(requests: List<Request>, requestUpdates: RequestUpdates
    ) = requests.filter { request ->
        request.customFields?.firstOrNull { it.id == ZendeskCustomFieldIds.MARKER_LOCATION } != null
    }.mapNotNull { request ->
        try {
            // Any failure for one ticket is logged and drops only that ticket. This covers a null
            // id, a missing or unparseable location value, and a subject that convertSubjectToEnum
            // rejects.
            val id = checkNotNull(request.id) { "Request id must not be null" }
            request.customFields?.firstOrNull {
                it.id == ZendeskCustomFieldIds.MARKER_LOCATION
            }?.valueString?.let { convertStringToLocation(it) }?.let { location ->
                TicketLocation(
                        id, location, requestUpdates.isRequestUnread(id),
                        convertSubjectToEnum(request.subject))
            } ?: throw Exception("LatLng could not be parsed from custom field")
        } catch (e: Exception) {
            GMLog.e(e.toString())
            null
        }
    }

    /**
     * Any subject other than these three throws, which makes convertToTicketLocations skip that
     * ticket.
     */
    private fun convertSubjectToEnum(subject: String?) = when(subject) {
        INCORRECT_TURN_COMMAND -> TicketLocation.Type.INCORRECT_TURN_COMMAND
        INCORRECT_LANE_ASSIST -> TicketLocation.Type.INCORRECT_LANE_ASSIST
        "Mobile Closures" ->  TicketLocation.Type.CLOSURE
        else -> throw Exception("Provided ticket subject couldn't be converted to proper enum type")
     }

    /**
     * Splits on commas and parses the first and last parts, so "52.52,13.40" gives LatLng(52.52,
     * 13.40). A non-numeric part throws NumberFormatException.
     */
    private fun convertStringToLocation(locationAsString: String) =
            LatLng(
                    locationAsString.split(",", ignoreCase = true, limit = 0).first().toDouble(),
                    locationAsString.split(",", ignoreCase = true, limit = 0).last().toDouble())

    /**
     * The ticket id is passed through unchanged, and both the result and any error go to the
     * caller's callback.
     */
    fun getTicket(ticketId: String, callback: ZendeskCallback<Request>) {
        if (requestProvider != null) {
            requestProvider!!.getRequest(ticketId, callback)
        }
    }

}

/*
 * Wraps the Zendesk Support SDK to upload attachments, create support requests and read requests
 * back as locations. Constructing the client initialises the SDK with the configured URL, ids and
 * an anonymous identity, catching and reporting any exception, and caches the request and upload
 * providers. Public methods pass their callbacks straight to those providers, or wrap them so that
 * a progress dialog is dismissed. Request lists are turned into TicketLocation entries by parsing
 * a coordinate custom field and mapping the subject to a type.
 */
package net.ixdavel.pellatia.feedback.zendesk.client

import android.app.ProgressDialog

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import com.zendesk.util.MimeUtils

import java.io.File

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation
import net.ixdavel.pellatia.feedback.zendesk.model.ZendeskConfig

import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.CreateRequest
import zendesk.support.CustomField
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
     * Both providers stay null if SDK init throws or no ProviderStore is available. Every public
     * method then does nothing and never calls its callback.
     */
    private var requestProvider: RequestProvider? = null
    private var uploadProvider: UploadProvider? = null

    private companion object {
        @Deprecated("")
        const val INCORRECT_LANE_ASSIST = "Incorrect Lane Assist"

        @Deprecated("")
        const val INCORRECT_TURN_COMMAND = "Incorrect Turn Command"

    }

    init {
        // make sure init failures don't crash our hosting app on start
        try {
            initSupportSdk()
        } catch (e: Exception) {
            GMAnalytics.postError(e)
        }
    }

    /**
     * Zendesk.INSTANCE is initialised and given its identity before Support is initialised from
     * it. A null ProviderStore logs an error and returns early, which leaves both providers null.
     */
    private fun initSupportSdk() {
        Zendesk.INSTANCE.init(
            contextProvider.getApplicationContext(),
            zendeskConfig.getZendeskUrl(),
            zendeskConfig.getApplicationId(),
            zendeskConfig.getClientId()
        )
        applyIdentity()
        Support.INSTANCE.init(Zendesk.INSTANCE)
        val provider: ProviderStore = Support.INSTANCE.provider() ?: run {
            GMLog.e("Zendesk provider failed to load")
            return
        }
        requestProvider = provider.requestProvider()
        uploadProvider = provider.uploadProvider()
    }

    /**
     * The identity is anonymous and is keyed only by the configured instance id, used as its name
     * identifier.
     */
    private fun applyIdentity() {
        val identity: Identity = AnonymousIdentity.Builder()
            .withNameIdentifier(zendeskConfig.getInstanceId())
            .build()

        Zendesk.INSTANCE.setIdentity(identity)
    }

    /**
     * The file name serves both as the upload name and as the source of its MIME type.
     */
    fun uploadAttachment(file: File, callback: ZendeskCallback<UploadResponse>) {
        uploadProvider?.uploadAttachment(file.name, file, getMimeTypeByFilename(file.name), callback)
    }

    /**
     * Uses the text after the last dot. For example, "trace.json" gives application/json, while
     * "shot.png" asks MimeUtils about "png". A name with no dot passes the whole name.
     */
    private fun getMimeTypeByFilename(filename: String): String {
        return if (filename.split(".").last() == "json") "application/json"
        else MimeUtils.guessMimeTypeFromExtension(filename.split(".").last())
    }

    /**
     * Builds the request from the configuration's subject, custom fields and tags, with the
     * message as its description and the single token as its attachment. Either result dismisses
     * the optional dialog, but the callback runs only on success; errors are only logged.
     */
    fun createTicketWithAttachment(requestConfig: RequestConfiguration, token: String, message: String, progressDialog: ProgressDialog?, callback: (request: Request) -> Unit) {
        val request = CreateRequest()
        request.subject = requestConfig.requestSubject
        request.attachments = mutableListOf(token)
        request.description = message
        request.customFields = requestConfig.customFields
        request.tags = requestConfig.tags
        requestProvider?.createRequest(request, object : ZendeskCallback<Request>() {
            override fun onSuccess(result: Request) {
                progressDialog?.dismiss()
                callback(result)
            }

            override fun onError(error: ErrorResponse?) {
                progressDialog?.dismiss()
                GMLog.e(error?.reason ?: "no error message")
            }
        })
    }

    fun checkForTicketUpdates(callback: ZendeskCallback<RequestUpdates>) {
        requestProvider?.getUpdatesForDevice(callback)
    }

    /**
     * requestUpdates is used only to mark each converted ticket as unread. A null result list
     * invokes nothing.
     */
    fun getAllTicketLocations(
        requestUpdates: RequestUpdates,
        callback: (tickets: List<TicketLocation>) -> Unit
    ) {
        requestProvider?.getAllRequests(object : ZendeskCallback<List<Request>>() {
            override fun onSuccess(result: List<Request>?) {
                result?.let {
                    callback(convertToTicketLocations(result, requestUpdates))

                }
            }

            override fun onError(error: ErrorResponse?) {
                GMLog.e(error?.reason ?: "no error message")
            }
        })
    }

    /**
     * Requests whose id, coordinate field or subject can't be read are logged and dropped, so one
     * bad request does not fail the whole list.
     */
    private fun convertToTicketLocations(requests: List<Request>, requestUpdates: RequestUpdates): List<TicketLocation> {
        // keep only requests that carry the location custom field (id 360022568399)
        val requestsWithCustomFields = requests.filter {
            it.customFields?.any { field: CustomField -> field.id == 360022568399L } ?: false
        }

        return requestsWithCustomFields.mapNotNull {
            try {
                val id = it.id ?: throw IllegalStateException("Request id must not be null")
                val location = it.customFields?.firstOrNull { field ->
                    field.id == 360022568399L
                }?.valueString?.convertStringToLocation() ?: throw Exception("LatLng could not be parsed from custom field")
                TicketLocation(
                    id,
                    location,
                    requestUpdates.isRequestUnread(id),
                    convertSubjectToEnum(it.subject)
                )
            } catch (e: Exception) {
                GMLog.e(e.toString())
                null
            }
        }
    }

    @Throws(Exception::class)
    private fun convertSubjectToEnum(subject: String?): TicketLocation.Type {
        // Any subject other than these three throws, so such requests never become
        // TicketLocations.
        return when (subject) {
            "Mobile Closures" -> TicketLocation.Type.CLOSURE
            INCORRECT_LANE_ASSIST -> TicketLocation.Type.INCORRECT_LANE_ASSIST
            INCORRECT_TURN_COMMAND -> TicketLocation.Type.INCORRECT_TURN_COMMAND
            else -> throw Exception("Provided ticket subject couldn't be converted to proper enum type")
        }
    }

    /**
     * Splits on commas and uses the first and last parts, so "52.5,13.4" gives LatLng(52.5, 13.4).
     * A value without a comma yields the same number twice, and a non-numeric part throws
     * NumberFormatException.
     */
    private fun String.convertStringToLocation(): LatLng {
        this.split(",", ignoreCase = true, limit = 0).let {
            return LatLng(
                it.first().toDouble(),
                it.last().toDouble()
            )
        }
    }

    fun getTicket(ticketId: String, callback: ZendeskCallback<Request>) {
        requestProvider?.getRequest(ticketId, callback)
    }
}

package net.ixdavel.pellatia.feedback.closures.communication

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The closure service, relative to the service URL.
 */
interface ClosureReportClient {

    @POST("closures")
    fun sendClosure(@Body closureReport: ClosureReportDto): Call<ResponseBody>
}

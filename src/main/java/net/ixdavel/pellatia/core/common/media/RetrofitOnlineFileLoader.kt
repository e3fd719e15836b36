/*
 * Fetches shared files from a remote service by path, either as a whole text body or streamed into
 * a local file. Both methods call execute() on the interface, so each call blocks its thread, even
 * in the suspend function.
 */
package net.ixdavel.pellatia.core.common.media

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import net.ixdavel.pellatia.core.utils.gmLogDebug

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming

class RetrofitOnlineFileLoader(retrofit: Retrofit) : OnlineFileLoader {
    private val retrofitInterface: RetrofitInterface = retrofit.create(RetrofitInterface::class.java)

    @Throws(IOException::class)
    override fun load(filename: String): String {
        val response = retrofitInterface.load(filename).execute()
        // Any status other than 200, including other 2xx codes, becomes an IOException that
        // carries the response message.
        if (response.code() != 200) throw IOException(response.message())

        // A 200 response with no body returns an empty string, never null.
        return response.body() ?: ""
    }

    @Throws(IOException::class)
    override suspend fun downloadFile(filename: String, downloadPath: String): File? {
        val response = retrofitInterface.download(filename).execute()
        // A failed response has a null body, so the method returns null instead of throwing.
        response.errorBody()?.close()
        val body = response.body()
        return body?.use { responseBody ->

            val destinationFile = File(downloadPath)
            if (destinationFile.exists()) {
                // Removes an existing file or directory at the target so that the new download
                // replaces it.
                destinationFile.deleteRecursively()
            }

            destinationFile.parentFile?.let {
                val created = it.mkdirs()
                gmLogDebug { "creating $it -> $created" }
            }

            FileOutputStream(downloadPath).use { stream ->
                val buffer = ByteArray(4096)
                var read: Int
                // Copies the stream in 4096-byte chunks until read returns -1, and read holds the
                // byte count of each chunk.
                while (responseBody.byteStream().read(buffer).also { read = it } != -1) {
                    stream.write(buffer, 0, read)
                }
                stream.flush()
            }

            destinationFile
        }
    }

    interface RetrofitInterface {

        @GET("/v1/files/shared")
        fun load(
            @Query("path") filename: String
        ): Call<String>

        @Streaming
        @GET("/v1/files/shared")
        fun download(
            @Query("path") filename: String
        ): Call<ResponseBody>

    }
}

/*
 * Stamps every outgoing request with five headers taken from the app info provider, then lets the
 * chain carry on with the changed request.
 */
package net.ixdavel.multiplatform.core.http

import net.ixdavel.multiplatform.navigation.utils.AppInfoProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's identity (instance, app id, version, locale) as headers to every request.
 */
class AppInfoHeaderInterceptor(private val appInfoProvider: AppInfoProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The app info is read anew on every request rather than cached here.
        val appInfo = appInfoProvider.getAppInfo()
        // OkHttp's header() replaces any value of the same name already on the request instead of
        // adding a second one.
        val request = chain.request().newBuilder()
            .header("Instance-Id", appInfo.instanceId)
            .header("Application-Id", appInfo.appId)
            .header("Version-Code", appInfo.versionCode)
            .header("Version-Name", appInfo.versionName)
            .header("Locale", appInfo.locale)
            .build()
        return chain.proceed(request)
    }
}

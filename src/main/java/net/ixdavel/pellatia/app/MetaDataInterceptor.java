/*
 * Stamps each outgoing OkHttp request with app metadata headers: instance id, version code and
 * name, current locale and package name. intercept rebuilds the request once per header through
 * attachHeader, keeps any value the caller already set, then passes the final request down the
 * chain.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import java.io.IOException;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.utils.StringUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MetaDataInterceptor implements Interceptor {
    private static final String VERSION_CODE = "Version-Code";
    private static final String VERSION_NAME = "Version-Name";
    private static final String LOCALE = "Locale";
    private static final String APP_ID = "Application-Id";
    private static final String INSTANCE_ID = "Instance-Id";

    private Context context;
    private PellatiaConfig pellatiaConfig;
    private LocaleProvider localeProvider;

    public MetaDataInterceptor(Context context, PellatiaConfig pellatiaConfig, LocaleProvider localeProvider) {
        this.context = context;
        this.pellatiaConfig = pellatiaConfig;
        this.localeProvider = localeProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = attachHeader(request, INSTANCE_ID, pellatiaConfig.getInstanceId());
        // Concatenating with an empty string turns the version values into text, so a null version
        // name goes out as the text "null".
        request = attachHeader(request, VERSION_CODE, pellatiaConfig.getVersionCode() + "");
        request = attachHeader(request, VERSION_NAME, pellatiaConfig.getVersionName() + "");
        // The locale is read again on every request, so a change in the provider shows up on the
        // next call.
        request = attachHeader(request, LOCALE, localeProvider.getLocale().toString());
        request = attachHeader(request, APP_ID, context.getPackageName());

        return chain.proceed(request);
    }

    // Adds the header only if the request doesn't already carry a value for it
    private Request attachHeader(Request request, String key, String value) {
        // A header that is present but empty counts as missing, and addHeader then appends the new
        // value beside it rather than replacing it. For example, a caller's Locale of fr_FR is
        // kept, but an empty Locale gets a second value from the provider.
        String previousValue = request.headers().get(key);
        if (StringUtils.isNullOrEmpty(previousValue)) {
            return request.newBuilder().addHeader(key, value).build();
        } else {
            return request;
        }
    }
}

/*
 * Adds credentials to outgoing OkHttp requests and retries requests that were challenged, caching
 * one token per audience taken from the request URL. As an interceptor it fetches a token only
 * when the cache has no entry for the audience. It then sets either a Bearer header or the
 * configured basic auth header. As an authenticator it always fetches a fresh token, replaces the
 * cached one and rebuilds the failed request. A provider that reports access tokens unsupported
 * makes the audience fall back to basic auth, and all cache access happens under one lock.
 */
package net.ixdavel.pellatia.core.common.network.token;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.common.network.AuthorizationException;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.apache.commons.lang3.StringUtils;

/**
 * This class handles requesting the access token and also adds the token as a header to the request.
 *
 * Hence we do not need to set the "Authorization" header anymore for all the different requests.
 */
public class AccessTokenAuthenticator implements AccessTokenRepository, Authenticator, Interceptor {

    public static final String AUTHORIZATION = "Authorization";
    public static final String BEARER = "Bearer";
    /**
     * Marker cached in place of a token when the provider reports access tokens unsupported for an
     * audience; both authenticate and intercept check for it.
     */
    private static final String BASIC_AUTH = "BASIC_AUTH";

    /**
     * Keyed by configured username plus audience name. Read and written under lock.
     */
    private final Map<AudienceInfo, String> accessTokens = new HashMap<>();
    /**
     * Guards accessTokens, since a HashMap is not thread-safe and OkHttp may run intercept and
     * authenticate on several threads at once; the lock is also held while a token is fetched, so
     * other requests wait for it.
     */
    private final Object lock = new Object();

    private final AuthenticationConfig authenticationConfig;
    private final AccessTokenProvider accessTokenProvider;

    public AccessTokenAuthenticator(AuthenticationConfig authenticationConfig,
                                    AccessTokenProvider accessTokenProvider) {
        this.authenticationConfig = authenticationConfig;
        this.accessTokenProvider = accessTokenProvider;
    }

    /*------------------- For Authenticator  --------------*/

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        LogUtilsKt.gmLogDebug(this, () -> response.message());
        // A prior 401 means this request is already the retry made with a fresh token, so a second
        // 401 ends in an exception rather than another round.
        if (!isValidRequest(response)) {
            throw new AuthorizationException("You are not authorized to access " + response.request().url());
        }

        AudienceInfo audienceInfo = extractAudience(route.address().url());
        String token;
        // The cached entry is replaced without checking it, because a challenge means the current
        // token was rejected and reusing it would fail again.
        synchronized (lock) {
            acquireNewAccessToken(audienceInfo, response.request().url().encodedPath());
            token = accessTokens.get(audienceInfo);
        }

        // After a switch to basic auth the retry carries the configured auth header instead of a
        // Bearer token.
        if (StringUtils.equals(BASIC_AUTH, token)) {
            return attachBasicAuthCredentials(response.request());
        }

        return response.request()
                .newBuilder()
                .header(AUTHORIZATION, BEARER + " " + token)
                .build();
    }

    private boolean isValidRequest(Response response) {
        Response responseBefore = response.priorResponse();
        // Only the immediate predecessor is checked, so the first retry always proceeds.
        return responseBefore == null || responseBefore.code() != 401;
    }

    private AudienceInfo extractAudience(HttpUrl url) {
        // The key pairs the configured user info with the parsed audience name, so different users
        // get separate cache entries for the same audience.
        return createAudience(TokenUtils.INSTANCE.parseAudience(url));
    }

    /*------------------- For Interceptor  --------------*/

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AudienceInfo audienceInfo = extractAudience(request.url());

        boolean basicAuthNeeded;
        String token;
        synchronized (lock) {
            // Only a missing entry triggers a fetch; a cached token is reused until a challenge
            // sends the request through authenticate, which refreshes it.
            if (!hasAuthenticationTokenForAudience(audienceInfo)) {
                acquireNewAccessToken(audienceInfo, chain.request().url().encodedPath());
            }
            // Both values are read inside the same lock so they reflect one cache state.
            basicAuthNeeded = isBasicAuthNeededForAudience(audienceInfo);
            token = accessTokens.get(audienceInfo);
        }

        if (basicAuthNeeded) {
            request = attachBasicAuthCredentials(request);
        } else if (!containsAuthToken(request)) {
            request = attachAuthToken(request, token);
        }

        return chain.proceed(request);
    }

    /*--------- Access token handling ---------*/

    private boolean isBasicAuthNeededForAudience(AudienceInfo audienceInfo) {
        // A missing entry also counts as basic auth; in intercept the entry exists after the fetch
        // above unless that fetch threw.
        return !accessTokens.containsKey(audienceInfo) ||
                StringUtils.equals(BASIC_AUTH, accessTokens.get(audienceInfo));
    }

    private Request attachBasicAuthCredentials(Request request) {
        return request.newBuilder()
                .header(AUTHORIZATION, authenticationConfig.getAuthHeader())
                .build();

    }

    private void acquireNewAccessToken(AudienceInfo audienceInfo,
                                       String path) throws IOException {
        String token = "";
        try {
            LogUtilsKt.gmLogDebug(this, () -> String.format("Acquire token for [%s] [%s]", audienceInfo, path));
            token = accessTokenProvider.acquireToken(audienceInfo.getAudienceName(), path);
        } catch (AccessTokenNotSupportException e) {
            LogUtilsKt.gmLogDebug(this, () -> String.format("Access token not supported for user[%s] -> switching to basic auth",
                        audienceInfo.getUsername()));
            token = BASIC_AUTH;
        } catch (AuthorizationException e) {
            GMLog.e(e.toString());
            throw e;
        }
        // The key is rebuilt from the audience name and the current user info, not taken from the
        // argument.
        AudienceInfo audience = createAudience(audienceInfo.getAudienceName());
        accessTokens.put(audience, token);
    }

    private AudienceInfo createAudience(String audienceName) {
        String username = authenticationConfig.getInfo();
        return new AudienceInfo(username, audienceName);
    }

    private boolean hasAuthenticationTokenForAudience(AudienceInfo audienceInfo) {
        return accessTokens.containsKey(audienceInfo);
    }

    /** Checks whether the request already contains an auth token */
    private boolean containsAuthToken(Request request) {
        String authHeader = request.headers().get(AUTHORIZATION);
        return authHeader != null && authHeader.contains(BEARER);
    }

    /** Appends the auth token as a Header. */
    private Request attachAuthToken(Request request, String token) {
        return request.newBuilder()
                .header(AUTHORIZATION, BEARER + " " + token)
                .build();
    }

    /*----------------- For stand-alone access token requests -------------*/

    @Override
    public String getAccessToken(String audienceName) {
        // Gives null when no token has been fetched for this audience yet, and may give the basic
        // auth marker instead of a token.
        AudienceInfo audienceInfo = createAudience(audienceName);
        synchronized (lock) {
            return accessTokens.get(audienceInfo);
        }
    }
}

/*
 * Supplies fixed test values for PellatiaConfig and AuthenticationConfig. Credentials come from
 * the PELLATIA_NAVIGATION_USERNAME and PELLATIA_NAVIGATION_PASSWORD environment variables. They
 * are read once at construction and kept in an AuthenticationContext with customer id UnitTest.
 * getCredentials, getAuthHeader and getInfo all derive from that context, and the auth service URL
 * is built from the service URL.
 */
package net.ixdavel.pellatia.testing.communication;

import java.util.Locale;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.authentication.AuthenticationContext;
import net.ixdavel.pellatia.core.authentication.Credentials;
import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig;

@Deprecated
public class TestPellatiaConfig implements PellatiaConfig, AuthenticationConfig {

    private final String serverAddress = "https://routing.example/api/routing/";
    private final String deviceid = "#deviceid";
    private final String version = "#version";
    private final String probeServer = "";
    private final String originator = "ACME";
    private final String software = "Unit-Test";
    /**
     * Both intervals are 15 seconds: one as a Duration, the other as 15 × 1000 = 15000
     * milliseconds in a long.
     */
    private final Duration probeServiceUpdateIntervall = Duration.Companion.fromSeconds(15L);
    private final long routingUpdateIntervall = 15L * 1000L;
    private final AuthenticationContext authenticationContext;
    private String tripServer = "";

    public TestPellatiaConfig() {
        this.authenticationContext = createAuthenticationContext();
    }

    private AuthenticationContext createAuthenticationContext() {
        final AuthenticationContext authenticationContext = new AuthenticationContext();
        // System.getenv returns null for an unset variable, so username and password are null when
        // the environment does not define them.
        authenticationContext.username = System.getenv("PELLATIA_NAVIGATION_USERNAME");
        authenticationContext.password = System.getenv("PELLATIA_NAVIGATION_PASSWORD");
        authenticationContext.customerId = "UnitTest";

        return authenticationContext;
    }

    public String getRoutingServerAddress() {
        return serverAddress;
    }

    @Override
    public String getInstanceId() {
        return deviceid;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public Locale getLocale() {
        // Follows the JVM default locale at each call, so the result can vary between machines
        // running the tests.
        return Locale.getDefault();
    }

    public String getCustomerId() {
        return authenticationContext.customerId;
    }

    public void setTripServerAddress(String tripServer) {
        this.tripServer = tripServer;
    }

    @Override
    public String getCloudName() {
        return "unit.test.pellatia.android";
    }

    public AuthenticationContext getAuthenticationContext() {
        return authenticationContext;
    }

    @Override
    public BuildType getBuildType() {
        return BuildType.DEV;
    }

    @Override
    public String getVersionName() {
        return "1.0.Test";
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getDeviceName() {
        return null;
    }

    @Override
    public Credentials getCredentials() {
        // A new Credentials object is made on each call from the context's current fields, so
        // changes to the shared context show up here.
        return new Credentials(getAuthenticationContext().username, getAuthenticationContext().password);
    }

    @Override
    public String getAuthHeader() {
        // Builds an HTTP Basic header value with OkHttp's Credentials.basic. getCredentials is
        // called twice, and each call reads the same context.
        return okhttp3.Credentials.basic(getCredentials().getUsername(), getCredentials().getPassword());
    }

    @Override
    public String getInfo() {
        return getCredentials().getUsername();
    }

    @Override
    public String getLoggingServiceUrl() {
        return null;
    }

    @Override
    public String getAuthServiceUrl() {
        return getServiceUrl() + "/v1/authenticate";
    }

    @Override
    public String getServiceUrl() {
        return "https://backend.example/";
    }
}

package net.ixdavel.pellatia.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.StringRes;

import java.util.Locale;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.app.instance.FingerprintInstanceIdProvider;
import net.ixdavel.pellatia.app.instance.InstanceIdProvider;
import net.ixdavel.pellatia.app.instance.PersistingInstanceIdProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.authentication.Credentials;
import net.ixdavel.pellatia.core.common.app.AndroidContextProvider;
import net.ixdavel.pellatia.core.common.app.BaseApplication;
import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.feature.telemetry.probes.ProbeConfig;

/**
 * The app's settings: the backend's addresses and credentials, build type and default vehicle,
 * with the version and instance id of the running app.
 * <p>
 * Each setting is a string resource (res/values/app_core_settings.xml); the Java system property
 * "pellatia." followed by the setting's name takes its place when it is set, so that a run or a
 * test can point the app at a backend of its own.
 */
public class PellatiaConfiguration implements PellatiaConfig, AuthenticationConfig, ProbeConfig {

    public static final String SETTING_PROPERTY_PREFIX = "pellatia.";

    private static PellatiaConfiguration instance;

    private final Context context;
    private InstanceIdProvider instanceIdProvider;
    private InstanceIdProvider deviceIdProvider;

    public PellatiaConfiguration(Context context) {
        this.context = context;
    }

    /**
     * The configuration of the running application.
     *
     * @throws IllegalStateException before the application has been created
     */
    public static synchronized PellatiaConfiguration getInstance() {
        if (instance == null) {
            BaseApplication application = BaseApplication.getInstance();
            if (application == null) {
                throw new IllegalStateException("PellatiaConfiguration needs the application to be created first");
            }
            instance = new PellatiaConfiguration(application);
        }
        return instance;
    }

    /**
     * The system property of the setting's name if set, else the setting's resource.
     */
    private String getSetting(String name, @StringRes int resourceId) {
        String property = System.getProperty(SETTING_PROPERTY_PREFIX + name);
        return property != null ? property : context.getString(resourceId);
    }

    /**
     * The base URL of the backend, without a trailing slash.
     */
    @Override
    public String getServiceUrl() {
        return withoutTrailingSlash(getSetting("service_url", R.string.pellatia_setting_service_url));
    }

    /**
     * The base URL of the navigation backend (routes, search, analytics).
     */
    public String getNavigationBffUrl() {
        return withoutTrailingSlash(getSetting("navigation_bff_url", R.string.pellatia_setting_navigation_bff_url));
    }

    @Override
    public String getLoggingServiceUrl() {
        return getSetting("logging_service_url", R.string.pellatia_setting_logging_service_url);
    }

    /**
     * Where the telemetry probes go.
     */
    @Override
    public String getProbeServiceUrl() {
        return getSetting("probe_service_url", R.string.pellatia_setting_probe_service_url);
    }

    /**
     * The name the probes give as their sender.
     */
    @Override
    public String getOriginator() {
        return getSetting("originator", R.string.pellatia_setting_originator);
    }

    public String getZendeskUrl() {
        return getSetting("zendesk_url", R.string.pellatia_setting_zendesk_url);
    }

    public String getZendeskApplicationId() {
        return getSetting("zendesk_application_id", R.string.pellatia_setting_zendesk_application_id);
    }

    public String getZendeskClientId() {
        return getSetting("zendesk_client_id", R.string.pellatia_setting_zendesk_client_id);
    }

    @Override
    public String getAuthServiceUrl() {
        return getServiceUrl() + "/v1/authenticate";
    }

    public String getApiKey() {
        return getSetting("api_key", R.string.pellatia_setting_api_key);
    }

    @Override
    public Credentials getCredentials() {
        return new Credentials(getSetting("username", R.string.pellatia_setting_username),
                getSetting("password", R.string.pellatia_setting_password));
    }

    /**
     * The basic authorization header value of the credentials.
     */
    @Override
    public String getAuthHeader() {
        Credentials credentials = getCredentials();
        return okhttp3.Credentials.basic(credentials.getUsername(), credentials.getPassword());
    }

    @Override
    public String getInfo() {
        return getCredentials().getUsername();
    }

    @Override
    public String getCloudName() {
        return getSetting("cloud_name", R.string.pellatia_setting_cloud_name);
    }

    /**
     * RELEASE unless the setting names another build type.
     */
    @Override
    public BuildType getBuildType() {
        String buildType = getSetting("build_type", R.string.pellatia_setting_build_type);
        for (BuildType type : BuildType.values()) {
            if (type.name().equalsIgnoreCase(buildType.trim())) {
                return type;
            }
        }
        return BuildType.RELEASE;
    }

    /**
     * The vehicle type ("car", "bicycle", "truck" or "bus") of a first start.
     */
    public String getDefaultVehicleType() {
        return getSetting("default_vehicle_type", R.string.pellatia_setting_default_vehicle_type);
    }

    @Override
    public String getApplicationId() {
        return context.getPackageName();
    }

    @Override
    public int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo != null ? (int) packageInfo.getLongVersionCode() : 0;
    }

    @Override
    public String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "";
    }

    @Override
    public String getVersion() {
        return getVersionName();
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public Locale getLocale() {
        return BaseApplication.getLocale();
    }

    @Override
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The id of this installation: made once and then kept in the preferences (see
     * PersistingInstanceIdProvider). Asked before the preferences are initialized, for example
     * while the app's parts are put together, it is the device's id that will be kept.
     */
    @Override
    public String getInstanceId() {
        try {
            return getInstanceIdProvider().getInstanceId();
        } catch (PreferenceManager.PreferencesInitializationException e) {
            return deviceIdProvider.getInstanceId();
        }
    }

    public synchronized InstanceIdProvider getInstanceIdProvider() {
        if (instanceIdProvider == null) {
            deviceIdProvider = new FingerprintInstanceIdProvider(
                    new AndroidContextProvider(context.getApplicationContext()));
            instanceIdProvider = new PersistingInstanceIdProvider(deviceIdProvider);
        }
        return instanceIdProvider;
    }

    private static String withoutTrailingSlash(String url) {
        String trimmed = url.trim();
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}

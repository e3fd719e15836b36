/*
 * Application configuration contract that merges logging, credentials and BffConfig settings with
 * version, build type and locale queries, and adds fixed device-id constants and a three-value
 * build type.
 */
package net.ixdavel.pellatia.core;

import java.util.Locale;

import net.ixdavel.pellatia.core.infrastructure.BffConfig;
import net.ixdavel.pellatia.core.infrastructure.CredentialsProvider;
import net.ixdavel.pellatia.core.logger.LoggingConfig;

@Deprecated
public interface PellatiaConfig extends LoggingConfig, CredentialsProvider, BffConfig {

    String DEVICE_ID_DEV = "dev";
    String DEVICE_ID_TEST = "test";
    String DEVICE_ID = "DEVICE_ID";

    int getVersionCode();

    String getVersionName();

    BuildType getBuildType();

    enum BuildType {
        DEV,
        TEST,
        RELEASE
    }

    Locale getLocale();
}

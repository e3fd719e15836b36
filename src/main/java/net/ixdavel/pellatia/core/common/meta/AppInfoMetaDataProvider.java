/*
 * Builds an AppInfo metadata entry from the package name and from the version name and code held
 * in the app configuration. Each call creates fresh metadata. If a step throws, the failure is
 * logged at debug level and the metadata is returned with whatever keys were added before the
 * error.
 */
package net.ixdavel.pellatia.core.common.meta;

import static net.ixdavel.pellatia.core.utils.LogUtilsKt.gmLogDebug;

import android.content.Context;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.logger.meta.MetaData;
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider;

public class AppInfoMetaDataProvider implements MetaDataProvider {

    private static final String META_DATA_SOURCE = "AppInfo";

    private final Context context;
    private final PellatiaConfig pellatiaConfig;

    public AppInfoMetaDataProvider(Context context, PellatiaConfig pellatiaConfig) {
        this.context = context;
        this.pellatiaConfig = pellatiaConfig;
    }

    @Override
    public MetaData getMetaData() {
        MetaData metaData = new MetaData(META_DATA_SOURCE);
        try {
            metaData.put("ApplicationId", context.getPackageName());
            metaData.put("VersionName", pellatiaConfig.getVersionName());
            metaData.put("VersionCode", pellatiaConfig.getVersionCode());
        } catch (Exception e) {
            gmLogDebug(this, () -> "Could not assemble AppInfo " + e);
        }

        return metaData;
    }
}

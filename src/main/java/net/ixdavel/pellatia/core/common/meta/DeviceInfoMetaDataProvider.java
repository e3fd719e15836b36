/*
 * Gathers a DeviceInfo metadata snapshot covering the model, brand, country code, API level,
 * default locale, phone or tablet type, orientation, battery charge and memory figures. Each call
 * reads current values, so orientation, battery and memory reflect the moment of the call. Entries
 * are added in order inside one try block, so an exception keeps the keys added before the failing
 * one, drops the rest and is logged at debug level.
 */
package net.ixdavel.pellatia.core.common.meta;

import static net.ixdavel.pellatia.core.utils.LogUtilsKt.gmLogDebug;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.core.logger.meta.MetaData;
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider;
import net.ixdavel.pellatia.core.utils.SystemUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;

public class DeviceInfoMetaDataProvider implements MetaDataProvider {

    private static final String META_DATA_SOURCE = "DeviceInfo";
    private static final String COUNTRY_CODE_KEY = "CountryCode";
    private final Context context;

    private final CountryCodeProvider countryCodeProvider;

    public DeviceInfoMetaDataProvider(Context context, CountryCodeProvider countryCodeProvider) {
        this.context = context;
        this.countryCodeProvider = countryCodeProvider;
    }

    @Override
    public MetaData getMetaData() {
        MetaData metaData = new MetaData(META_DATA_SOURCE);
        try {
            metaData.put("DeviceName", Build.MODEL);
            metaData.put("Brand", Build.BRAND);
            metaData.put(COUNTRY_CODE_KEY, countryCodeProvider.getCountryCode());
            metaData.put("ApiLevel", Integer.toString(Build.VERSION.SDK_INT));
            metaData.put("Locale", String.valueOf(Locale.getDefault()));
            metaData.put("DeviceType", getDeviceType());
            metaData.put("Orientation", getOrientation());
            metaData.put("BatteryCharge", String.valueOf(SystemUtils.getBatteryCharge(context)));
            // Both memory values are converted from bytes to mebibytes as doubles. totalMemory is
            // the heap currently reserved by the runtime, so 134217728 bytes reports 128.0.
            metaData.put("UsedMemory", (double) Runtime.getRuntime().totalMemory() / 1024 / 1024);
            metaData.put("MaxMemory", (double) Runtime.getRuntime().maxMemory() / 1024 / 1024);

        } catch (Exception e) {
            gmLogDebug(this, () -> "Could not assemble DeviceInfo " + e);
        }

        return metaData;
    }

    private String getOrientation() {
        // Reads the context at call time, so a rotation between calls changes the reported value.
        return WindowUtils.isLandscape(context) ? "Landscape" : "Portrait";
    }

    private String getDeviceType() {
        return WindowUtils.isTablet(context) ? "Tablet" : "Phone";
    }



}

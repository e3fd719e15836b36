/*
 * Logger backed by android.util.Log. The two-argument overloads write straight through. The
 * varargs d, e and i overloads log only in DEV builds and drop null or empty messages, while the
 * varargs v and w overloads always log. When arguments are given, the message is used as a format
 * string.
 */
package net.ixdavel.pellatia.app.logging;

import android.util.Log;

import java.util.Locale;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.core.utils.StringUtils;

@Deprecated
public class LegacyAndroidLogger implements Logger {

    private PellatiaConfig pellatiaConfig;

    LegacyAndroidLogger(PellatiaConfig pellatiaConfig) {
        this.pellatiaConfig = pellatiaConfig;
    }

    public void d(String tag, String message) {
        // The empty-string prefix turns a null message into the text "null" before it reaches
        // Log.d.
        Log.d(tag, "" + message);
    }

    @Override
    public void d(String tag, String message, Object... args) {
        // The build type is checked on every call, so in a non-DEV build d(tag, "x=%d", 3) writes
        // nothing.
        if (pellatiaConfig.getBuildType() != PellatiaConfig.BuildType.DEV || StringUtils.isNullOrEmpty(message)) {
            return;
        }

        if (args != null && args.length != 0) {
            // Locale.US keeps number formatting independent of the device locale, so %.1f of 1.5
            // stays "1.5" rather than "1,5".
            Log.d(tag, String.format(Locale.US, message, args));
        } else {
            Log.d(tag, message);
        }
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void e(String tag, String message, Object... args) {
        if (pellatiaConfig.getBuildType() != PellatiaConfig.BuildType.DEV || StringUtils.isNullOrEmpty(message)) {
            return;
        }

        if (args != null && args.length != 0) {
            Log.e(tag, String.format(Locale.US, message, args));
        } else {
            Log.e(tag, message);
        }
    }

    @Override
    public synchronized void e(Throwable e) {
        // Goes to standard error, not through Log, and ignores the build type.
        e.printStackTrace();
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void i(String tag, String message, Object... args) {
        if (pellatiaConfig.getBuildType() != PellatiaConfig.BuildType.DEV || StringUtils.isNullOrEmpty(message)) {
            return;
        }

        if (args != null && args.length != 0) {
            Log.i(tag, String.format(Locale.US, message, args));
        } else {
            Log.i(tag, message);
        }
    }

    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void v(String tag, String message, Object... args) {
        if (args != null && args.length != 0) {
            // Unlike d, e and i, this formats with the default locale, and a null message with
            // arguments logs the text "null" instead of reaching String.format.
            Log.v(tag, message != null ? String.format(message, args) : "null");
        } else {
            Log.v(tag, message);
        }
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void w(String tag, String message, Object... args) {
        if (args != null && args.length != 0) {
            Log.w(tag, String.format(message, args));
        } else {
            Log.w(tag, message);
        }
    }
}

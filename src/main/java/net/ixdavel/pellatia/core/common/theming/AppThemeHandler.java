package net.ixdavel.pellatia.core.common.theming;

/**
 * Adds theme control and lifecycle hooks to the read-only dark-theme query of AppThemeProvider.
 */
public interface AppThemeHandler extends AppThemeProvider {

    /**
     * Provides the necessary methods to recreate the view when important app settings are changed.
     */
    interface RecreationHandler {
        boolean isRecreationValid();

        void recreate();
    }

    /**
     * All app themes supported by this app.
     */
    enum AppTheme {
        /**
         * fromInt and toInt map through these numbers. Changing one changes which theme an int
         * produced earlier by toInt maps back to.
         */
        LIGHT(0),
        DARK(1),
        AUTO(2);

        AppTheme(int value) {
            this.value = value;
        }

        /**
         * Unknown values, for example 5 or -1, fall back to LIGHT instead of throwing.
         */
        public static AppTheme fromInt(int value) {
            for (AppTheme appTheme : AppTheme.values()) {
                if (appTheme.value == value) {
                    return appTheme;
                }
            }
            return LIGHT;
        }

        private final int value;

        /**
         * Returns this theme as an int.
         *
         * @return int representation of given theme.
         */
        public int toInt() {
            return value;
        }
    }

    /**
     * Sets the handler for recreating the view when important app settings are changed.
     */
    void setRecreationHandler(RecreationHandler recreationHandler);

    void onResume();

    void onPause();
}

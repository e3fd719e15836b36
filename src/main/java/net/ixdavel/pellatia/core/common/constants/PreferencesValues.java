/*
 * Holds DayNightMode, whose constants carry fixed int codes for conversion to and from plain ints.
 */
package net.ixdavel.pellatia.core.common.constants;

public class PreferencesValues {

    public enum DayNightMode {
        DAY(0),
        NIGHT(1),
        AUTO(2);

        /**
         * The code is set explicitly rather than taken from the ordinal, so reordering the
         * constants keeps each code.
         */
        private final int value;

        DayNightMode(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants; an unknown value such as 3 returns null, which callers
         * must handle.
         */
        public static DayNightMode fromInt(int value) {
            for (DayNightMode mode : DayNightMode.values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return null;
        }

        public int toInt() {
            return value;
        }
    }

}

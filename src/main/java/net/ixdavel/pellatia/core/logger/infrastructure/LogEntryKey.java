/*
 * Holds the string keys under which log entries store their values, grouped into nested interfaces
 * by topic, plus a Subject enum whose constants map to display text. Interface fields are
 * implicitly public static final, so every key is a compile-time constant. EntryBuilder in Logger
 * uses EXCEPTION, STACK_TRACE, MESSAGE and SUBJECT as fixed keys.
 */
package net.ixdavel.pellatia.core.logger.infrastructure;

@Deprecated
public interface LogEntryKey {

    String EXCEPTION    = "Exception";
    String STACK_TRACE  = "StackTrace";
    String LOG_OBJECT   = "LogObject";
    String MESSAGE      = "Message";
    String CATEGORY     = "Category";
    String SUBJECT      = "Subject";
    String LATITUDE     = "Latitude";
    String LONGITUDE    = "Longitude";
    String LOG_TIME     = "LogTime";
    String LOG_LEVEL    = "LogLevel";

    /**
     * The trip identifier is stored under the plain key "Id", while TRIP_ID_GET has its own key.
     */
    String TRIP_ID      = "Id";
    String TRIP_ID_GET      = "TripIdGet";
    String CUSTOMER_ID  = "CustomerId";
    String DEVICE_ID    = "DeviceId";
    String PLACE_ID     = "PlaceId";
    String DEPOT_ID     = "DepotId";
    String DESTINATION  = "Destination";
    String CHECKPOINT_ID= "CheckpointId";
    String APPLICATION_ID = "ApplicationId";
    String CHECKPOINT_ETAS = "CheckpointETAs";
    String DESTINATION_ETA = "DestinationETA";
    String CHECKPOINT_INFO = "CheckpointInfo";
    String SERVICE_TIME = "ServiceTime";

    String VERSION_CODE = "VersionCode";
    String VERSION_NAME = "VersionName";

    String DURATION = "Duration";
    String STATISTICS_CONTEXT = "StatisticsContext";
    String STATISTICS_EVENT_TYPE = "StatisticsEventType";

    String FEEDBACK_CONSTANT = "EventRoutingFeedback";

    enum Subject {

        BUG_HUNT,
        DEBUG,
        INFO,
        CRASH,
        ANR,
        EXCEPTION;

        /**
         * Overloads the implicit valueOf(String) with a Subject parameter, so both coexist; it
         * returns display text, for example BUG_HUNT gives "Bug Hunt" and ANR gives "ANR". A null
         * subject throws NullPointerException when the switch reads it.
         */
        public static String valueOf(final Subject subject) {

            switch (subject) {
                case BUG_HUNT:
                    return "Bug Hunt";
                case ANR:
                    return "ANR";
                case DEBUG:
                    return "Debug";
                case INFO:
                    return "Info";
                case CRASH:
                    return "Crash";
                case EXCEPTION:
                    return "Exception";
            }

            // Every current constant returns inside the switch, so this fallback applies only to
            // constants added without a matching case.
            return "Debug";
        }

        /**
         * Declared inside the enum, this interface is implicitly static, so its keys are reached
         * as Subject.GeoCoding.PLACE_UPDATE.
         */
        @Deprecated
        public interface GeoCoding{

            String PLACE_UPDATE = "PlaceUpdate";
            String PLACE_UPDATE_SUCCESSFUL = "PlaceUpdateSuccessful";
            String PLACE_UPDATE_FAILED = "PlaceUpdateFailed";

        }
    }

    /**
     * Member interfaces of an interface are implicitly public and static, so these groups are
     * reachable from any package.
     */
    interface DeviceInfo {

        String ORIENTATION  = "Orientation";
        String DEVICE_NAME  = "DeviceName";
        String DEVICE_TYPE  = "DeviceType";
        String API_LEVEL    = "ApiLevel";
        String SCREEN_RESOLUTION= "ScreenResolution";
        String SCREEN_DENSITY   = "ScreenDensity";
        String BRAND        = "Brand";
        String MAX_MEMORY   = "MaxMemory";
        String USED_MEMORY  = "UsedMemory";
        String BUILD_TYPE   = "BuildType";
        String BUILD_FLAVOR = "BuildFlavor";
        String LOCALE       = "Locale";
        String BATTERY_CHARGE = "BatteryCharge";
    }

    interface Statistics{

        String TRIP_STARTED_EVENT = "TripStartedEvent";
        String CHECKPOINT_DONE_EVENT = "CheckpointDoneEvent";
        String TRIP_BURNDOWN_V0 = "TripBurndown_v0";
    }

    interface Measurements{

        String GET_TRIP_DURATION = "GetTripDuration";
        String SET_TRIP_DURATION = "SetTripDuration";
        String GET_ROUTE_DURATION = "GetRouteDuration";

    }

    interface Entity {

        String TRIP = "Trip";
    }
}

/*
 * Gson binding for the event list response, plus the nested types an event can carry: venue data,
 * dates as strings, roles with parking areas, audio cues, web links and a location simulation
 * request. RetrofitEventDataSource deserializes the "body" array and maps each Event into the
 * domain Event model. Dates stay raw strings here and are parsed later with fixed patterns. Boxed
 * fields such as poi and remainingTravelTimesSeconds stay null when their key is absent. The
 * converter relies on that null to choose a fallback.
 */
package net.ixdavel.pellatia.feature.events.data.provider.infrastructure;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventResponseDto {

    @SerializedName("body")
    Event[] body;

    public class Event {
        @SerializedName("id")
        String id;
        @SerializedName("title")
        String title;
        @SerializedName("subtitle")
        String subtitle;
        @SerializedName("info")
        String info;
        @SerializedName("venue")
        String venue;
        @SerializedName("address")
        String address;
        /**
         * The JSON key "image" lands in thumbnail and "promoImage" in banner; the converter pairs
         * each with its matching *Source field into an Event.Image.
         */
        @SerializedName("image")
        String thumbnail;
        @SerializedName("promoImage")
        String banner;
        /**
         * Start, end and navigation dates are parsed by convertTime, which tries the full
         * timestamp pattern and then the date-only pattern and yields null if neither matches.
         */
        @SerializedName("startDate")
        String startDate;
        @SerializedName("endDate")
        String endDate;
        @SerializedName("navigationDate")
        String navigationDate;
        /**
         * Bound from "promotionStartDate" and parsed only with the full timestamp pattern; a parse
         * failure leaves the notification time null without dropping the event.
         */
        @SerializedName("promotionStartDate")
        String notificationStartDate;
        @SerializedName("location")
        GeoLocation location;
        @SerializedName("roleSelectionTitle")
        String roleSelectionTitle;
        @SerializedName("roleSelectionSubtitle")
        String roleSelectionSubtitle;
        @SerializedName("roles")
        Role[] roles;
        @SerializedName("imageSource")
        String thumbnailSource;
        @SerializedName("promoImageSource")
        String bannerSource;
        /**
         * Kept as a boxed Boolean so an absent key stays null; the converter then derives the flag
         * from missing start or end times instead of defaulting to false.
         */
        @SerializedName("poi")
        Boolean poi;
        @SerializedName("eventRoutingNotAvailableMessage")
        String eventRoutingNotAvailableMessage;
        @SerializedName("audioMessages")
        List<AudioMessage> audioMessages;
        @SerializedName("webLinks")
        List<WebLink> webLinks;
        @SerializedName("contextToken")
        String contextToken;
        /**
         * Converted through LocationSimulationRequestDtoConverter only when present; otherwise the
         * domain event gets a null request.
         */
        @SerializedName("locationSimulationRequest")
        SimulationRequestDto locationSimulationRequest;

        class AudioMessage {
            @SerializedName("audioFileLink")
            String audioFileLink;
            /**
             * Accepted values are exactly "DuringTravel", "Start" and "End"; any other value,
             * including null, makes that single audio message get logged and skipped.
             */
            @SerializedName("timing")
            String timing;
            /**
             * Boxed so an absent value maps to a null Duration; for example 90 becomes
             * Duration.fromSeconds(90).
             */
            @SerializedName("remainingTravelTimesSeconds")
            Long remainingTravelTimesSeconds;
        }

        class WebLink {
            @SerializedName("link")
            String link;
            @SerializedName("title")
            String title;
            @SerializedName("description")
            String description;
        }

        /**
         * Primitive doubles, so a location object with a missing coordinate key yields 0.0 rather
         * than null.
         */
        class GeoLocation {
            @SerializedName("latitude")
            double latitude;
            @SerializedName("longitude")
            double longitude;
        }

        class Role {
            @SerializedName("id")
            String id;
            @SerializedName("displayName")
            String displayName;
            @SerializedName("subtitle")
            String subtitle;
            @SerializedName("verification")
            Verification verification;
            @SerializedName("parkingAreas")
            ParkingArea[] parkingAreas;
            @SerializedName("parkingAreaSelectionTitle")
            String parkingAreaSelectionTitle;
            @SerializedName("parkingAreaSelectionSubtitle")
            String parkingAreaSelectionSubtitle;

            class Verification {
                @SerializedName("message")
                String message;
            }

            class ParkingArea {
                @SerializedName("id")
                String id;
                @SerializedName("displayName")
                String displayName;
                @SerializedName("location")
                GeoLocation location;
                /**
                 * Primitive boolean, so a missing key reads as false.
                 */
                @SerializedName("selectable")
                boolean selectable;
            }
        }
    }

    public class LocationDto {
        @SerializedName("longitude")
        public Double longitude;
        @SerializedName("latitude")
        public Double latitude;
    }

    public enum SimulationRequestTypeDto {
        @SerializedName("")
        UNKNOWN,
        @SerializedName("follow_route")
        FOLLOW_ROUTE,
        @SerializedName("static_location")
        STATIC_LOCATION,
    }

    public class StaticLocationDataDto {
        @SerializedName("location")
        public LocationDto location;
    }

    /**
     * Gson calls the no-argument constructor and then writes any keys present in the JSON into
     * these final fields by reflection. The defaults therefore survive only for keys the response
     * omits.
     */
    public class SimulationRequestDto {

        @SerializedName("type")
        public final SimulationRequestTypeDto type;

        @SerializedName("staticLocationData")
        public final StaticLocationDataDto staticLocationDto;

        public SimulationRequestDto() {
            // UNKNOWN is the value that remains when the JSON has no "type" key.
            this.type = SimulationRequestTypeDto.UNKNOWN;
            this.staticLocationDto = null;
        }
    }

}

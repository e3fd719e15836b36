/*
 * Gson mapping of the event list response, whose body is an array of events with roles, parking
 * areas, audio messages and locations. Dates arrive as text and are parsed by
 * RetrofitEventDataSource, which also supplies defaults for missing lists and flags.
 */
package net.ixdavel.pellatia.events.provider.infrastructure;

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

        @SerializedName("venue")
        String venue;

        @SerializedName("info")
        String info;

        @SerializedName("eventRoutingNotAvailableMessage")
        String eventRoutingNotAvailableMessage;

        /**
         * Filled from promotionStartDate; this date is parsed only with the full date-and-time
         * pattern.
         */
        @SerializedName("promotionStartDate")
        String notificationStartDate;

        @SerializedName("startDate")
        String startDate;

        @SerializedName("navigationDate")
        String navigationDate;

        @SerializedName("endDate")
        String endDate;

        /**
         * promoImage and image become the banner and thumbnail pictures, each paired with its
         * source field.
         */
        @SerializedName("promoImage")
        String banner;

        @SerializedName("promoImageSource")
        String bannerSource;

        @SerializedName("image")
        String thumbnail;

        @SerializedName("imageSource")
        String thumbnailSource;

        @SerializedName("location")
        GeoLocation location;

        @SerializedName("tags")
        String[] tags;

        @SerializedName("roleSelectionTitle")
        String roleSelectionTitle;

        @SerializedName("roleSelectionSubtitle")
        String roleSelectionSubtitle;

        @SerializedName("roles")
        Role[] roles;

        /**
         * Boxed so an absent key stays null; the converter then derives the flag from whether both
         * start and end dates parse.
         */
        @SerializedName("poi")
        Boolean poi;

        @SerializedName("audioMessages")
        List<AudioMessage> audioMessages;

        /**
         * Each role carries its own parking areas; verification is optional and only its message
         * is kept.
         */
        class Role {
            @SerializedName("id")
            String id;

            @SerializedName("displayName")
            String displayName;

            @SerializedName("subtitle")
            String subtitle;

            @SerializedName("verification")
            Verification verification;

            @SerializedName("parkingAreaSelectionTitle")
            String parkingAreaSelectionTitle;

            @SerializedName("parkingAreaSelectionSubtitle")
            String parkingAreaSelectionSubtitle;

            @SerializedName("parkingAreas")
            ParkingArea[] parkingAreas;

            class Verification {
                @SerializedName("message")
                String message;
            }

            class ParkingArea {

                @SerializedName("id")
                String id;

                @SerializedName("displayName")
                String displayName;

                /**
                 * Primitive, so a missing key leaves false.
                 */
                @SerializedName("selectable")
                boolean selectable;

                @SerializedName("location")
                GeoLocation location;
            }
        }

        class AudioMessage {
            /**
             * Only Start, End and DuringTravel are accepted, matched exactly; other entries are
             * dropped during conversion.
             */
            @SerializedName("timing")
            String timing;

            /**
             * Seconds; null when absent, giving a null duration.
             */
            @SerializedName("remainingTravelTimesSeconds")
            Long remainingTravelTimesSeconds;

            @SerializedName("audioFileLink")
            String audioFileLink;
        }

        /**
         * Shared by events, parking areas and entrances; missing coordinates stay 0.0.
         */
        class GeoLocation {
            @SerializedName("latitude")
            double latitude;

            @SerializedName("longitude")
            double longitude;
        }
    }
}

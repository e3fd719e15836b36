/*
 * Gson mapping for the events response, whose `body` is an array of events. Each event nests roles
 * with parking areas, audio messages, web links and a location. `RetrofitEventDataSource` converts
 * each entry into the `Event` model. Dates stay strings here and are parsed during conversion.
 * Some Java field names differ from their JSON keys, so a search for a key should go through the
 * `@SerializedName` values.
 */
package net.ixdavel.pellatia.feature.events.provider.infrastructure;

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

        @SerializedName("address")
        String address;

        @SerializedName("venue")
        String venue;

        /**
         * The JSON key `imageSource` is read into `thumbnailSource`. The converter pairs it with
         * `thumbnail` to build the event's thumbnail image.
         */
        @SerializedName("imageSource")
        String thumbnailSource;

        /**
         * `promoImageSource` is read into `bannerSource`, which the converter pairs with `banner`.
         */
        @SerializedName("promoImageSource")
        String bannerSource;

        @SerializedName("image")
        String thumbnail;

        @SerializedName("promoImage")
        String banner;

        /**
         * Parsed during conversion first with the full timestamp pattern and then with the
         * date-only pattern. A missing or unparseable value becomes null.
         */
        @SerializedName("startDate")
        String startDate;

        @SerializedName("endDate")
        String endDate;

        @SerializedName("roleSelectionTitle")
        String roleSelectionTitle;

        @SerializedName("roleSelectionSubtitle")
        String roleSelectionSubtitle;

        @SerializedName("roles")
        Role[] roles;

        @SerializedName("navigationDate")
        String navigationDate;

        /**
         * The JSON key `promotionStartDate` is read into this field. It is parsed only with the
         * full timestamp pattern, and a value that fails to parse becomes null without dropping
         * the event.
         */
        @SerializedName("promotionStartDate")
        String notificationStartDate;

        @SerializedName("audioMessages")
        List<AudioMessage> audioMessages;

        /**
         * Required: the converter reads its coordinates without a null check, so an event without
         * a location fails conversion and is left out of the result.
         */
        @SerializedName("location")
        GeoLocation location;

        /**
         * A boxed Boolean, so a missing key stays null and the converter then works out POI status
         * from the dates.
         */
        @SerializedName("poi")
        Boolean poi;

        @SerializedName("contextToken")
        String contextToken;

        @SerializedName("eventRoutingNotAvailableMessage")
        String eventRoutingNotAvailableMessage;

        @SerializedName("webLinks")
        List<WebLink> webLinks;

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
                 * A primitive, so a missing key reads as false.
                 */
                @SerializedName("selectable")
                boolean selectable;

                @SerializedName("location")
                GeoLocation location;
            }
        }

        class AudioMessage {
            /**
             * Only the values "Start", "End" and "DuringTravel" are accepted. Any other value, or
             * null, drops that one message.
             */
            @SerializedName("timing")
            String timing;

            /**
             * A boxed Long, so a missing value becomes a null duration instead of zero.
             */
            @SerializedName("remainingTravelTimesSeconds")
            Long remainingTravelTimesSeconds;

            @SerializedName("audioFileLink")
            String audioFileLink;
        }


        class WebLink {
            @SerializedName("title")
            String title;
            @SerializedName("link")
            String link;
            @SerializedName("description")
            String description;
        }

        class GeoLocation {
            /**
             * Primitives, so a missing coordinate reads as 0.0.
             */
            @SerializedName("latitude")
            double latitude;

            @SerializedName("longitude")
            double longitude;
        }
    }
}

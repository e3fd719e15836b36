/*
 * Gson mapping of the destination-info response: a body holding external links, entrances and an
 * optional feedback form, which RetrofitEventDataSource turns into a DestinationReachedInfo.
 */
package net.ixdavel.pellatia.events.provider.infrastructure;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DestinationInfoResponseBodyDto {
    @SerializedName("body")
    DestinationInfo body;

    public class DestinationInfo {
        @SerializedName("externalLinks")
        List<ExternalLink> externalLinks;

        @SerializedName("entrances")
        List<Entrance> entrances;

        /**
         * Null when the response has no form; it is then passed on as null rather than as an empty
         * form.
         */
        @SerializedName("feedbackFormContent")
        FeedbackFormContent feedbackFormContent;

        class ExternalLink {

            @SerializedName("title")
            String title;

            @SerializedName("description")
            String description;

            @SerializedName("link")
            String link;

            @SerializedName("imageId")
            String imageId;
        }

        class FeedbackFormContent {

            @SerializedName("title")
            String title;

            @SerializedName("description")
            String description;

            /**
             * The JSON key feedbackFormEntries fills this array; a missing key leaves it null,
             * which the converter turns into an empty list.
             */
            @SerializedName("feedbackFormEntries")
            FormEntry[] formEntries;

            class FormEntry {

                @SerializedName("id")
                String id;

                @SerializedName("title")
                String title;

                @SerializedName("type")
                String type;
            }

        }

        class Entrance {
            @SerializedName("name")
            String name;

            @SerializedName("image")
            String image;

            /**
             * Uses the event DTO's latitude/longitude pair; the converter reads both values from
             * it for each entrance.
             */
            @SerializedName("location")
            EventResponseDto.Event.GeoLocation location;

        }
    }
}

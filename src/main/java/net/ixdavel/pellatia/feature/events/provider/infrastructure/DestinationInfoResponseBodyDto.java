/*
 * Gson mapping for the body of the destination info response, which holds external links,
 * entrances and feedback form content. `RetrofitEventDataSource` turns it into a
 * `DestinationReachedInfo`. Any key missing from the JSON leaves its field null, and the converter
 * turns a null list or array into an empty list.
 */
package net.ixdavel.pellatia.feature.events.provider.infrastructure;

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

        class Entrance {
            @SerializedName("name")
            String name;

            /**
             * Reuses the coordinate type from `EventResponseDto`. The converter reads it directly,
             * so an entrance without a location makes the whole destination info request fail.
             */
            @SerializedName("location")
            EventResponseDto.Event.GeoLocation location;

            @SerializedName("image")
            String image;
        }

        class FeedbackFormContent {
            @SerializedName("title")
            String title;

            @SerializedName("description")
            String description;

            /**
             * The JSON key `feedbackFormEntries` is read into the field named `formEntries`.
             */
            @SerializedName("feedbackFormEntries")
            FormEntry[] formEntries;

            class FormEntry {
                @SerializedName("title")
                String title;

                @SerializedName("type")
                String type;

                @SerializedName("id")
                String id;
            }
        }
    }
}

/*
 * Gson binding for the destination-info response, whose top-level "body" object carries a venue's
 * entrances, external links and feedback form. RetrofitEventDataSource receives it from the
 * destinationInfo endpoint and copies each nested object into DestinationReachedInfo models. Any
 * key missing from the JSON leaves its field null, and the converter maps a null list to an empty
 * one.
 */
package net.ixdavel.pellatia.feature.events.data.provider.infrastructure;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the "body" key is bound, so other top-level keys in the response are ignored during
 * deserialization.
 */
public class DestinationInfoResponseBodyDto {

    @SerializedName("body")
    DestinationInfo body;

    /**
     * Each of the three fields is optional in practice: convertDestinationReachedInfo turns a null
     * list into an empty list and a null form into a null form.
     */
    public class DestinationInfo {

        @SerializedName("entrances")
        List<Entrance> entrances;
        @SerializedName("externalLinks")
        List<ExternalLink> externalLinks;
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
             * The JSON key is "feedbackFormEntries" while the Java field is formEntries, so
             * renaming the field does not change the wire format, but changing the annotation
             * does.
             */
            @SerializedName("feedbackFormEntries")
            FormEntry[] formEntries;

            class FormEntry {
                @SerializedName("type")
                String type;
                @SerializedName("id")
                String id;
                @SerializedName("title")
                String title;
            }
        }

        class Entrance {
            @SerializedName("name")
            String name;
            @SerializedName("image")
            String image;
            /**
             * Reuses the event DTO's latitude/longitude pair, so both responses share one
             * coordinate shape.
             */
            @SerializedName("location")
            EventResponseDto.Event.GeoLocation location;
        }
    }
}

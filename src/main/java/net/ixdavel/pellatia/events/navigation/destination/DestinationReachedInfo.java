/*
 * Holds the content shown once a destination is reached: entrances, a feedback form and external
 * links. Every class here is a plain holder whose fields are set only in its constructor and read
 * through getters. The getters return the stored lists themselves.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import java.util.List;

import net.ixdavel.pellatia.core.units.GeoPosition;

public class DestinationReachedInfo {

    /**
     * May be null or empty. DestinationReachedViewModelProvider adds the entrance item only when
     * this list has at least one element.
     */
    private List<Entrance> entrance;
    private FeedbackFormContent feedbackFormContent;
    /**
     * DestinationReachedViewModelProvider turns only the first element of this list into a view
     * model.
     */
    private List<ExternalLink> externalLinks;

    public DestinationReachedInfo(List<Entrance> entrance, FeedbackFormContent feedbackFormContent, List<ExternalLink> externalLinks) {
        this.entrance = entrance;
        this.feedbackFormContent = feedbackFormContent;
        this.externalLinks = externalLinks;
    }

    public List<ExternalLink> getExternalLinks() {
        return externalLinks;
    }

    public List<Entrance> getEntrances() {
        return entrance;
    }

    public FeedbackFormContent getFeedbackFormContent() {
        return feedbackFormContent;
    }

    /**
     * One entrance of the destination, with a display name, an image value and its geographic
     * position.
     */
    public static class Entrance {

        private String name;
        private String image;
        private GeoPosition position;

        public Entrance(String name, String image, GeoPosition position) {
            this.name = name;
            this.image = image;
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public GeoPosition getPosition() {
            return position;
        }
    }

    /**
     * Content for the feedback form that the dialog opens when the user answers no: a title, a
     * description and the form entries in order.
     */
    public static class FeedbackFormContent {

        private String title;
        private String description;
        private List<FormEntry> formEntries;

        public FeedbackFormContent(String title, String description, List<FormEntry> formEntries) {
            this.title = title;
            this.description = description;
            this.formEntries = formEntries;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<FormEntry> getFormEntries() {
            return formEntries;
        }
    }

    /**
     * A link offered after arrival, with a title, a description, the link string and an image id.
     */
    public static class ExternalLink {

        private String title;
        private String description;
        private String link;
        private String imageId;

        public ExternalLink(String title, String description, String link, String imageId) {
            this.title = title;
            this.description = description;
            this.link = link;
            this.imageId = imageId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        public String getImageId() {
            return imageId;
        }
    }

    /**
     * One field of the feedback form, described by a type, an id and a title.
     */
    public static class FormEntry {

        private String type;
        private String id;
        private String title;

        public FormEntry(String type, String id, String title) {
            this.type = type;
            this.id = id;
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

    }
}

/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): formatted label text. */
package com.mapbox.mapboxsdk.style.types;

public class Formatted {
    private final FormattedSection[] formattedSections;

    public Formatted(FormattedSection... formattedSections) {
        this.formattedSections = formattedSections;
    }

    public FormattedSection[] getFormattedSections() {
        return formattedSections;
    }
}

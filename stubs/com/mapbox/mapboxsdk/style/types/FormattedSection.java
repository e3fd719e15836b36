/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): one run of label text. */
package com.mapbox.mapboxsdk.style.types;

public class FormattedSection {
    private final String text;

    public FormattedSection(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

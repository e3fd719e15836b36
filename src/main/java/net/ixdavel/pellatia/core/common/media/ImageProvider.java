/*
 * Defines the contract shared by the image providers: load a bitmap for a path, optionally
 * narrowed by size and source in Options, and report which Source the provider serves. A combining
 * provider compares Source values against the options to decide which providers to ask.
 * SpecificImageNotAvailableException marks an image that belongs to a provider but is missing,
 * letting a caller stop instead of trying others.
 */
package net.ixdavel.pellatia.core.common.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ImageProvider {

    @Nullable
    Bitmap getImage(String path) throws IOException;

    Bitmap getImage(String path, @Nullable Options options) throws IOException;

    @NonNull
    Source getSource();

    enum Source {
        ALL, LOCAL, ONLINE
    }

    class Options {

        private final Source[] sources;
        private int height;
        private int width;

        public Options(int height, int width) {
            this(height, width, new Source[0]);
        }

        public Options(int height, int width, Source... sources) {
            this.height = height;
            this.width = width;
            this.sources = sources;
        }

        /**
         * A null array becomes empty, which combining code reads as no source restriction. Height
         * and width keep their default 0, so a size must come from the two-int constructors.
         */
        public Options(Source... sources) {
            if (sources == null) {
                this.sources = new Source[0];
            } else {
                this.sources = sources;
            }
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public Source[] getSources() {
            return sources;
        }
    }

    class SpecificImageNotAvailableException extends IOException {

        public SpecificImageNotAvailableException(String specificImage) {
            super(String.format("The specific image is of this provider but not available: %s", specificImage));
        }

    }

}

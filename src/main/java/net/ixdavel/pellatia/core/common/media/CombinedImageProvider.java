/*
 * Asks a fixed list of image providers in turn and returns the first non-null bitmap. A provider
 * is skipped when the options name sources and its own source is not among them. A null or empty
 * name skips every provider and yields null. Exceptions other than
 * SpecificImageNotAvailableException are logged and the next provider is tried, while that one
 * ends the search with null.
 */
package net.ixdavel.pellatia.core.common.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.utils.StringUtils;

import org.apache.commons.lang3.ArrayUtils;

public class CombinedImageProvider implements ImageProvider {

    /**
     * Providers are tried in the order they were passed to the constructor, so that order sets
     * their priority.
     */
    private final ImageProvider[] imageProviders;

    public CombinedImageProvider(ImageProvider... imageProviders) {
        this.imageProviders = imageProviders;
    }

    @Nullable
    @Override
    public Bitmap getImage(String image) throws IOException {
        return getImage(image, null);
    }

    @Override
    public Bitmap getImage(String image, @Nullable Options options) throws IOException {
        return loadFromProviders(image, options);
    }

    @NonNull
    @Override
    public Source getSource() {
        return Source.ALL;
    }

    private Bitmap loadFromProviders(String imageName, @Nullable Options options) {
        Bitmap bitmap;
        for (ImageProvider imageProvider : imageProviders)
            if (!StringUtils.isNullOrEmpty(imageName) && isSourceSupported(options, imageProvider.getSource())) {
                try {
                    bitmap = imageProvider.getImage(imageName, options);
                    if (bitmap != null) {
                        return bitmap;
                    }
                } catch (SpecificImageNotAvailableException e) {
                    // The image belongs to this provider but is missing, so the remaining providers are not asked
                    GMLog.INSTANCE.e(e.toString());
                    return null;
                } catch (Exception e) {
                    GMLog.INSTANCE.e(e.toString());
                }
            }
        return null;
    }

    private boolean isSourceSupported(@Nullable Options options, Source source) {
        // For example, options restricted to LOCAL let through a provider reporting LOCAL, but
        // skip one reporting ONLINE or ALL.
        return (options == null) || (options.getSources().length == 0) || ArrayUtils.contains(options.getSources(), source);
    }

}

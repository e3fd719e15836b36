package net.ixdavel.pellatia.core.common.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.utils.ImageUtils;

public class LocalStorageImageProvider implements ImageProvider {

    @Nullable
    @Override
    public Bitmap getImage(String path) {
        return getImage(path, null);
    }

    @Override
    public Bitmap getImage(String path, @Nullable Options options) {

        try {
            Bitmap bitmap = ImageUtils.loadBitmapFromLocation(path);

            // With options of positive size the bitmap is center-cropped and scaled to exactly width by height.
            // Options built from sources alone carry 0 by 0 here and the bitmap is returned as loaded.
            if (options != null && options.getWidth() > 0 && options.getHeight() > 0) {
                return ThumbnailUtils.extractThumbnail(bitmap, options.getWidth(), options.getHeight());
            } else {
                return bitmap;
            }

        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }

        return null;
    }

    @NonNull
    @Override
    public Source getSource() {
        return Source.LOCAL;
    }

}

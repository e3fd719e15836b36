/*
 * Loads contact images by parsing the path as a URI, opening it through the context's
 * ContentResolver and decoding the stream with BitmapFactory. A missing file raises
 * SpecificImageNotAvailableException when the path looks like a contacts content URI and yields
 * null otherwise. The stream is closed by try-with-resources in both cases.
 */
package net.ixdavel.pellatia.feature.contacts.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.utils.StringUtils;

public class ContactImageProvider implements ImageProvider {

    private final Context context;

    public ContactImageProvider(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap getImage(String imagePath) throws IOException {
        return getImage(imagePath, null);
    }

    @Override
    public Bitmap getImage(String imagePath, Options options) throws IOException {
        try (InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(imagePath))) {
            // BitmapFactory returns null when the stream cannot be decoded, so callers must handle
            // null as well as exceptions.
            return BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            if (isContactPath(imagePath)) {
                throw new SpecificImageNotAvailableException(imagePath);
            }
            return null;
        }
    }

    private boolean isContactPath(String contactPath) {
        // Both substrings may appear anywhere in the path and are not checked as the URI scheme or
        // authority.
        return StringUtils.contains(contactPath, "content") && StringUtils.contains(contactPath, "contacts");
    }

    @Override
    public Source getSource() {
        return Source.LOCAL;
    }

}

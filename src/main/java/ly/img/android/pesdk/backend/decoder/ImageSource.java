/*
 * Holds a drawable resource id and loads the drawable only when getDrawable gets a Context. equals
 * and hashCode use the id alone, so two sources made from one id are equal.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * An image from a drawable resource.
 */
public class ImageSource implements Serializable {

    @DrawableRes
    private final int resourceId;

    private ImageSource(@DrawableRes int resourceId) {
        this.resourceId = resourceId;
    }

    public static ImageSource create(@DrawableRes int resourceId) {
        return new ImageSource(resourceId);
    }

    public Drawable getDrawable(Context context) {
        return context.getDrawable(resourceId);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageSource && ((ImageSource) other).resourceId == resourceId;
    }

    @Override
    public int hashCode() {
        // The id itself serves as the hash, which keeps it consistent with equals.
        return resourceId;
    }
}

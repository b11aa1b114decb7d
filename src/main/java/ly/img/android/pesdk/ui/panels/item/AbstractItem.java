package ly.img.android.pesdk.ui.panels.item;

import androidx.annotation.StringRes;

import java.io.Serializable;
import java.util.Arrays;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * What a list adapter shows of an item: its name and its icon.
 */
public abstract class AbstractItem implements Serializable {

    @StringRes
    private final int name;
    private final ImageSource icon;

    protected AbstractItem(@StringRes int name, ImageSource icon) {
        this.name = name;
        this.icon = icon;
    }

    @StringRes
    public int getName() {
        return name;
    }

    public ImageSource getIcon() {
        return icon;
    }

    /**
     * @return what makes two items of one class equal.
     */
    protected Object[] key() {
        return new Object[]{name, icon};
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Arrays.equals(key(), ((AbstractItem) other).key());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key());
    }
}

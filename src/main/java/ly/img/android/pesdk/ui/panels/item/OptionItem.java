/*
 * A tool option that carries an int id beside its name and icon. The id is first in the equality
 * key, so options are equal only when id, name and icon all match.
 */
package ly.img.android.pesdk.ui.panels.item;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An option of a tool, told apart by its id.
 */
public class OptionItem extends AbstractItem {

    private final int id;

    public OptionItem(int id, @StringRes int name, ImageSource icon) {
        super(name, icon);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    protected Object[] key() {
        return new Object[]{id, getName(), getIcon()};
    }
}

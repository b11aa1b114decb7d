/*
 * A frame the user can choose. It wraps a FrameConfig together with a name resource and a
 * thumbnail, and extends the equality key so that two items are equal only when config, name and
 * thumbnail all match.
 */
package ly.img.android.pesdk.ui.panels.item;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.FrameConfig;

/**
 * A frame that the user can choose.
 */
public class FrameItem extends AbstractItem {

    private final FrameConfig config;

    public FrameItem(FrameConfig config, @StringRes int name, ImageSource thumbnail) {
        super(name, thumbnail);
        this.config = config;
    }

    public FrameConfig getConfig() {
        return config;
    }

    @Override
    protected Object[] key() {
        // Because the config is part of the key, two items with the same name and thumbnail but
        // different configs are not equal.
        return new Object[]{config, getName(), getIcon()};
    }
}

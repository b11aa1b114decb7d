/*
 * A frame-tool option that adds nothing of its own; the id, name and icon go straight to
 * OptionItem.
 */
package ly.img.android.pesdk.ui.panels.item;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An option of the frame tool.
 */
public class FrameOption extends OptionItem {

    public FrameOption(int id, @StringRes int name, ImageSource icon) {
        super(id, name, icon);
    }
}

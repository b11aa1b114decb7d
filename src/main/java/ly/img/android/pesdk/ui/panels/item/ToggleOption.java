package ly.img.android.pesdk.ui.panels.item;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An option that can be disabled; a disabled one takes no tap.
 */
public class ToggleOption extends OptionItem {

    private boolean enabled = true;

    public ToggleOption(int id, @StringRes int name, ImageSource icon) {
        super(id, name, icon);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Pairs a tool id with the string resource of its title, as stored by UiState.addTitle and read
 * through UiState.getTitleData.
 */
package ly.img.android.pesdk.ui.model.data;

import androidx.annotation.StringRes;

/**
 * The title of a tool.
 */
public class TitleData {

    private final String id;
    @StringRes
    private final int title;

    public TitleData(String id, @StringRes int title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    @StringRes
    public int getTitle() {
        return title;
    }
}

package ly.img.android.pesdk.ui.utils;

import java.util.List;

import ly.img.android.pesdk.utils.DataSourceArrayList;

public class DataSourceIdItemList<T> extends DataSourceArrayList<T> {

    /**
     * Replaces the contents with the given items.
     */
    public void set(List<T> items) {
        clear();
        addAll(items);
    }
}

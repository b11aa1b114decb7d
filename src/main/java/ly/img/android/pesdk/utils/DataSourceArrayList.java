package ly.img.android.pesdk.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of items that a list adapter shows.
 */
public class DataSourceArrayList<T> extends ArrayList<T> {

    public DataSourceArrayList() {
        super();
    }

    public DataSourceArrayList(Collection<? extends T> items) {
        super(items);
    }
}

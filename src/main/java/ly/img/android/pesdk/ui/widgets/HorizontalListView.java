/*
 * A horizontal scroll view that holds one LinearLayout row. setAdapter passes that row to the
 * adapter's attachTo, and the adapter then fills it with item views. setFillViewport(true)
 * stretches the row to at least the view's width. The tests reach the items through getChildAt(0)
 * on this view.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;

/**
 * A scrolling row of the adapter's item views.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(DataSourceListAdapter adapter) {
        adapter.attachTo(row);
    }
}

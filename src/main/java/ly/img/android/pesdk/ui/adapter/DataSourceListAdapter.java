/*
 * Renders AbstractItems as child views of one LinearLayout. An item becomes a TextView with its
 * name and an icon above it, and a SpaceFillItem becomes a weighted empty spacer. Views are tagged
 * with their item, and bind derives each view's enabled state, alpha and highlight from the tag
 * and the selection. setData and attachTo rebuild every view, while setSelection and
 * invalidateItem only rebind the existing ones.
 */
package ly.img.android.pesdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import ly.img.android.pesdk.ui.panels.item.AbstractItem;
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;

/**
 * Shows a list of items as views in a row: its icon over its name, the selected one highlighted,
 * a disabled toggle faded.
 */
public class DataSourceListAdapter {

    public interface OnItemClickListener<T> {
        void onItemClick(T entity);
    }

    private static final int SELECTED_COLOR = 0xFF1E88E5;

    /**
     * Starts empty, so attaching before setData shows an empty row.
     */
    private List<? extends AbstractItem> data = Collections.emptyList();
    private AbstractItem selection;
    private OnItemClickListener listener;
    private LinearLayout row;

    public void setData(List<? extends AbstractItem> data) {
        this.data = data;
        rebuild();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelection(AbstractItem item) {
        selection = item;
        if (row != null) {
            for (int i = 0; i < row.getChildCount(); i++) {
                bind(row.getChildAt(i));
            }
        }
    }

    /**
     * Shows the item's state again.
     */
    public void invalidateItem(AbstractItem item) {
        if (row != null) {
            for (int i = 0; i < row.getChildCount(); i++) {
                // Items are matched by identity, not by equals.
                if (row.getChildAt(i).getTag() == item) {
                    bind(row.getChildAt(i));
                }
            }
        }
    }

    /**
     * Shows the items in this row from now on.
     */
    public void attachTo(LinearLayout row) {
        this.row = row;
        rebuild();
    }

    private void rebuild() {
        if (row != null) {
            // The old views are removed first, so a rebuild never duplicates items.
            row.removeAllViews();
            for (AbstractItem item : data) {
                View view = createView(row.getContext(), item);
                view.setTag(item);
                row.addView(view);
                bind(view);
            }
        }
    }

    private View createView(Context context, final AbstractItem item) {
        if (item instanceof SpaceFillItem) {
            View spacer = new View(context);
            // A width of 0 with a weight lets the spacers share the row's leftover width in
            // proportion to their weights.
            spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 1, ((SpaceFillItem) item).getWeight()));
            return spacer;
        }
        TextView view = new TextView(context);
        // 8 dp in pixels, e.g. 16 at density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(item.getName());
        if (item.getIcon() != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon().getDrawable(context), null, null);
        }
        view.setOnClickListener(v -> onTap(item));
        return view;
    }

    @SuppressWarnings("unchecked")
    private void onTap(AbstractItem item) {
        // performClick calls the listener even on a disabled view, so this check is what keeps a
        // disabled toggle from being selected or reported.
        if (!isEnabled(item)) {
            return;
        }
        // The highlight is updated before the listener runs.
        setSelection(item);
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    private void bind(View view) {
        AbstractItem item = (AbstractItem) view.getTag();
        boolean enabled = isEnabled(item);
        view.setEnabled(enabled);
        // A disabled toggle is faded to 40% opacity.
        view.setAlpha(enabled ? 1f : 0.4f);
        view.setSelected(item == selection);
        view.setBackgroundColor(item == selection ? SELECTED_COLOR : Color.TRANSPARENT);
    }

    /**
     * @return false only for a disabled toggle.
     */
    private static boolean isEnabled(AbstractItem item) {
        return !(item instanceof ToggleOption) || ((ToggleOption) item).isEnabled();
    }
}

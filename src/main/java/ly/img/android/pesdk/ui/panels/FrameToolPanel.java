/*
 * Shows the configured frames in a horizontal list and writes the config of the tapped frame into
 * FrameSettings. The constructor fetches FrameSettings and UiConfigFrame from the state handler.
 * onAttached builds the adapter, makes this panel its click listener, hands the adapter to the
 * list view, and then fills the list. showFrameList reloads the data and marks the item whose
 * config equals the current frame config; it runs on attach and again on every aspect event. The
 * panel fades in and out over 300 ms.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.frame.R;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.panels.item.FrameItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * Frame replacement panel: the frames of {@link UiConfigFrame#getFrameList()}, the current one marked.
 */
public class FrameToolPanel extends AbstractToolPanel implements DataSourceListAdapter.OnItemClickListener<FrameItem> {

    /**
     * The tests look up this id in UiState and find FrameToolPanel and its title registered under
     * it.
     */
    public static final String TOOL_ID = "imgly_tool_frame_replacement";

    private final FrameSettings frameSettings;
    private final UiConfigFrame uiConfig;
    private DataSourceListAdapter listAdapter;

    @Keep
    public FrameToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        frameSettings = stateHandler.getSettingsModel(FrameSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigFrame.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_frame;
    }

    @Override
    protected void onAttached(Context context, @NonNull View panelView) {
        super.onAttached(context, panelView);
        // A new adapter is built on each attach, so onAspectChange reloads the adapter of the
        // panel view that is currently attached.
        listAdapter = new DataSourceListAdapter();
        listAdapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(R.id.frameList)).setAdapter(listAdapter);
        // This runs last, after the adapter is wired to the row, so the loaded items become views
        // at once.
        showFrameList();
    }

    @MainThread
    @OnEvent({"TransformSettings.ASPECT"})
    protected void onAspectChange(TransformSettings transformSettings) {
        // Reloading picks up edits made to the live frame list, as the aspect test shows with a
        // third frame added after opening.
        showFrameList();
    }

    private void showFrameList() {
        // The data is set before the loop so that the selection refers to the list that was just
        // loaded. If no config matches, setSelection is not called. If several items match, it is
        // called for each of them in list order.
        listAdapter.setData(uiConfig.getFrameList());
        for (FrameItem item : uiConfig.getFrameList()) {
            if (item.getConfig().equals(frameSettings.getFrameConfig())) {
                listAdapter.setSelection(item);
            }
        }
    }

    @Override
    public void onItemClick(FrameItem item) {
        // Only FrameSettings changes here; this method does not touch the panel's own list.
        frameSettings.setFrameConfig(item.getConfig());
    }

    @NonNull
    @Override
    protected Animator createShowAnimator(@NonNull View panelView) {
        // Fades from transparent to opaque in 300 ms. The test helpers idle 300 ms after opening
        // so that this finishes.
        return ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f).setDuration(300);
    }

    @NonNull
    @Override
    protected Animator createExitAnimator(@NonNull View panelView) {
        return ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f).setDuration(300);
    }
}

/*
 * Drives the frame tool step by step under Robolectric. It builds an Activity whose content is a
 * bare FrameLayout, hands that layout to UiStateMenu as the tool container, fills UiConfigFrame
 * with three frames and stacks two FrameSettings in the layer list. It then alternates one action
 * (opening or closing a tool, tapping a row, pressing the seek bar, undo) with a print of the
 * resulting state.
 */
package ly.img.android.pesdk.ui.frame.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.FrameConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.frame.R;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.panels.item.FrameItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

/**
 * The host app's part, run under Robolectric by the README's command: an Activity with a tool
 * container, the frame tool used step by step, and what each step did. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameExample {

    /**
     * Set once in run and shared by tap, drag and print, which look up views in the container and
     * models in the handler.
     */
    private Activity activity;
    private FrameLayout container;
    private StateHandler stateHandler;

    @Test
    public void run() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        stateHandler = new StateHandler();
        UiStateMenu menu = stateHandler.getStateModel(UiStateMenu.class);
        menu.setToolContainer(container);
        // The relative scales are 0.05, 0.2 and 0.1, and only the last is fixed, so the frame at
        // index 1 is a resizable one at 0.2.
        stateHandler.getStateModel(UiConfigFrame.class).setFrameList(
                new FrameItem(new FrameConfig("frame_thin", 0.05f, false), R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_replace)),
                new FrameItem(new FrameConfig("frame_wood", 0.2f, false), R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_to_front)),
                new FrameItem(new FrameConfig("frame_stamp", 0.1f, true), R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_option_opacity)));
        // Another layer under the frame, so that "to front" has something to do.
        stateHandler.getSettingsModel(LayerListSettings.class).bringLayerToFront(stateHandler.getSettingsModel(FrameSettings.class));
        // The new settings go last in the list, so the handler's own FrameSettings is no longer
        // the top layer and isLayerAtTop is false for it.
        stateHandler.getSettingsModel(LayerListSettings.class).bringLayerToFront(new FrameSettings());

        // UiStateMenu creates the panel from the class registered in UiState under this id, pushes
        // it onto its stack and attaches it to the container.
        menu.openSubTool(FrameOptionToolPanel.TOOL_ID);
        print("open the frame tool");
        tap(R.id.frameList, 1);
        print("pick frame 2");
        // Passing false pops the top panel without reverting, though onBeforeDetach still clears
        // its history level.
        menu.closeSubTool(false);
        print("close the frame list");
        tap(R.id.optionList, 1);
        print("open width");
        drag(0.6f);
        print("drag width");
        tap(R.id.optionList, 2);
        print("open opacity");
        drag(0.5f);
        print("drag opacity");
        tap(R.id.quickOptionList, 1);
        print("to front");
        // What the editor's undo button in its top bar does.
        stateHandler.getStateModel(HistoryState.class).undo(1);
        print("undo");
        menu.closeSubTool(false);
        print("close the tool");
    }

    /**
     * The list's first child is taken as the row of items, and the row's child at the index is
     * clicked, so index 1 is the second item.
     */
    private void tap(int listId, int index) {
        ((ViewGroup) ((ViewGroup) container.findViewById(listId)).getChildAt(0)).getChildAt(index).performClick();
    }

    private void drag(float fraction) {
        SeekSlider bar = container.findViewById(R.id.seekBar);
        // Touch x is that fraction of the bar's width, e.g. 0.6 of a 500 px bar gives x = 300.
        float x = bar.getWidth() * fraction;
        // Down and up go to the same x with zero times, so the slider gets one press and release
        // at that point.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private void print(String step) {
        // Runs main-looper work posted within 300 ms, such as the delayed view removal in
        // AbstractToolPanel.detach, before any state is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        FrameSettings frame = stateHandler.getSettingsModel(FrameSettings.class);
        SeekSlider bar = container.findViewById(R.id.seekBar);
        View quickOptions = container.findViewById(R.id.quickOptionList);
        // Requires the second quick option to be a ToggleOption, or the cast fails.
        ToggleOption toFront = (ToggleOption) stateHandler.getStateModel(UiConfigFrame.class).getQuickOptionsList().get(1);
        AbstractToolPanel top = stateHandler.getStateModel(UiStateMenu.class).getCurrentTool();
        // Any top panel that isn't a FrameToolPanel gets the title of the frame option tool.
        String toolId = top instanceof FrameToolPanel ? FrameToolPanel.TOOL_ID : FrameOptionToolPanel.TOOL_ID;
        System.out.printf("%-20s | frame %s, scale %.2f, opacity %.2f | seek bar %s | quick options %s, to front %s | top tool %s%n",
                step, frame.getFrameConfig().getId(), frame.getFrameScale(), frame.getFrameOpacity(),
                bar == null ? "gone" : bar.getVisibility() == View.VISIBLE ? String.format("shown %.2f..%.2f at %.2f", bar.getMin(), bar.getMax(), bar.getValue()) : "hidden",
                quickOptions == null ? "gone" : quickOptions.getVisibility() == View.VISIBLE ? "shown" : "hidden",
                toFront.isEnabled() ? "enabled" : "disabled",
                top == null ? "none" : activity.getString(UiState.getTitleData(toolId).getTitle()));
    }
}

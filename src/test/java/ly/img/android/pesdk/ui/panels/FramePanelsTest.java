/*
 * Robolectric tests that drive the frame tool panels through UiStateMenu inside an activity's
 * FrameLayout. Before each test, a fresh StateHandler gets that container as its tool container
 * and a frame list of two frames. The helpers open the tool with a frame already set, advance the
 * main looper so that 300 ms animations finish, reach a list's row of item views, tap an item, and
 * drag the SeekSlider to a fraction of its track. The tests cover which panel opens, frame choice,
 * the width and opacity sliders, undo and redo, layer order, aspect events, reopening, and
 * reverting on close.
 */
package ly.img.android.pesdk.ui.panels;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.FrameConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.frame.R;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.FrameItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

@RunWith(RobolectricTestRunner.class)
public class FramePanelsTest {

    /**
     * The two frames differ in their last FrameConfig argument. With the second frame chosen the
     * option row holds two items; with the first it holds three.
     */
    private final FrameItem resizable = new FrameItem(new FrameConfig("resizable", 0.2f, false), R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_replace));
    private final FrameItem fixed = new FrameItem(new FrameConfig("fixed", 0.3f, true), R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_to_front));
    private FrameLayout container;
    private StateHandler stateHandler;
    private UiStateMenu menu;
    private UiConfigFrame config;
    private FrameSettings frameSettings;

    @Before
    public void openEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        stateHandler = new StateHandler();
        menu = stateHandler.getStateModel(UiStateMenu.class);
        // Panels are added to this container, so the child counts below count panel views.
        menu.setToolContainer(container);
        config = stateHandler.getStateModel(UiConfigFrame.class);
        config.setFrameList(resizable, fixed);
        frameSettings = stateHandler.getSettingsModel(FrameSettings.class);
    }

    private void openWithFrame() {
        // A frame is set before opening. Without one, opening shows the replacement panel on top,
        // as the first test checks.
        frameSettings.setFrameConfig(resizable.getConfig());
        menu.openSubTool("imgly_tool_frame");
        // Waits out the 300 ms show animation.
        idle(300);
    }

    private void idle(long ms) {
        // Runs the main-looper tasks and animation frames that fall due within the given time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ViewGroup row(int listId) {
        // Child 0 of a HorizontalListView is its LinearLayout row, and the row's children are the
        // item views.
        return (ViewGroup) ((ViewGroup) container.findViewById(listId)).getChildAt(0);
    }

    private void tap(int listId, int index) {
        // The 300 ms idle lets any panel or slider animation started by the tap finish before the
        // next assertion.
        row(listId).getChildAt(index).performClick();
        idle(300);
    }

    private SeekSlider seekBar() {
        return container.findViewById(R.id.seekBar);
    }

    private void drag(float fraction, int action) {
        SeekSlider bar = seekBar();
        float thumbRadius = 10 * bar.getResources().getDisplayMetrics().density;
        // This mirrors SeekSlider's touch mapping, x = thumbRadius + fraction × (width −
        // 2·thumbRadius), so the slider computes exactly this fraction. The y coordinate does not
        // matter, and fractions outside 0 to 1 land beyond the track.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, thumbRadius + fraction * (bar.getWidth() - 2 * thumbRadius), 1, 0));
    }

    @Test
    public void openingWithoutFrameOpensReplacementOnTop() {
        menu.openSubTool("imgly_tool_frame");
        // Edit mode is set as soon as the tool opens, before any idle.
        assertTrue(frameSettings.getInEditMode());
        assertTrue(menu.getCurrentTool() instanceof FrameToolPanel);
        // The option panel and the replacement panel on top of it.
        assertEquals(2, container.getChildCount());
        assertEquals(3, row(R.id.optionList).getChildCount());
        // Three quick items: the toggle and the two space fillers around it.
        assertEquals(3, row(R.id.quickOptionList).getChildCount());
        assertEquals(2, row(R.id.frameList).getChildCount());
        View quickOptions = container.findViewById(R.id.quickOptionList);
        assertEquals(View.VISIBLE, quickOptions.getVisibility());
        idle(30);
        // The quick options are hidden within 30 ms of opening.
        assertEquals(View.INVISIBLE, quickOptions.getVisibility());

        // Closing without revert removes the replacement panel once its fade ends. One child
        // remains, and the quick options show again.
        menu.closeSubTool(false);
        idle(300);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, quickOptions.getVisibility());
    }

    @Test
    public void choosingAFrameSetsItAndRebuildsTheOptions() {
        menu.openSubTool("imgly_tool_frame");
        // Index 1 is the second frame; choosing it leaves two items in the option row.
        tap(R.id.frameList, 1);
        assertEquals(fixed.getConfig(), frameSettings.getFrameConfig());
        assertEquals(2, row(R.id.optionList).getChildCount());
        tap(R.id.frameList, 0);
        assertEquals(resizable.getConfig(), frameSettings.getFrameConfig());
        assertEquals(3, row(R.id.optionList).getChildCount());
        // After the first frame is chosen again, its item in the frame row is selected.
        assertTrue(row(R.id.frameList).getChildAt(0).isSelected());
    }

    @Test
    public void widthAndOpacityOpenTheSeekBarAndDragSetsThem() {
        openWithFrame();
        // Option 1 opens the slider with max 0.5 and value 0.1.
        tap(R.id.optionList, 1);
        SeekSlider bar = seekBar();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0.5f, bar.getMax(), 0f);
        assertEquals(0.1f, bar.getValue(), 0f);
        // 0.42 of the track is 0.21 of the range 0 to 0.5, yet the scale ends at 0.2.
        drag(0.42f, MotionEvent.ACTION_DOWN);
        assertEquals(0.2f, frameSettings.getFrameScale(), 0f);
        // A fraction past the end is clamped to the max of 0.5.
        drag(1.5f, MotionEvent.ACTION_MOVE);
        assertEquals(0.5f, frameSettings.getFrameScale(), 1e-6f);

        // Option 2 switches the same slider to opacity, with range 0 to 1 and value 1.
        tap(R.id.optionList, 2);
        assertEquals(1f, bar.getMax(), 0f);
        assertEquals(1f, bar.getValue(), 0f);
        // 0.333 of the track yields an opacity of 0.34. The scale stays at 0.5, so the drag writes
        // only the setting that is currently selected.
        drag(0.333f, MotionEvent.ACTION_MOVE);
        assertEquals(0.34f, frameSettings.getFrameOpacity(), 1e-6f);
        assertEquals(0.5f, frameSettings.getFrameScale(), 1e-6f);
        // Tapping the selected option again hides the slider.
        tap(R.id.optionList, 2);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        tap(R.id.optionList, 1);
        // Option 0, tapped while the scale slider is open, hides the slider and makes the
        // replacement panel the current tool.
        tap(R.id.optionList, 0);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertTrue(menu.getCurrentTool() instanceof FrameToolPanel);
    }

    @Test
    public void undoAndRedoRestoreTheValues() {
        // These two toggles are appended after the three default quick items, so index 3 is the
        // redo toggle (id 1) and index 4 is the undo toggle (id 2).
        ToggleOption redo = new ToggleOption(1, R.string.pesdk_frame_title_name, null);
        ToggleOption undo = new ToggleOption(2, R.string.pesdk_frame_title_name, null);
        config.getQuickOptionsList().addAll(Arrays.asList(redo, undo));
        openWithFrame();
        // Both toggles start disabled because nothing has been changed yet.
        assertFalse(undo.isEnabled() || redo.isEnabled());
        tap(R.id.optionList, 1);
        // Down and then up at 0.8 sets the scale to 0.4 (0.8 × 0.5) and enables undo.
        drag(0.8f, MotionEvent.ACTION_DOWN);
        drag(0.8f, MotionEvent.ACTION_UP);
        assertEquals(0.4f, frameSettings.getFrameScale(), 1e-6f);
        assertTrue(undo.isEnabled());

        // Undo restores 0.1 both in the settings and on the slider, disables undo and enables
        // redo.
        tap(R.id.quickOptionList, 4);
        assertEquals(0.1f, frameSettings.getFrameScale(), 0f);
        assertEquals(0.1f, seekBar().getValue(), 0f);
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        // A second undo leaves the scale at 0.1.
        tap(R.id.quickOptionList, 4);
        assertEquals(0.1f, frameSettings.getFrameScale(), 0f);

        // Redo brings back 0.4 on both the settings and the slider, and disables redo.
        tap(R.id.quickOptionList, 3);
        assertEquals(0.4f, frameSettings.getFrameScale(), 1e-6f);
        assertEquals(0.4f, seekBar().getValue(), 1e-6f);
        assertFalse(redo.isEnabled());

        // After an undo, a new slider commit at 0.2 (scale 0.1) disables redo. The next undo lands
        // on 0.1.
        tap(R.id.quickOptionList, 4);
        drag(0.2f, MotionEvent.ACTION_UP);
        assertFalse(redo.isEnabled());
        tap(R.id.quickOptionList, 4);
        assertEquals(0.1f, frameSettings.getFrameScale(), 0f);
    }

    @Test
    public void toFrontMovesTheFrameToTheTopOfTheLayers() {
        LayerListSettings layerSettings = stateHandler.getSettingsModel(LayerListSettings.class);
        FrameSettings otherLayer = new FrameSettings();
        // frameSettings comes first in the layer list and another layer follows it.
        layerSettings.setLayers(new ArrayList<>(Arrays.asList(frameSettings, otherLayer)));
        openWithFrame();
        // Index 1 of the quick row is the toggle between the two space fillers.
        ToggleOption toFront = (ToggleOption) config.getQuickOptionsList().get(1);
        assertTrue(toFront.isEnabled());
        // The tap moves the frame settings to the end of the layer list and disables the toggle,
        // whose view is then drawn at alpha 0.4.
        tap(R.id.quickOptionList, 1);
        assertEquals(Arrays.asList(otherLayer, frameSettings), layerSettings.getLayers());
        assertFalse(toFront.isEnabled());
        assertEquals(0.4f, row(R.id.quickOptionList).getChildAt(1).getAlpha(), 0f);
    }

    @Test
    public void aspectChangeReachesTheReplacementPanel() {
        TransformSettings transformSettings = stateHandler.getSettingsModel(TransformSettings.class);
        // After the tool opens with an aspect already set, the handler reports an init call for
        // the aspect event.
        transformSettings.setAspect(1f);
        menu.openSubTool("imgly_tool_frame");
        assertTrue(stateHandler.hasInitCall("TransformSettings.ASPECT"));
        // A frame added to the live list appears only after the next aspect change reloads the
        // adapter, giving three items.
        config.getFrameList().add(new FrameItem(new FrameConfig("added", 0.1f, false), R.string.pesdk_frame_title_name, null));
        transformSettings.setAspect(1.5f);
        assertEquals(3, row(R.id.frameList).getChildCount());
    }

    @Test
    public void leavingAndReopeningRestoresTheOpenSeekBar() {
        openWithFrame();
        tap(R.id.optionList, 1);
        // Closing without revert ends edit mode and clears the layer selection and the current
        // tool at once. The panel view stays until its 300 ms exit fade ends.
        menu.closeSubTool(false);
        assertFalse(frameSettings.getInEditMode());
        assertNull(stateHandler.getSettingsModel(LayerListSettings.class).getSelected());
        assertNull(menu.getCurrentTool());
        assertEquals(1, container.getChildCount());
        idle(300);
        assertEquals(0, container.getChildCount());

        // With the frame still set, reopening shows the option panel again with the scale slider
        // open and option 1 selected, as it was left.
        menu.openSubTool("imgly_tool_frame");
        idle(300);
        assertSame(FrameOptionToolPanel.class, menu.getCurrentTool().getClass());
        assertEquals(View.VISIBLE, seekBar().getVisibility());
        assertEquals(0.5f, seekBar().getMax(), 0f);
        assertTrue(row(R.id.optionList).getChildAt(1).isSelected());
    }

    @Test
    public void closingWithRevertRestoresTheFirstStep() {
        openWithFrame();
        // Dragging to mid-track sets the opacity to 0.5. Closing with revert then restores the
        // opacity to 1.
        tap(R.id.optionList, 2);
        drag(0.5f, MotionEvent.ACTION_UP);
        assertEquals(0.5f, frameSettings.getFrameOpacity(), 1e-6f);
        menu.closeSubTool(true);
        assertEquals(1f, frameSettings.getFrameOpacity(), 0f);
    }
}

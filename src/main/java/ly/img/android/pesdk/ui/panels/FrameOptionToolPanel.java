/*
 * Drives the frame editing panel. It builds an option list and a quick-option list from
 * UiConfigFrame, turns item clicks into FrameSettings edits, history steps or opening the frame
 * picker, and animates a seek slider that edits either the frame scale or its opacity. The
 * seekBarMode field is the shared state: onItemClick toggles it through setSeekBarMode,
 * updateSeekBarView reads it to pick the slider range and value, and onOnSeekBarValueChange reads
 * it to decide which setting a drag writes. Event handlers for history, layer order, frame config
 * and tool stack keep enabled states and visibility in step. FrameSettings stays in edit mode from
 * onAttached until onBeforeDetach.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.frame.R;
import ly.img.android.pesdk.ui.model.constants.FrameOptionsSeekBarMode;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;

/**
 * One onItemClick serves both lists, so options from either list are told apart only by their
 * numeric id.
 */
public class FrameOptionToolPanel extends AbstractToolPanel implements DataSourceListAdapter.OnItemClickListener<OptionItem>, SeekSlider.OnSeekBarChangeListener {

    public static final String TOOL_ID = "imgly_tool_frame";
    private static final int LAYOUT = R.layout.imgly_panel_tool_frame_options;

    /**
     * Option id of the "to front" option
     **/
    public static final int OPTION_TO_FRONT = 0;


    /**
     * Number of slider steps across its absolute range of -1 to 1 set in onAttached. The
     * mode-specific min and max are applied later in updateSeekBarView.
     */
    private static final int SCALE_VALUE_STEPS = 100;

    private DataSourceListAdapter listAdapter;
    private HorizontalListView optionsListView;
    private ArrayList<OptionItem> optionsList;

    private HorizontalListView quickOptionListView;
    private ArrayList<OptionItem> quickOptionList;
    private DataSourceListAdapter quickListAdapter;

    private SeekSlider seekBar;
    private FrameSettings frameSettings;
    private UiConfigFrame uiConfig;
    private LayerListSettings layerSettings;

    /**
     * NONE means the slider is hidden. The field is not reset on detach, so if this instance is
     * attached again, onAttached restores the slider and the matching list selection.
     */
    @NonNull
    private FrameOptionsSeekBarMode seekBarMode = FrameOptionsSeekBarMode.NONE;

    @Keep
    public FrameOptionToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        frameSettings = getStateHandler().getSettingsModel(FrameSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigFrame.class);
        layerSettings = getStateHandler().getSettingsModel(LayerListSettings.class);
    }

    @Override
    protected void onAttached(Context context, @NonNull View panelView) {
        super.onAttached(context, panelView);

        seekBar = panelView.findViewById(R.id.seekBar);
        optionsListView = panelView.findViewById(ly.img.android.pesdk.ui.R.id.optionList);
        quickOptionListView = panelView.findViewById(R.id.quickOptionList);
        // Turned off again in onBeforeDetach, so the edit mode covers the whole time the panel is
        // attached.
        frameSettings.setInEditMode(true);

        // Without a frame, go straight to the frame replacement tool
        if ("imgly_frame_none".equals(frameSettings.getFrameConfig().getId())) {
            getStateHandler().getStateModel(UiStateMenu.class).openSubTool(FrameToolPanel.TOOL_ID);
        }

        // The slider starts fully transparent and pushed down by its own height. The quick-option
        // list is shifted by the same amount so both can slide up together when a mode is chosen.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setAbsoluteMinMaxValue(-1, 1);
            seekBar.setSteps(SCALE_VALUE_STEPS);
            seekBar.setAlpha(0);
            seekBar.setTranslationY(seekBar.getHeight());
            quickOptionListView.setTranslationY(seekBar.getHeight());
        }

        listAdapter = new DataSourceListAdapter();
        optionsList = createOptionList();
        listAdapter.setData(optionsList);
        // Connect the option items with the option list view
        listAdapter.setOnItemClickListener(this);

        optionsListView.setAdapter(listAdapter);

        // Also add the quick options 
        quickListAdapter = new DataSourceListAdapter();
        quickOptionList = createQuickOptionList();
        quickListAdapter.setData(quickOptionList);
        quickListAdapter.setOnItemClickListener(this);
        quickOptionListView.setAdapter(quickListAdapter);

        // Restores the slider for a mode left over from an earlier attach.
        if (seekBarMode != FrameOptionsSeekBarMode.NONE) {
            updateSeekBarView();
            for (OptionItem option : optionsList) {
                // Selects the option whose id equals the mode's id, so the highlighted entry
                // matches the slider that is shown.
                if (option.getId() == seekBarMode.id) {
                    listAdapter.setSelection(option);
                    break;
                }
            }
        }

    }

    @OnEvent({"HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED"})
    @MainThread
    protected void onHistoryChanged(HistoryState historyState) {
        // Also update the quick options the redo/undo buttons in the upper tool bar
        if (quickOptionList != null) {
            for (OptionItem option : quickOptionList) {
                if (option instanceof ToggleOption) {
                    ToggleOption quickOption = (ToggleOption) option;
                    // Only ids 1 (redo) and 2 (undo) have their enabled state changed. Id 1 is
                    // enabled exactly when hasRedoState(1) is true, and id 2 exactly when
                    // hasUndoState(1) is true. Every ToggleOption is still invalidated below,
                    // whatever its id.
                    if (quickOption.getId() == 1 || quickOption.getId() == 2) {
                        quickOption.setEnabled((quickOption.getId() == 1 && historyState.hasRedoState(1)) || (quickOption.getId() == 2 && historyState.hasUndoState(1)));
                    }
                    assert quickListAdapter != null;
                    quickListAdapter.invalidateItem(quickOption);
                }
            }
        }
    }

    @MainThread
    @OnEvent({"LayerListSettings.LAYER_LIST", "LayerListSettings.SELECTED_LAYER"})
    protected void onLayerOrderChange() {
        if (quickOptionList != null) {
            for (OptionItem option : quickOptionList) {
                if (option instanceof ToggleOption) {
                    ToggleOption quickOption = (ToggleOption) option;
                    // To front is disabled when the selected layer is already on top.
                    if (quickOption.getId() == OPTION_TO_FRONT) {
                        // For example, if the selected layer is already top-most, isLayerAtTop
                        // returns true and the option is disabled.
                        quickOption.setEnabled(!layerSettings.isLayerAtTop(layerSettings.getSelected()));
                    }
                    assert quickListAdapter != null;
                    quickListAdapter.invalidateItem(quickOption);
                }
            }
        }

    }

    /**
     * Overridable hook. Its result is stored in quickOptionList and walked by onHistoryChanged and
     * onLayerOrderChange.
     */
    protected ArrayList<OptionItem> createQuickOptionList() {
        return uiConfig.getQuickOptionsList();
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT;
    }

    @NonNull
    @Override
    protected Animator createShowAnimator(@NonNull View panelView) {
        AnimatorSet set = new AnimatorSet();

        // Fades both lists in while the option list slides up from one list height below to its
        // resting position, over 300 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.getHeight(), 0f)
        );
        set.addListener(new SetHardwareAnimatedViews(optionsListView, quickOptionListView));
        set.setDuration(300);

        return set;
    }

    @NonNull
    @Override
    protected Animator createExitAnimator(@NonNull View panelView) {
        AnimatorSet set = new AnimatorSet();
        // Unlike the show animation, this moves the whole panel view: it fades out and slides down
        // by the option list's height.
        set.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0, optionsListView.getHeight())
        );
        set.addListener(new SetHardwareAnimatedViews(panelView));
        set.setDuration(300);

        return set;
    }

    @Override
    protected void onDetached() {

    }

    @Override
    protected int onBeforeDetach(@NonNull View panelView, boolean revertChanges) {
        // Leaves edit mode before the base class handles the detach, pairing with
        // setInEditMode(true) in onAttached.
        frameSettings.setInEditMode(false);
        return super.onBeforeDetach(panelView, revertChanges);
    }

    protected ArrayList<OptionItem> createOptionList() {
        // Rebuilt on every call, so refresh can drop the scale option, or bring it back, when the
        // frame config changes.
        DataSourceArrayList<OptionItem> optionList = new DataSourceArrayList<OptionItem>(uiConfig.getOptionList());

        // A fixed relative scale leaves nothing to adjust, so drop the scale option (id 3)
        if (frameSettings.getFrameConfig().hasFixedRelativeScale()) {
            for (OptionItem item : optionList) {
                if (item.getId() == 3) {
                    // The break right after the removal ends the for-each loop before its iterator
                    // advances over the changed list.
                    optionList.remove(item);
                    break;
                }
            }
        }
        return optionList;
    }

    @OnEvent({"FrameSettings.FRAME_CONFIG"})
    @Override
    @MainThread
    public void refresh() {
        super.refresh();
        // Runs on FrameSettings.FRAME_CONFIG. The list is rebuilt because the new frame may or may
        // not have a fixed relative scale.
        optionsList = createOptionList();
        if (listAdapter != null) {
            listAdapter.setData(optionsList);
        }
    }

    @Override
    public void onItemClick(OptionItem entity) {
        // Ids 1 and 2 step the panel's local history, which uses history level 1 and the settings
        // from getHistorySettings.
        switch (entity.getId()) {
            case OPTION_TO_FRONT:
                frameSettings.bringToFront();
                break;
            case 1:
                redoLocalState();
                break;
            case 2:
                undoLocalState();
                break;
            case 5:
                replaceCurrentFrame();
                // setSeekBarMode toggles, but passing NONE gives NONE from any mode, so the slider
                // hides whichever mode was active.
                setSeekBarMode(FrameOptionsSeekBarMode.NONE);
                break;
            case 3:
                // Scale
                setSeekBarMode(FrameOptionsSeekBarMode.WIDTH);

                // A fixed relative scale above zero becomes the slider's snap point. Zero or less
                // clears the snap with null.
                float snapValue = frameSettings.getFrameConfig().getFixedRelativeScale();
                seekBar.setSnapValue(snapValue > 0f ? snapValue : null);
                break;
            case 4:
                // Opacity
                setSeekBarMode(FrameOptionsSeekBarMode.OPACITY);
                seekBar.setSnapValue(null);
                break;
        }
    }

    public void replaceCurrentFrame() {
        getStateHandler().getStateModel(UiStateMenu.class).openSubTool(FrameToolPanel.TOOL_ID);
    }

    @MainThread
    private void setSeekBarMode(FrameOptionsSeekBarMode newSeekBarMode) {
        // A toggle: clicking Opacity twice goes OPACITY and then NONE, while clicking Scale during
        // OPACITY switches straight to WIDTH.
        seekBarMode = (seekBarMode == newSeekBarMode) ? FrameOptionsSeekBarMode.NONE : newSeekBarMode;
        updateSeekBarView();
    }


    private AnimatorSet currentSeekBarAnimation = null;

    @MainThread
    @OnEvent(value = {"HistoryState.REDO", "HistoryState.UNDO"}, doInitCall = false)
    protected void updateSeekBarView() {
        if (seekBar == null) {
            return;
        }

        float newSeekBarValue;

        switch (seekBarMode) {
            case NONE:
                // With no mode the slider is hidden, so 0 only resets the value it lands on.
                newSeekBarValue = 0;
                break;
            case WIDTH:
                newSeekBarValue = getWidth();
                break;
            case OPACITY:
                newSeekBarValue = getOpacity();
                break;
            default:
                throw new RuntimeException("Unhandled SeekBar mode");
        }

        final float value = newSeekBarValue;
        // true when the slider should end up shown; it picks the alpha and translation targets
        // below.
        final boolean out = seekBarMode != FrameOptionsSeekBarMode.NONE;

        // Cancels a running animation first, so two animations never drive the same properties at
        // once. Its listener then skips the end step because it sees the cancel.
        if (currentSeekBarAnimation != null) {
            currentSeekBarAnimation.cancel();
            currentSeekBarAnimation = null;
        }
        AnimatorSet set = new AnimatorSet();

        // Min, max and value are only animated when the slider is already visible and one of them
        // differs by more than 0.1. For example, moving the value from 0.5 to 0.8 is a difference
        // of 0.3, so it animates; a difference of 0.05 takes the direct branch.
        if (out && seekBar.getAlpha() > 0.01f && (
                Math.abs(seekBar.getValue() - value) > 0.1f
                        || Math.abs(seekBar.getMin() - seekBarMode.min) > 0.1f
                        || Math.abs(seekBar.getMax() - seekBarMode.max) > 0.1f)
                ) {
            set.playTogether(
                    ObjectAnimator.ofFloat(seekBar, "min",
                            seekBar.getMin(), seekBarMode.min),
                    ObjectAnimator.ofFloat(seekBar, "max",
                            seekBar.getMax(), seekBarMode.max),
                    ObjectAnimator.ofFloat(seekBar, "value",
                            seekBar.getValue(), newSeekBarValue),
                    ObjectAnimator.ofFloat(seekBar, "alpha",
                            seekBar.getAlpha(), out ? 1 : 0),
                    ObjectAnimator.ofFloat(seekBar, "translationY",
                            seekBar.getTranslationY(), out ? 0 : seekBar.getHeight()),
                    ObjectAnimator.ofFloat(quickOptionListView, "translationY",
                            seekBar.getTranslationY(), out ? 0 : seekBar.getHeight())
            );
        } else {
            // A hidden or almost hidden slider, or one already close to its targets, takes the new
            // range and value at once, and only alpha and position are animated.
            if (seekBarMode != FrameOptionsSeekBarMode.NONE) {
                seekBar.setMin(seekBarMode.min);
                seekBar.setMax(seekBarMode.max);
                seekBar.setValue(newSeekBarValue);
            }

            set.playTogether(
                    ObjectAnimator.ofFloat(seekBar, "alpha",
                            seekBar.getAlpha(), out ? 1 : 0),
                    ObjectAnimator.ofFloat(seekBar, "translationY",
                            seekBar.getTranslationY(), out ? 0 : seekBar.getHeight()),
                    ObjectAnimator.ofFloat(quickOptionListView, "translationY",
                            seekBar.getTranslationY(), out ? 0 : seekBar.getHeight())
            );
        }
        set.addListener(new Animator.AnimatorListener() {
            boolean isCanceled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so a fade-in from alpha 0 can be seen.
                seekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isCanceled) {
                    // A fade-out that ends at alpha 0 leaves the slider INVISIBLE. The value is
                    // set again so the slider ends exactly on its target, as the animated value
                    // may stop just short of it.
                    seekBar.setVisibility(seekBar.getAlpha() == 0 ? View.INVISIBLE : View.VISIBLE);
                    seekBar.setValue(value);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCanceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        set.setDuration(300);
        currentSeekBarAnimation = set;
        set.start();

        if (out) {
            // Subtracting translationY gives the slider's resting top on screen even while it is
            // still shifted. For example, a screen y of 1800 with a translation of 120 gives 1680,
            // which is passed to updateStageOverlapping.
            final int[] screenPos = new int[2];
            seekBar.getLocationOnScreen(screenPos);
            final int startYOfSeekbar = (int) (screenPos[1] - seekBar.getTranslationY());
            updateStageOverlapping(startYOfSeekbar);
        } else {
            // -1 is passed when the slider is hidden, instead of a screen position.
            updateStageOverlapping(-1);
        }
    }

    @Override
    public void onOnSeekBarValueChange(SeekSlider seekSlider, float value) {
        // Each slider change writes straight into FrameSettings. A history state is saved only
        // when the thumb is released.
        switch (seekBarMode) {
            case NONE:
                break;
            case WIDTH:
                setWidth(value);
                break;
            case OPACITY:
                setOpacity(value);
                break;
        }
    }

    public void setWidth(float value) {
        if (frameSettings != null) {
            frameSettings.setFrameScale(value);
        }
    }

    public void setOpacity(float value) {
        if (frameSettings != null) {
            frameSettings.setFrameOpacity(value);
        }
    }

    public float getWidth() {
        if (frameSettings != null) {
            return frameSettings.getFrameScale();
        } else {
            return Float.POSITIVE_INFINITY;
        }
    }

    public float getOpacity() {
        if (frameSettings != null) {
            return frameSettings.getFrameOpacity();
        } else {
            return Float.POSITIVE_INFINITY;
        }
    }

    @Nullable
    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // Both frame and layer list settings are part of this panel's local history, so undo and
        // redo also restore the layer order.
        return new Class[]{FrameSettings.class, LayerListSettings.class};
    }

    @Override
    protected int getHistoryLevel() {
        // Level 1 matches the hasRedoState(1) and hasUndoState(1) checks in onHistoryChanged.
        return 1;
    }

    @Override
    public void onOnSeekBarThumbLeaved(SeekSlider seekSlider, float value) {
        // Saves one local history state each time the thumb is released, not each time the value
        // changes, so a whole drag is undone in one step.
        saveLocalState();
    }


    @MainThread
    @OnEvent(value = {"UiStateMenu.TOOL_STACK_CHANGED"}, triggerDelay = 30, ignoreReverts = true)
    public void changeQuickOptionVisibility(UiStateMenu stateModel) {
        if (quickOptionListView != null) {
            // Shown only while this panel is the current tool. INVISIBLE rather than GONE keeps
            // the list's space in the layout.
            quickOptionListView.setVisibility(stateModel.getCurrentTool() == this ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * A tool panel: its view in the tool container, its events and its local history.
 */
public abstract class AbstractToolPanel {

    private final StateHandler stateHandler;
    private View panelView;

    public AbstractToolPanel(@NonNull StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    @NonNull
    protected abstract Animator createShowAnimator(@NonNull View panelView);

    @NonNull
    protected abstract Animator createExitAnimator(@NonNull View panelView);

    protected void onAttached(Context context, @NonNull View panelView) {
    }

    protected void onDetached() {
    }

    /**
     * Adds the panel's view to the container, registers the panel for events and saves the
     * first step of its history level.
     */
    public void attach(ViewGroup container) {
        panelView = LayoutInflater.from(container.getContext()).inflate(getLayoutResource(), container, false);
        container.addView(panelView);
        onAttached(container.getContext(), panelView);
        stateHandler.registerSettingsEventListener(this);
        if (getHistorySettings() != null) {
            saveLocalState();
        }
        createShowAnimator(panelView).start();
    }

    /**
     * Unregisters the panel and removes its view once the exit animation has run.
     */
    public void detach(boolean revertChanges) {
        final View view = panelView;
        int delay = onBeforeDetach(view, revertChanges);
        stateHandler.unregisterSettingsEventListener(this);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            onDetached();
        }, delay);
    }

    /**
     * Reverts the history level to its first step when asked, clears it and starts the exit animation.
     *
     * @return the delay in ms before the view is removed.
     */
    protected int onBeforeDetach(@NonNull View panelView, boolean revertChanges) {
        if (getHistorySettings() != null) {
            HistoryState historyState = stateHandler.getStateModel(HistoryState.class);
            if (revertChanges) {
                historyState.revertToInitial(getHistoryLevel());
            }
            historyState.clear(getHistoryLevel());
        }
        Animator animator = createExitAnimator(panelView);
        animator.start();
        return (int) animator.getDuration();
    }

    public void refresh() {
    }

    /**
     * @return the settings that the panel's history holds, or null for no history.
     */
    @Nullable
    protected Class<? extends Settings>[] getHistorySettings() {
        return null;
    }

    protected int getHistoryLevel() {
        return 0;
    }

    protected void saveLocalState() {
        stateHandler.getStateModel(HistoryState.class).save(getHistoryLevel(), getHistorySettings());
    }

    protected void undoLocalState() {
        stateHandler.getStateModel(HistoryState.class).undo(getHistoryLevel());
    }

    protected void redoLocalState() {
        stateHandler.getStateModel(HistoryState.class).redo(getHistoryLevel());
    }

    /**
     * @param y the screen y from which the panel covers the stage, or -1.
     */
    protected void updateStageOverlapping(int y) {
        stateHandler.getStateModel(UiStateMenu.class).setStageOverlapping(y);
    }
}

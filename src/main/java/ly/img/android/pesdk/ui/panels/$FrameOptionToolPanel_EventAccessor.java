/*
 * Routes named state events to a FrameOptionToolPanel. Each key in the static main-thread map is
 * an event name, and its Call casts the raw receiver to the panel, fetches any needed state model
 * from the caller, and invokes the matching panel method. The synchrony and worker-thread maps are
 * never filled, so these handlers are only reachable through the main-thread map. The init call
 * replays the same handlers once for a newly registered panel, limited to the events the caller
 * reports through hasInitCall. Tool-stack changes are not handled at once; they are scheduled
 * through setTimeOut with a delay of 30 and one shared static callback.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event caller class for {@link ly.img.android.pesdk.ui.panels.FrameOptionToolPanel} and each
 * {@link EventSetInterface}.
 */
public class $FrameOptionToolPanel_EventAccessor implements EventAccessorInterface {

    /**
     * Shared by the TOOL_STACK_CHANGED handler and the init call, so both schedule the same
     * callback object. It reads UiStateMenu from the caller when the timeout fires, not when it is
     * scheduled.
     */
    private static final EventSetInterface.TimeOutCallback changeQuickOptionVisibility = new EventSetInterface.TimeOutCallback() {
        @Override
        public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject) {

            FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

            // Parameters
            UiStateMenu stateModel = caller.getStateModel(UiStateMenu.class);

            object.changeQuickOptionVisibility(stateModel);
        }
    };

    /**
     * Never filled, so getSynchronyCalls returns an empty map.
     */
    private static final TreeMap<String, EventAccessorInterface.Call> synchronyCalls = new TreeMap<String, EventAccessorInterface.Call>();

    @NonNull
    @Override
    public Map<String, EventAccessorInterface.Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    /**
     * Keyed by "Class.EVENT" strings, which TreeMap keeps in sorted order. It is filled once in
     * the static block below and shared by every accessor instance.
     */
    private static final TreeMap<String, EventAccessorInterface.Call> mainThreadCalls = new TreeMap<String, EventAccessorInterface.Call>();

    static {
        mainThreadCalls.put("FrameSettings.FRAME_CONFIG", new EventAccessorInterface.Call() {
            @Override
            public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject, boolean isRevert) {

                FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

                object.refresh();
            }
        });
        // HISTORY_CREATED only refreshes the quick-option enabled states. UNDO and REDO below also
        // resync the seek slider, because the restored settings can differ from what the slider
        // shows.
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new EventAccessorInterface.Call() {
            @Override
            public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject, boolean isRevert) {

                FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

                // Parameters
                HistoryState historyState = caller.getStateModel(HistoryState.class);

                object.onHistoryChanged(historyState);
            }
        });
        mainThreadCalls.put("HistoryState.REDO", new EventAccessorInterface.Call() {
            @Override
            public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject, boolean isRevert) {

                FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

                // Parameters
                HistoryState historyState = caller.getStateModel(HistoryState.class);

                // onHistoryChanged runs before updateSeekBarView, so the undo and redo buttons
                // update even if the slider is absent and updateSeekBarView returns early.
                object.onHistoryChanged(historyState);
                object.updateSeekBarView();
            }
        });
        mainThreadCalls.put("HistoryState.UNDO", new EventAccessorInterface.Call() {
            @Override
            public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject, boolean isRevert) {

                FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

                // Parameters
                HistoryState historyState = caller.getStateModel(HistoryState.class);

                object.onHistoryChanged(historyState);
                object.updateSeekBarView();
            }
        });
        // Both layer events lead to the same onLayerOrderChange, because a reorder and a new
        // selection can each change whether the selected layer is on top.
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new EventAccessorInterface.Call() {
            @Override
            public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject, boolean isRevert) {

                FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

                object.onLayerOrderChange();
            }
        });
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new EventAccessorInterface.Call() {
            @Override
            public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject, boolean isRevert) {

                FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

                object.onLayerOrderChange();
            }
        });
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new EventAccessorInterface.Call() {
            @Override
            public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject, boolean isRevert) {

                FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

                // Reverts are ignored for this event
                if (isRevert) {
                    return;
                }

                // This schedules the panel's changeQuickOptionVisibility instead of calling it.
                // The value 30 matches the triggerDelay declared on that panel method.
                caller.setTimeOut(30, object, changeQuickOptionVisibility);
            }
        });
    }

    @NonNull
    @Override
    public Map<String, EventAccessorInterface.Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    private static final TreeMap<String, EventAccessorInterface.Call> workerThreadCalls = new TreeMap<String, EventAccessorInterface.Call>();


    @NonNull
    @Override
    public Map<String, EventAccessorInterface.Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    /**
     * May run off the main thread, so each replayed handler is posted with
     * ThreadUtils.runOnMainThread. updateSeekBarView is not replayed here, which matches
     * doInitCall = false on the panel.
     */
    private static EventAccessorInterface.Call initCall = new EventAccessorInterface.Call() {
        @Override
        public void call(@NonNull final EventSetInterface caller, @NonNull final Object rawObject, boolean isRevert) {
            final FrameOptionToolPanel object = (FrameOptionToolPanel) rawObject;

            // The three history events are merged into one condition, so onHistoryChanged is
            // posted at most once even if all three have init calls.
            if (caller.hasInitCall("HistoryState.UNDO") ||
                    caller.hasInitCall("HistoryState.REDO") ||
                    caller.hasInitCall("HistoryState.HISTORY_CREATED")) {
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        object.onHistoryChanged(caller.getStateModel(HistoryState.class));
                    }
                });
            }

            if (caller.hasInitCall("LayerListSettings.LAYER_LIST") ||
                    caller.hasInitCall("LayerListSettings.SELECTED_LAYER")) {
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        object.onLayerOrderChange();
                    }
                });
            }

            if (caller.hasInitCall("FrameSettings.FRAME_CONFIG")) {
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        object.refresh();
                    }
                });
            }
            // The scheduling itself is posted to the main thread, like the other replays, instead
            // of calling changeQuickOptionVisibility directly.
            if (caller.hasInitCall("UiStateMenu.TOOL_STACK_CHANGED")) {
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        caller.setTimeOut(30, object, changeQuickOptionVisibility);
                    }
                });
            }
        }
    };

    @NonNull
    @Override
    public EventAccessorInterface.Call getInitCall() {
        return initCall;
    }

}

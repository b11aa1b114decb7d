/*
 * Connects FrameToolPanel to the TransformSettings.ASPECT event. The only main-thread handler
 * fetches the TransformSettings model from the caller and passes it to onAspectChange. The
 * synchrony and worker-thread maps are never filled. The init call replays that one handler on the
 * main thread when the caller reports an init call for ASPECT, so a newly registered panel gets
 * the current aspect without waiting for a change.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event caller class for {@link ly.img.android.pesdk.ui.panels.FrameToolPanel} and each
 * {@link EventSetInterface}.
 */
public class $FrameToolPanel_EventAccessor implements EventAccessorInterface {


    /**
     * Never filled, so getSynchronyCalls returns an empty map.
     */
    private static final TreeMap<String, EventAccessorInterface.Call> synchronyCalls = new TreeMap<String, EventAccessorInterface.Call>();

    @NonNull
    @Override
    public Map<String, EventAccessorInterface.Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    private static final TreeMap<String, EventAccessorInterface.Call> mainThreadCalls = new TreeMap<String, EventAccessorInterface.Call>();

    static {
        // The TransformSettings model is read from the caller at dispatch time, so onAspectChange
        // gets the state as it is when the event is delivered.
        mainThreadCalls.put("TransformSettings.ASPECT", new EventAccessorInterface.Call() {
            @Override
            public void call(@NonNull EventSetInterface caller, @NonNull Object rawObject, boolean isRevert) {

                FrameToolPanel object = (FrameToolPanel) rawObject;

                // Parameters
                TransformSettings stateModel = caller.getStateModel(TransformSettings.class);

                object.onAspectChange(stateModel);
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
     * The init call may run off the main thread, so the aspect handler is posted through
     * ThreadUtils.runOnMainThread rather than called directly.
     */
    private static EventAccessorInterface.Call initCall = new EventAccessorInterface.Call() {
        @Override
        public void call(@NonNull final EventSetInterface caller, @NonNull final Object rawObject, boolean isRevert) {
            final FrameToolPanel object = (FrameToolPanel) rawObject;

            // Nothing is replayed unless the caller reports an init call for this exact event key.
            if (caller.hasInitCall("TransformSettings.ASPECT")) {
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        object.onAspectChange(caller.getStateModel(TransformSettings.class));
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

package ly.img.android.pesdk.backend.model;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Routes the events of an {@link EventSetInterface} to the handlers of one class, by event name.
 */
public interface EventAccessorInterface {

    @NonNull
    Map<String, Call> getSynchronyCalls();

    @NonNull
    Map<String, Call> getMainThreadCalls();

    @NonNull
    Map<String, Call> getWorkerThreadCalls();

    /**
     * Called on registration, to replay the events that were dispatched before.
     */
    @NonNull
    Call getInitCall();

    interface Call {
        void call(@NonNull EventSetInterface caller, @NonNull Object object, boolean isRevert);
    }
}

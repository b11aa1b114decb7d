package ly.img.android.pesdk.backend.model;

import androidx.annotation.NonNull;

/**
 * The source of state events, as the event accessors see it.
 */
public interface EventSetInterface {

    <T> T getStateModel(Class<T> stateClass);

    /**
     * Calls the callback with the object on the main thread after the delay.
     */
    void setTimeOut(int ms, Object object, TimeOutCallback callback);

    /**
     * @return true once the event has been dispatched.
     */
    boolean hasInitCall(String event);

    interface TimeOutCallback {
        void call(@NonNull EventSetInterface caller, @NonNull Object object);
    }
}

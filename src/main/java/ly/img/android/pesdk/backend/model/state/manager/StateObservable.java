package ly.img.android.pesdk.backend.model.state.manager;

/**
 * A model created and kept by a {@link StateHandler}; its events go to that handler.
 */
public abstract class StateObservable {

    private StateHandler stateHandler;

    void bindStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public void dispatchEvent(String event, boolean isRevert) {
        if (stateHandler != null) {
            stateHandler.dispatchEvent(event, isRevert);
        }
    }
}

package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;

/**
 * Registers this library's modules with a new state handler.
 */
public final class SdkInit {

    private SdkInit() {
    }

    public static void init(SettingsHolderInterface stateHandler) {
        InitUiFrame.init(stateHandler);
    }
}

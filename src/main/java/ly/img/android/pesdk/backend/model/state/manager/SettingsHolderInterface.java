package ly.img.android.pesdk.backend.model.state.manager;

/**
 * Holds the settings and state models of an editor.
 */
public interface SettingsHolderInterface {
}

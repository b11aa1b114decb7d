/*
 * Registers the frame option and frame tool panels with UiState, each paired with a title string
 * resource under the same tool ID, when the class is first initialized.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.frame.R;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;

final class InitUiFrame {
    /**
     * The body is empty on purpose: calling this static method makes the JVM initialize the class,
     * so the registrations below run once per class loader, however often init is called.
     */
    static void init(SettingsHolderInterface stateHandler) {}

    static {
        // The panel and title for each tool are linked by sharing TOOL_ID.
        UiState.addPanel(
                new PanelData(
                        FrameOptionToolPanel.TOOL_ID,
                        FrameOptionToolPanel.class
                )
        );
        UiState.addTitle(
                new TitleData(
                        FrameOptionToolPanel.TOOL_ID,
                        R.string.pesdk_frame_title_options
                )
        );

        UiState.addPanel(
                new PanelData(
                        FrameToolPanel.TOOL_ID,
                        FrameToolPanel.class
                )
        );
        UiState.addTitle(
                new TitleData(
                        FrameToolPanel.TOOL_ID,
                        R.string.pesdk_frame_title_name
                )
        );
    }
}

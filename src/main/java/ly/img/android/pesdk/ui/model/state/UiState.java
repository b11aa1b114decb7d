/*
 * Static registries that map tool ids to their panel data and titles. UiStateMenu resolves panel
 * classes here, and FrameExample resolves titles.
 */
package ly.img.android.pesdk.ui.model.state;

import java.util.HashMap;

import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

/**
 * The tools that the modules register, by tool id.
 */
public class UiState {

    private static final HashMap<String, PanelData> panels = new HashMap<>();
    private static final HashMap<String, TitleData> titles = new HashMap<>();

    public static void addPanel(PanelData panelData) {
        panels.put(panelData.getId(), panelData);
    }

    public static void addTitle(TitleData titleData) {
        titles.put(titleData.getId(), titleData);
    }

    public static PanelData getPanelData(String toolId) {
        // Returns null for an id that was never added. A later add under the same id replaces the
        // earlier entry.
        return panels.get(toolId);
    }

    public static TitleData getTitleData(String toolId) {
        return titles.get(toolId);
    }
}

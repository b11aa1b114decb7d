package ly.img.android.pesdk.ui.model.state;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * The stack of open tool panels, shown in the tool container.
 */
public class UiStateMenu extends StateObservable {

    private final ArrayList<AbstractToolPanel> toolStack = new ArrayList<>();
    /** Each tool's panel is created once and kept, so it finds its own state again when reopened. */
    private final HashMap<String, AbstractToolPanel> panels = new HashMap<>();
    private ViewGroup toolContainer;
    private int stageOverlapping = -1;

    public void setToolContainer(ViewGroup toolContainer) {
        this.toolContainer = toolContainer;
    }

    /**
     * Opens the tool on top of the open ones.
     */
    public void openSubTool(String toolId) {
        AbstractToolPanel panel = panels.get(toolId);
        if (panel == null) {
            try {
                panel = UiState.getPanelData(toolId).getPanelClass().getConstructor(StateHandler.class).newInstance(getStateHandler());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create the panel of " + toolId, e);
            }
            panels.put(toolId, panel);
        }
        toolStack.add(panel);
        panel.attach(toolContainer);
        dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false);
    }

    /**
     * Closes the top tool.
     *
     * @param revertChanges whether the tool's changes are reverted.
     */
    public void closeSubTool(boolean revertChanges) {
        if (!toolStack.isEmpty()) {
            toolStack.remove(toolStack.size() - 1).detach(revertChanges);
            dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false);
        }
    }

    public AbstractToolPanel getCurrentTool() {
        return toolStack.isEmpty() ? null : toolStack.get(toolStack.size() - 1);
    }

    /**
     * @return the screen y from which the tool panels cover the stage, or -1.
     */
    public int getStageOverlapping() {
        return stageOverlapping;
    }

    public void setStageOverlapping(int stageOverlapping) {
        this.stageOverlapping = stageOverlapping;
    }
}

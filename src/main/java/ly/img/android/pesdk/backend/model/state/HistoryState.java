/*
 * Keeps an undo history per integer level. save appends clones of the handler's settings models as
 * a step, and undo and redo move the level's position and copy that step's values back into the
 * live models. clear drops the level, and a level without steps has position -1.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.ArrayList;
import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;

/**
 * The undo history: per level, snapshots of settings and the position of the current one.
 */
public class HistoryState extends StateObservable {

    private final HashMap<Integer, ArrayList<Settings[]>> steps = new HashMap<>();
    private final HashMap<Integer, Integer> positions = new HashMap<>();

    /**
     * Drops the steps after the current one and adds a snapshot of the settings as the new current step.
     */
    public void save(int level, Class<? extends Settings>[] settingsClasses) {
        ArrayList<Settings[]> levelSteps = steps.computeIfAbsent(level, key -> new ArrayList<>());
        // Saving after an undo discards the redo branch. With steps [A, B, C] at position 0, B and
        // C are removed and the new step gives [A, D] at position 1.
        levelSteps.subList(getPosition(level) + 1, levelSteps.size()).clear();
        Settings[] snapshot = new Settings[settingsClasses.length];
        for (int i = 0; i < snapshot.length; i++) {
            // The clone serves as a snapshot because ImglySettings.clone gives it its own copy of
            // the value list.
            snapshot[i] = (Settings) getStateHandler().getSettingsModel(settingsClasses[i]).clone();
        }
        levelSteps.add(snapshot);
        positions.put(level, levelSteps.size() - 1);
        dispatchEvent("HistoryState.HISTORY_CREATED", false);
    }

    public boolean hasUndoState(int level) {
        // Position 0 is the first saved step, so undo never moves below it.
        return getPosition(level) > 0;
    }

    public boolean hasRedoState(int level) {
        return steps.containsKey(level) && getPosition(level) < steps.get(level).size() - 1;
    }

    public void undo(int level) {
        if (hasUndoState(level)) {
            revertTo(level, getPosition(level) - 1);
            dispatchEvent("HistoryState.UNDO", false);
        }
    }

    public void redo(int level) {
        if (hasRedoState(level)) {
            revertTo(level, getPosition(level) + 1);
            dispatchEvent("HistoryState.REDO", false);
        }
    }

    /**
     * Reverts the settings to the first step of the level.
     */
    public void revertToInitial(int level) {
        if (steps.containsKey(level)) {
            revertTo(level, 0);
        }
    }

    public void clear(int level) {
        steps.remove(level);
        positions.remove(level);
    }

    private int getPosition(int level) {
        Integer position = positions.get(level);
        return position == null ? -1 : position;
    }

    private void revertTo(int level, int position) {
        // The position is stored first, so handlers of the events that revertTo dispatches already
        // see it.
        positions.put(level, position);
        for (Settings snapshot : steps.get(level).get(position)) {
            // Values are copied into the handler's live model of the snapshot's class; the
            // snapshot itself never becomes that model.
            getStateHandler().getSettingsModel(snapshot.getClass()).revertTo(snapshot);
        }
    }
}

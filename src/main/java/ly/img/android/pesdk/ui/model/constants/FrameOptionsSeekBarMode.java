package ly.img.android.pesdk.ui.model.constants;

/**
 * What the seek bar of the frame options edits, with the id of its option and its range.
 */
public enum FrameOptionsSeekBarMode {
    NONE(-1, 0f, 1f),
    WIDTH(3, 0f, 0.5f),
    OPACITY(4, 0f, 1f);

    public final int id;
    public final float min;
    public final float max;

    FrameOptionsSeekBarMode(int id, float min, float max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }
}

/*
 * An immutable value describing a frame by its id, its relative scale and whether that scale is
 * fixed. equals and hashCode cover all three fields, so configs match by value, as when
 * ImglySettings.equals compares value lists.
 */
package ly.img.android.pesdk.backend.model.config;

import java.io.Serializable;
import java.util.Objects;

/**
 * A frame: its id, and its relative scale, which either is fixed or is the scale that a
 * resizable frame snaps to.
 */
public class FrameConfig implements Serializable {

    private final String id;
    private final float fixedRelativeScale;
    private final boolean scaleFixed;

    public FrameConfig(String id, float fixedRelativeScale, boolean scaleFixed) {
        this.id = id;
        this.fixedRelativeScale = fixedRelativeScale;
        this.scaleFixed = scaleFixed;
    }

    public String getId() {
        return id;
    }

    public float getFixedRelativeScale() {
        return fixedRelativeScale;
    }

    public boolean hasFixedRelativeScale() {
        return scaleFixed;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FrameConfig)) {
            return false;
        }
        FrameConfig config = (FrameConfig) other;
        // Floats are compared with ==, so 0.1f and a computed 0.1000001f make different configs.
        return id.equals(config.id) && fixedRelativeScale == config.fixedRelativeScale && scaleFixed == config.scaleFixed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, fixedRelativeScale, scaleFixed);
    }
}

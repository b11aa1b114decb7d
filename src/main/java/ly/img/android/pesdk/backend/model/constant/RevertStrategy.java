package ly.img.android.pesdk.backend.model.constant;

/**
 * How a settings value is restored from a history step.
 */
public enum RevertStrategy {
    /** The value is restored as it is, so it must be replaced, never changed in place. */
    PRIMITIVE
}

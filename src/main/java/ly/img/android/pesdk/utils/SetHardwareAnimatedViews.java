/*
 * An animator listener that, when the animation starts, records each view's current layer type and
 * switches the view to a hardware layer. When it ends, the listener restores the recorded types by
 * index. The two arrays run in parallel, so the views passed to the constructor fix both their
 * order and their count.
 */
package ly.img.android.pesdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Puts the views on a hardware layer while the animation runs, and back afterwards.
 */
public class SetHardwareAnimatedViews extends AnimatorListenerAdapter {

    private final View[] views;
    private final int[] layerTypes;

    public SetHardwareAnimatedViews(View... views) {
        this.views = views;
        // If onAnimationEnd runs without a prior onAnimationStart, it restores the entries that
        // still hold their initial zeros.
        this.layerTypes = new int[views.length];
    }

    @Override
    public void onAnimationStart(Animator animation) {
        for (int i = 0; i < views.length; i++) {
            layerTypes[i] = views[i].getLayerType();
            views[i].setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (int i = 0; i < views.length; i++) {
            views[i].setLayerType(layerTypes[i], null);
        }
    }
}

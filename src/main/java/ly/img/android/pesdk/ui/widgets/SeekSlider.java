/*
 * A slider whose value stays in [min, max] and moves in steps measured over a separate absolute
 * range. Each touch maps x to a value, rounds it to the step grid anchored at absoluteMin, clamps
 * it, snaps it, stores it and notifies the listener. onDraw paints the track and places the thumb
 * at the value's fraction of [min, max]. The setters for min, max and value redraw; the absolute
 * range, steps and snap value only affect the next touch.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A slider for a value between min and max, in steps of the absolute range, snapping near the
 * snap value.
 */
public class SeekSlider extends View {

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(SeekSlider seekSlider, float value);

        void onOnSeekBarThumbLeaved(SeekSlider seekSlider, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0f;
    private float max = 1f;
    private float value = 0f;
    private float absoluteMin = 0f;
    private float absoluteMax = 1f;
    /**
     * With the default absolute range of 0 to 1, 100 steps give a step size of 0.01.
     */
    private int steps = 100;
    @Nullable
    private Float snapValue;
    private OnSeekBarChangeListener listener;

    public SeekSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten dp converted to pixels. This one figure sets the track inset, the touch mapping and
        // the thumb size, and the tests' drag helper recomputes it the same way.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setAbsoluteMinMaxValue(float absoluteMin, float absoluteMax) {
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
    }

    /**
     * @param steps the number of steps in the absolute range.
     */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setSnapValue(@Nullable Float snapValue) {
        this.snapValue = snapValue;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fraction 0 is at x = thumbRadius and 1 is at width − thumbRadius. A touch outside that
        // span gives a fraction below 0 or above 1.
        float fraction = (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius);
        float stepSize = (absoluteMax - absoluteMin) / steps;
        // Rounding is done relative to absoluteMin, not min. With the defaults (range 0 to 1, step
        // 0.01), a fraction of 0.333 gives 33.3 steps, which round to 33, so the value is 0.33.
        float newValue = absoluteMin + Math.round((min + fraction * (max - min) - absoluteMin) / stepSize) * stepSize;
        // Clamping comes after rounding. For example, with min 0, max 0.5 and step 0.01, a
        // fraction of 1.5 gives 0.75, which becomes 0.5.
        newValue = Math.max(min, Math.min(max, newValue));
        // The snap window is one twentieth of [min, max]. With a range of 0 to 1 and a snap value
        // of 0.5, any value strictly between 0.45 and 0.55 becomes 0.5. Snapping runs after the
        // clamp.
        if (snapValue != null && Math.abs(newValue - snapValue) < (max - min) / 20) {
            newValue = snapValue;
        }
        setValue(newValue);
        // Without a listener the value is still stored and redrawn.
        if (listener != null) {
            listener.onOnSeekBarValueChange(this, value);
            int action = event.getActionMasked();
            // The value change fires on every event. On up or cancel the thumb-left callback fires
            // afterwards with the same value.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onOnSeekBarThumbLeaved(this, value);
            }
        }
        // Returning true for the down event keeps the following moves and the up coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float span = getWidth() - 2 * thumbRadius;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(0xFF9E9E9E);
        canvas.drawLine(thumbRadius, y, thumbRadius + span, y, paint);
        paint.setColor(0xFF1E88E5);
        // When max ≤ min the thumb sits at the left end, which avoids dividing by zero or by a
        // negative span.
        float fraction = max > min ? (value - min) / (max - min) : 0f;
        canvas.drawCircle(thumbRadius + span * fraction, y, thumbRadius, paint);
    }
}

/*
 * Draws an animated thermometer whose mercury height follows a value between 0 and 40.
 * setValueAndStartAnim clamps the target, cancels any running animator and steps the shared value
 * field over one second, redrawing at each step. onDraw derives every shape from the view's
 * current width and height and fills the tube in proportion to value out of 40. setThermometerBg
 * only changes the background colour and redraws.
 */
package com.melsaza.fairythermometer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsaza.fairythermometer.R;

/**
 * A thermometer: a glass tube over a bulb, on a coloured ground. The mercury rises from 0 (empty)
 * to 40 (full).
 */
public class ThermometerView extends View {
    private static final float MAX_VALUE = 40f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int bgColor = Color.WHITE;
    private float value;
    private ValueAnimator animator;

    public ThermometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThermometerBg(int color) {
        bgColor = color;
        invalidate();
    }

    /**
     * Moves the mercury from where it stands to value (kept within 0 to 40) in one second.
     */
    public void setValueAndStartAnim(float value) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the value currently shown, so a new call during an animation
        // carries on from there. The target is clamped to the range: 45 becomes 40 and -3 becomes
        // 0.
        animator = ValueAnimator.ofFloat(this.value, Math.max(0f, Math.min(MAX_VALUE, value)));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ThermometerView.this.value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // All sizes scale with the smaller side. For example, with w=100 and h=300: radius=30,
        // half=15, cx=50 and bulbY=300-30-15=255.
        float radius = Math.min(w, h) * 0.3f;
        float half = radius / 2;
        float cx = w / 2;
        float bulbY = h - radius - half;

        paint.setColor(bgColor);
        rect.set(0, 0, w, h);
        // A corner radius of w/2 rounds the short ends fully.
        canvas.drawRoundRect(rect, w / 2, w / 2, paint);

        paint.setColor(Color.LTGRAY);
        rect.set(cx - half, half, cx + half, bulbY);
        canvas.drawRoundRect(rect, half, half, paint);
        canvas.drawCircle(cx, bulbY, radius, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.object_mode_color));
        // top moves linearly from bulbY at value 0 up to radius at value 40. With the example
        // sizes and value 20: 255 - 225 × 0.5 = 142.5.
        float top = bulbY - (bulbY - radius) * value / MAX_VALUE;
        rect.set(cx - half / 2, top, cx + half / 2, bulbY);
        canvas.drawRect(rect, paint);
        // The inner bulb is 0.7 of the grey bulb, so a grey rim stays visible around the mercury.
        canvas.drawCircle(cx, bulbY, radius * 0.7f, paint);
    }
}

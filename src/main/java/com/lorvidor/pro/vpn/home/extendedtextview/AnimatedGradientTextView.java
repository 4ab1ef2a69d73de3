/*
 * Sets a three-stop LinearGradient (text colour, white, text colour) as the text paint's shader. A
 * repeating ValueAnimator slides that gradient sideways and redraws the text on each frame.
 */
package com.lorvidor.pro.vpn.home.extendedtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text over which a light band sweeps while the gradient runs.
 */
public class AnimatedGradientTextView extends AppCompatTextView {

    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;

    public AnimatedGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startGradient() {
        stopGradient(true);
        // The span is at least 1 so the gradient has a width before layout, when getWidth is 0.
        // The width is read only here, so a later resize keeps the old span.
        float width = Math.max(getWidth(), 1);
        int color = getCurrentTextColor();
        LinearGradient gradient = new LinearGradient(0, 0, width, 0,
                new int[]{color, Color.WHITE, color}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        // The white middle starts at -width/2 and ends at 1.5 × width, off the text at both ends.
        // For a width of 200 it runs from -100 to 300 in each 1.5 s cycle, and CLAMP fills beyond
        // the ends with the text colour.
        animator = ValueAnimator.ofFloat(-width, width);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            matrix.setTranslate((float) animation.getAnimatedValue(), 0);
            gradient.setLocalMatrix(matrix);
            invalidate();
        });
        animator.start();
    }

    /**
     * Stops the sweep; with clear the text goes back to its plain colour, else the band stays.
     */
    public void stopGradient(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (clear) {
            getPaint().setShader(null);
        }
        invalidate();
    }
}

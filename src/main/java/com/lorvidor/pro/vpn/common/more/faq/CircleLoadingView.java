/*
 * Draws a loading indicator of eight dots evenly spaced on a circle, each sized by triangleWave of
 * a shared offset plus a per-dot phase step of 2, so the size peak travels around the ring. The
 * first onDraw measures the view and starts a 1000 ms ValueAnimator from 0 to waveLength.
 * startAnimation reposts itself after each run, and while the animator runs, onDraw copies its
 * value into offset and invalidates, which keeps redrawing.
 */
package com.lorvidor.pro.vpn.common.more.faq;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvidor.pro.vpn.config.R;

public class CircleLoadingView extends View {

    private Paint paint;
    private int centerX;
    private int centerY;
    private float radius;
    /**
     * The period of triangleWave; dot radii peak at half of it, which is 11.
     */
    private int waveLength = 22;
    private boolean started = false;
    private ValueAnimator animator;
    /**
     * Used only for frames drawn before the animator first reports a value.
     */
    private float offset = 10;
    private float fullTurn;

    public CircleLoadingView(Context context) {
        super(context);
        initPaint(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.color_FFB83B));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is computed on the first draw because width and height are zero before layout;
        // later size changes are not picked up.
        if (!started) {
            started = true;
            startAnimation();
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            fullTurn = (float) (2 * Math.PI);
            // Leaves a gap of waveLength at the edge, so each dot fits: a width of 200 gives
            // centerX 100 and radius 78, and a dot of at most 11 never reaches the side.
            radius = centerX - waveLength;
        }
        // Dot k sits at angle k*π/4, using sin for x and cos for y, so k=0 is directly below the
        // centre and k=2 is to its right.
        canvas.drawCircle((float) (centerX + radius * Math.sin(fullTurn / 8 * 0)),
                (float) (centerY + radius * Math.cos(fullTurn / 8 * 0)),  triangleWave(offset), paint);
        canvas.drawCircle((float) (centerX + radius * Math.sin(fullTurn / 8)),
                (float) (centerY + radius * Math.cos(fullTurn / 8)),  triangleWave(offset + 2), paint);
        canvas.drawCircle((float) (centerX + radius * Math.sin(fullTurn / 8 * 2)),
                (float) (centerY + radius * Math.cos(fullTurn / 8 * 2)),  triangleWave(offset + 4), paint);
        canvas.drawCircle((float) (centerX + radius * Math.sin(fullTurn / 8 * 3)),
                (float) (centerY + radius * Math.cos(fullTurn / 8 * 3)),  triangleWave(offset + 6), paint);
        canvas.drawCircle((float) (centerX + radius * Math.sin(fullTurn / 8 * 4)),
                (float) (centerY + radius * Math.cos(fullTurn / 8 * 4)),  triangleWave(offset + 8), paint);
        canvas.drawCircle((float) (centerX + radius * Math.sin(fullTurn / 8 * 5)),
                (float) (centerY + radius * Math.cos(fullTurn / 8 * 5)),  triangleWave(offset + 10), paint);
        canvas.drawCircle((float) (centerX + radius * Math.sin(fullTurn / 8 * 6)),
                (float) (centerY + radius * Math.cos(fullTurn / 8 * 6)),  triangleWave(offset + 12), paint);
        canvas.drawCircle((float) (centerX + radius * Math.sin(fullTurn / 8 * 7)),
                (float) (centerY + radius * Math.cos(fullTurn / 8 * 7)),  triangleWave(offset + 14), paint);
        // animator is never null here, because the first pass through the block above creates it.
        if (animator.isRunning()) {
            offset = (float) animator.getAnimatedValue();
            invalidate();
        }
    }

    // Folds x into a triangle wave that stays between 0 and waveLength / 2
    private float triangleWave(float x) {
        if (x <= waveLength / 2) {
            return x;
        } else if(x >= waveLength) {
            // Inputs reach 22 + 14 = 36, so a second fold is needed: 24 gives 2, 36 gives 8, and
            // 15 falls to the final branch and gives 7.
            if (x < waveLength * 3 / 2 ) {
                return x - waveLength;
            }
            return 2 * waveLength - x;
        } else {
            return waveLength - x;
        }
    }

    /**
     * Creates the animator once and restarts it afterwards; the posted runnable calls this method
     * again after each 1000 ms run, chaining the cycles.
     */
    private void startAnimation() {
        if (animator == null) {
            // One run sweeps offset linearly across a full wave period, 0 to 22.
            animator = ValueAnimator.ofFloat(0, waveLength);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.start();
        } else {
            animator.start();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
                invalidate();
            }
        }, animator.getDuration());
        invalidate();
    }
}

/*
 * Animates a view's height by rewriting its layout params on every frame; the whole pixel range is
 * interpolated by a ValueAnimator.
 */
package com.lorvidor.pro.vpn.common.more.faq.expand;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimator {
    public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        public HeightUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The animated value is an Integer from ofInt; setLayoutParams is called again so the
            // new height causes a layout pass.
            lp.height = (int) valueAnimator.getAnimatedValue();
            view.setLayoutParams(lp);
        }
    }

    public static Animator createHeightAnimator(View view, int start, int end) {
        final ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new HeightUpdateListener(view));

        return animator;
    }

}

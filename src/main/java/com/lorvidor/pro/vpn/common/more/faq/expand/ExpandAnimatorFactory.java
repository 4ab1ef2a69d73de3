/*
 * Builds animators that grow or shrink a view's height from its current measured size to the size
 * it measures at after its content changes. createHolderExpandAnimator and
 * createViewExpandAnimator measure before and after, then hand both heights to
 * HeightAnimator.createHeightAnimator. Listeners are attached to the returned animator: one stops
 * RecyclerView from recycling the holder while it runs, and one puts the layout params back to
 * MATCH_PARENT width and WRAP_CONTENT height when it ends. Callers must change the content, for
 * example the visibility of a child, before calling, and then start the animator themselves.
 */
package com.lorvidor.pro.vpn.common.more.faq.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandAnimatorFactory {

    /**
     * Marks the holder as not recyclable while an animation runs, so RecyclerView does not rebind
     * its item view to another position mid-animation; cancel and end both release it.
     */
    public static class HolderStateListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder holder;

        public HolderStateListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            holder.setIsRecyclable(false);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            holder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.setIsRecyclable(true);
        }
    }

    /**
     * On end, writes fixed layout width and height back to the view, replacing the literal pixel
     * height the height animator left in its layout params.
     */
    public static class LayoutRestoreListener extends AnimatorListenerAdapter {
        private final View view;
        private final int width;
        private final int height;

        public LayoutRestoreListener(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = height;

            view.setLayoutParams(lp);
        }
    }

    public static Animator createHolderExpandAnimator(RecyclerView.ViewHolder holder) {
        // The parent's measured width caps the remeasure below, so a view that is not attached to
        // a parent cannot be measured and is rejected.
        final View parent = (View) holder.itemView.getParent();
        if (parent == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // Read before measure() because measuring overwrites the measured height; this is the
        // height currently on screen.
        int start = holder.itemView.getMeasuredHeight();

        // Width is at most the parent's width and height is unbounded, so the result is the
        // natural height of the current content, e.g. 120 before a hidden answer is made visible
        // and 300 after.
        holder.itemView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        int end = holder.itemView.getMeasuredHeight();

        final Animator animator = HeightAnimator.createHeightAnimator(holder.itemView, start, end);
        animator.addListener(new HolderStateListener(holder));

        // Resetting to WRAP_CONTENT after the end lets the item resize normally later instead of
        // staying pinned at the final animated pixel height.
        animator.addListener(new LayoutRestoreListener(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return animator;
    }

    /**
     * Same measure-and-animate steps as createHolderExpandAnimator, for a plain view; no recycling
     * lock is added because there is no holder.
     */
    public static Animator createViewExpandAnimator(View view) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        int start = view.getMeasuredHeight();

        view.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        int end = view.getMeasuredHeight();

        final Animator animator = HeightAnimator.createHeightAnimator(view, start, end);
        animator.addListener(new LayoutRestoreListener(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return animator;
    }

}

/*
 * Expands and collapses a detail view inside RecyclerView items, one item at a time. ExpandManager
 * keeps the adapter position of the single expanded item, or -1 for none; bindState applies that
 * state instantly when a holder is bound, and toggle changes it with animation. expand and
 * collapse first set the detail view's visibility, then use ExpandAnimatorFactory to animate the
 * item height to the new measured size, and report the change through ExpandListener. Holders must
 * implement ExpandableHolder to supply the view that is shown or hidden.
 */
package com.lorvidor.pro.vpn.common.more.faq.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FaqAnimations {
    public static class ExpandManager<VH extends RecyclerView.ViewHolder & ExpandableHolder> {
        /**
         * Adapter position of the expanded item; -1 means nothing is expanded, so at most one item
         * is open.
         */
        private int expandedPosition = -1;

        /**
         * Meant to be called while binding; applies the state without animation so that a recycled
         * holder shows the state of its new position rather than its old one.
         */
        public void bindState(VH holder, int position) {
            if (position == expandedPosition) {
                expand(holder, holder.getExpandView(), false, null);
            } else {
                collapse(holder, holder.getExpandView(), false, null);
            }
        }

        public boolean isExpanded(VH holder) {
            return expandedPosition == holder.getAdapterPosition();
        }

        public void toggle(VH holder, ExpandListener expandListener) {
            // Tapping the open item closes it; tapping any other item opens it and closes the one
            // that was open before.
            if (expandedPosition == holder.getAdapterPosition()) {
                expandedPosition = -1;
                collapse(holder, holder.getExpandView(), true, expandListener);
            } else {
                int lastExpanded = expandedPosition;
                // Updated before the animations start, so isExpanded and bindState already report
                // the new state while they run.
                expandedPosition = holder.getAdapterPosition();
                expand(holder, holder.getExpandView(), true, expandListener);
                // Assumes the item view is a direct child of the RecyclerView and that every
                // holder in it implements ExpandableHolder; findViewHolderForPosition returns null
                // when the old item is not laid out, and bindState then corrects it when it is
                // bound.
                RecyclerView.ViewHolder expandedHolder = ((RecyclerView) holder.itemView.getParent()).findViewHolderForPosition(lastExpanded);
                if (expandedHolder != null) {

                    collapse(expandedHolder, ((ExpandableHolder) expandedHolder).getExpandView(), true, expandListener);
                }
            }
        }
    }

    /**
     * Returns without doing anything when there is no detail view.
     */
    public static void expand(final RecyclerView.ViewHolder holder, final View view,
                              boolean animate, final ExpandListener listener) {
        if (view == null) {
            return;
        }
        if (animate) {
            // Made visible before the animator is built, so the remeasure in
            // createHolderExpandAnimator includes the detail view and yields the expanded height.
            view.setVisibility(View.VISIBLE);
            final Animator animator = ExpandAnimatorFactory.createHolderExpandAnimator(holder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the height has grown, the detail view fades to full alpha, coming up
                    // from the 0 that collapse leaves; this fade also keeps the holder
                    // non-recyclable while it runs.
                    final ObjectAnimator alphaAnimator =
                            ObjectAnimator.ofFloat(view, View.ALPHA, 1f);
                    alphaAnimator.addListener(new ExpandAnimatorFactory.HolderStateListener(holder));
                    alphaAnimator.start();
                    // The listener is told after the height animation ends, not when the fade
                    // finishes.
                    if (listener != null) {
                        listener.onExpandChanged(holder, true);
                    }
                }
            });
            animator.setDuration(300L);
            animator.start();

        } else {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1);
        }
    }

    /**
     * Mirror of expand: hiding the view first makes the remeasure produce the collapsed height, so
     * the item shrinks from its current height to that size.
     */
    public static void collapse(final RecyclerView.ViewHolder holder, final View view,
                                boolean animate, final ExpandListener listener) {
        if (animate) {

            view.setVisibility(View.GONE);
            final Animator animator = ExpandAnimatorFactory.createHolderExpandAnimator(holder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(0);
                    if (listener != null) {
                        listener.onExpandChanged(holder, false);
                    }
                }

                // Cancel gets the same handling as end, so the view ends hidden at alpha 0 and the
                // listener is still told even if the animation is interrupted.
                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(0);
                    if (listener != null) {
                        listener.onExpandChanged(holder, false);
                    }
                }
            });
            animator.setDuration(300L);
            animator.start();

        } else {
            view.setVisibility(View.GONE);
            view.setAlpha(0);
        }
    }

    /**
     * Implemented by holders to return the child view that expand and collapse show or hide.
     */
    public interface ExpandableHolder {

        View getExpandView();
    }

    public interface ExpandListener<VH extends RecyclerView.ViewHolder & ExpandableHolder> {

        void onExpandChanged(VH holder, boolean isExpand);
    }

}

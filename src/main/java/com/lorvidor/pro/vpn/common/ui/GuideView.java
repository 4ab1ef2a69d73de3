/*
 * Covers the activity's content with a layer filled with bgColor, except for a rounded hole over
 * the target view. It places an optional custom guide view below the target and an optional hint
 * view above it. GuideViewBuilder writes into one GuideView's fields, and build returns that same
 * instance. show attaches it to android.R.id.content and hide detaches it. Each layout pass
 * recomputes targetRect, which onDraw then reads.
 */
package com.lorvidor.pro.vpn.common.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dims the screen but for a hole over the target view, and shows a guide view beside it.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        BOTTOM
    }

    public enum MyShape {
        RECTANGULAR
    }

    /**
     * Paints with CLEAR, so whatever it draws becomes transparent; onDraw uses it to cut the hole.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private View targetView;
    private View hintView;
    private View customGuideView;
    private int offsetX;
    private int offsetY;
    private int radius;
    private int bgColor;

    private GuideView(Activity activity) {
        super(activity);
        // A ViewGroup skips onDraw unless this is turned off, and both the dim layer and the hole
        // are drawn there.
        setWillNotDraw(false);
        // A software layer gives CLEAR this view's own buffer to empty, so the views below show
        // through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void show() {
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        // Views given to the builder must not have a parent yet, because addView throws for a view
        // that already has one.
        if (hintView != null) {
            addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (customGuideView != null) {
            addView(customGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * The guide view goes below the target (Direction BOTTOM), moved by the offset; the hint view
     * above it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // targetView must be set before the guide is shown, since every layout reads it. Both
        // locations are window coordinates, so subtracting this view's own gives the target in
        // this view's space. For example, a target at (100, 400) under a guide at (0, 80) gives a
        // rect starting at (100, 320).
        targetRect.set(target[0] - self[0], target[1] - self[1],
                target[0] - self[0] + targetView.getWidth(), target[1] - self[1] + targetView.getHeight());
        if (customGuideView != null) {
            int x = (int) targetRect.left + offsetX;
            int y = (int) targetRect.bottom + offsetY;
            // Replaces the position super.onLayout gave this child and keeps the size FrameLayout
            // measured. With an offset of (0, 20), it starts 20 px below the target's bottom-left
            // corner.
            customGuideView.layout(x, y, x + customGuideView.getMeasuredWidth(), y + customGuideView.getMeasuredHeight());
        }
        if (hintView != null) {
            int y = (int) targetRect.top - hintView.getMeasuredHeight();
            // The hint's bottom edge rests on the target's top edge, and their left edges line up.
            hintView.layout((int) targetRect.left, y, (int) targetRect.left + hintView.getMeasuredWidth(), (int) targetRect.top);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        // A radius of 0 gives square corners. A bgColor of 0 is fully transparent, so the rest is
        // dimmed only after setBgColor.
        canvas.drawRoundRect(targetRect, radius, radius, clearPaint);
    }

    public static class GuideViewBuilder {
        private final GuideView guideView;
        private boolean onClickExit;

        private GuideViewBuilder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public static GuideViewBuilder newInstance(Activity activity) {
            return new GuideViewBuilder(activity);
        }

        public GuideViewBuilder setTargetView(View view) {
            guideView.targetView = view;
            return this;
        }

        public GuideViewBuilder setHintView(View view) {
            guideView.hintView = view;
            return this;
        }

        public GuideViewBuilder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public GuideViewBuilder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public GuideViewBuilder setDirection(Direction direction) {
            return this;
        }

        public GuideViewBuilder setShape(MyShape shape) {
            return this;
        }

        public GuideViewBuilder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        /**
         * With true, a tap anywhere hides the guide; otherwise taps stop at it.
         */
        public GuideViewBuilder setOnClickExit(boolean exit) {
            onClickExit = exit;
            return this;
        }

        public GuideViewBuilder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public GuideView build() {
            // The guide is made clickable even without onClickExit, so taps on the hole reach this
            // view rather than the target.
            guideView.setClickable(true);
            if (onClickExit) {
                guideView.setOnClickListener(v -> guideView.hide());
            }
            return guideView;
        }
    }
}

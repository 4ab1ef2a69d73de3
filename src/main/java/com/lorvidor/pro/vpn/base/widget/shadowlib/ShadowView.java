/*
 * A RelativeLayout that paints a shadow behind its content and shrinks its first child so the
 * shadow stays visible. Color, shadow spread and corner radius are read from XML attributes once,
 * in the constructor. Each layout pass calls initView, which creates and attaches a ShadowDrawable
 * only if none exists yet and then resizes the first child to fit inside the shadow.
 * setShadowColor builds and attaches a fresh drawable with the new color, reusing the radii read
 * at construction.
 */
package com.lorvidor.pro.vpn.base.widget.shadowlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.lorvidor.pro.vpn.base.widget.shadowlib.drawable.ShadowDrawable;
import com.lorvidor.pro.vpn.ui.R;

public class ShadowView extends RelativeLayout {
    /**
     * Null until the first layout pass or the first real color change, whichever comes first; once
     * set, initView no longer builds one.
     */
    private ShadowDrawable shadowDrawable;

    private boolean mForceInvalidateShadow = true;

    private int mShadowEdgeColor;
    private int mShadowEdgeRadius;
    private int mShadowViewRadius;
    private int mShadowOffsetX;
    private int mShadowOffsetY;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(
            Context context, @Nullable AttributeSet attrs, int defStyle
    ) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowView);
        // Defaults when an attribute is absent: both radii 5 px, offsets 0, and color from
        // R.color.shadow_color.
        mShadowEdgeRadius = typedArray.getDimensionPixelSize(
                R.styleable.ShadowView_shadow_edge_radius, 5);
        mShadowViewRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowView_shadow_view_radius, 5);
        mShadowEdgeColor = typedArray
                .getColor(R.styleable.ShadowView_shadow_color, getContext().getResources().getColor(
                        R.color.shadow_color));
        mShadowOffsetY = typedArray.getDimensionPixelOffset(R.styleable.ShadowView_shadow_offset_y, 0);
        mShadowOffsetX = typedArray.getDimensionPixelOffset(R.styleable.ShadowView_shadow_offset_x, 0);
        // The TypedArray must be recycled once all values are read, so every read happens before
        // this line.
        typedArray.recycle();
    }

    /**
     * width and height are the size this view was just laid out at, passed in by onLayout.
     */
    private void initView(int width, int height) {
        try {
            // Only the first call builds the drawable; later layout passes go straight to the
            // child check.
            if (shadowDrawable == null) {
                shadowDrawable = new ShadowDrawable();
                shadowDrawable.setShadowColor(mShadowEdgeColor).setShapeRadius(mShadowViewRadius).setShadowRadius(mShadowEdgeRadius)
                        .attachTo(this).apply();
            }
        } catch (Exception e) {
            // A failure while building the drawable is printed and skipped, so the child is still
            // resized below.
            e.printStackTrace();
        }
        //调整子View大小，防止覆盖住阴影
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            // setLayoutParams requests another layout, so params are replaced only on a size
            // mismatch; otherwise every pass would schedule a new one.
            if (childAt.getWidth() != width - mShadowEdgeRadius
                    || childAt.getHeight() != height - mShadowEdgeRadius) {
                // A new RelativeLayout.LayoutParams replaces the child's own, so any rules or
                // margins it had are dropped.
                LayoutParams lp = new LayoutParams(
                        width - mShadowEdgeRadius,
                        height - mShadowEdgeRadius
                );
                childAt.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // Children are laid out first, then the shadow and child size are checked. Any
            // Throwable from either is printed and swallowed, so layout never crashes here.
            super.onLayout(changed, l, t, r, b);
            initView(r - l, b - t);
        } catch (Throwable t1) {
            t1.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setShadowColor(int color) {
        // Setting the current color is a no-op and keeps the attached drawable.
        if (mShadowEdgeColor == color) {
            return;
        }
        mShadowEdgeColor = color;
        try {
            // Always replaces the drawable, even before first layout. If that happens, initView
            // later finds a drawable already present and builds none.
            shadowDrawable = new ShadowDrawable();
            shadowDrawable
                    .setShadowColor(mShadowEdgeColor)
                    .setShapeRadius(mShadowViewRadius)
                    .setShadowRadius(mShadowEdgeRadius)
                    .attachTo(this)
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShadowColorRes(
            @ColorRes int colorRes
    ) {
        // Resolves the resource with Resources.getColor(int), which does not apply the current
        // theme.
        setShadowColor(getResources().getColor(colorRes));
    }
}

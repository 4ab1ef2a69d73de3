/*
 * Draws a white rounded rectangle inset from its bounds by the shadow radius, which leaves a
 * margin for the paint's shadow layer to blur into. The setters chain. attachTo must come before
 * apply, because apply copies the colour and shadow radius into the paint and installs the
 * drawable on that view.
 */
package com.lorvidor.pro.vpn.base.widget.shadowlib.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A white rounded rectangle with a soft shadow around it, set as a view's background.
 */
public class ShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();
    private int shadowColor = Color.GRAY;
    private int shapeRadius;
    private int shadowRadius;
    private View view;

    public ShadowDrawable setShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public ShadowDrawable setShapeRadius(int radius) {
        shapeRadius = radius;
        return this;
    }

    public ShadowDrawable setShadowRadius(int radius) {
        shadowRadius = radius;
        return this;
    }

    public ShadowDrawable attachTo(View view) {
        this.view = view;
        return this;
    }

    /**
     * Becomes the attached view's background; the shadow needs software drawing.
     */
    public void apply() {
        paint.setColor(Color.WHITE);
        // Offsets of 0 spread the shadow evenly on all sides. A colour or radius set after apply
        // does not reach the paint.
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(this);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // With bounds 0,0,100,60 and a shadow radius of 8, the shape becomes 8,8,92,52, so the
        // blur stays inside the view. Each side must be more than twice the radius for a shape to
        // remain. The radius is read only here, so a later change waits for new bounds.
        shape.set(bounds.left + shadowRadius, bounds.top + shadowRadius, bounds.right - shadowRadius, bounds.bottom - shadowRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(shape, shapeRadius, shapeRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the shadow margin and the corners stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

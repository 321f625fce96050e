/*
 * Draws a white rounded rectangle whose paint carries a shadow layer, inset inside its bounds so
 * the blurred and shifted shadow still fits within them. setShadowDrawable switches the view to
 * software rendering and installs the drawable as the view's background. onBoundsChange then
 * computes the inset rectangle that draw fills.
 */
package com.velrarex.wallet.customview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * A white rounded background with a soft shadow around it.
 */
public class ShadowDrawable extends Drawable {

    /**
     * White fill set in the constructor; the shadow layer, alpha and color filter all go through
     * this one paint.
     */
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shapeRadius, shadowRadius, offsetX, offsetY;
    private final RectF rect = new RectF();

    private ShadowDrawable(int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        bgPaint.setColor(0xFFFFFFFF);
        // The shadow is blurred by shadowRadius and shifted by offsetX/offsetY in shadowColor,
        // behind the shape this paint draws.
        bgPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
    }

    public static void setShadowDrawable(View view, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // Uses a software layer so that the paint's shadow layer is rendered around the rounded
        // rectangle.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, new ShadowDrawable(shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by shadowRadius on each side and moves against the offset so the shifted, blurred
        // shadow lands inside the bounds. Example: bounds 0,0,100,60, shadowRadius 10, offsetY 4
        // gives rect 10,6,90,46; the shadow shifted to 10..50 and blurred by 10 reaches exactly
        // 0..60.
        rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

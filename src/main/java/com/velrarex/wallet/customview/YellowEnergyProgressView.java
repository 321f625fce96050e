/*
 * Draws a rounded track across the whole view and, over it, a fill whose width is the progress
 * fraction of the view width. setProgressValue stores the clamped value and requests a redraw.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled from the left by a value between 0 and 1.
 */
public class YellowEnergyProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Protected so that subclasses can recolor the bar; SignatureProgressView replaces fillColor.
     */
    protected int trackColor = Color.parseColor("#F3F2F0");
    protected int fillColor = Color.parseColor("#FFB21A");
    private float progressValue;

    public YellowEnergyProgressView(Context context) {
        super(context);
    }

    public YellowEnergyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(float value) {
        // Values outside 0..1 are clamped, so 1.4 draws as 1 and -0.2 draws as 0.
        progressValue = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, r, r, paint);
        if (progressValue > 0) {
            // The fill is never narrower than the view height, so a small value still draws a pill
            // with round ends instead of a squashed shape. Example: width 200, height 20, value
            // 0.05 gives a fill 20 wide, not 10.
            rect.right = Math.max(getHeight(), getWidth() * progressValue);
            paint.setColor(fillColor);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}

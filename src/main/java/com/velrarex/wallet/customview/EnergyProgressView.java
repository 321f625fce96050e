/*
 * Draws a horizontal segmented progress bar: a rounded border inset from the view edges, with a
 * row of small rounded bars inside it. The leading share of the bars is drawn in the finished
 * colour and the rest in the unfinished colour. onSizeChanged caches the size that onDraw uses,
 * and setProgressValue stores a fraction and requests a redraw. One Paint serves both the border
 * and the bars, so onDraw switches it to fill for the bars and resets it to the border stroke
 * before returning.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.velrarex.wallet.utils.UIUtils;

public class EnergyProgressView extends View {

  /**
   * Inset of the border rectangle from each edge, in raw pixels rather than dp.
   */
  private static final float OFFSET_VALUE = 2.5f;

  private int mWidth;
  private int mHeight;
  private Paint mPaint;
  /**
   * Fraction of segments drawn as finished. Values at or above 1 fill all of them and negative
   * values fill none, since it is only compared against the segment index.
   */
  private float mProgressValue = 0.5f;

  private float mItemPadding = UIUtils.dip2px(1.0f);

  private float mLeftPadding = UIUtils.dip2px(3.0f);

  private float mRightPadding = UIUtils.dip2px(2.0f);

  private float mItemWidth = UIUtils.dip2px(2.0f);

  private float mTopbottomPadding = UIUtils.dip2px(2.0f);

  private int mBorderColor = Color.parseColor("#7f76AB61");
  private int mItemUnFinishColor = Color.parseColor("#F3F2F0");
  private int mItemFinishedColor = Color.parseColor("#76AB61");

  public EnergyProgressView(Context context) {
    this(context, null);
  }


  public void setProgressValue(float progressValue) {
    mProgressValue = progressValue;
    invalidate();
  }

  public EnergyProgressView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EnergyProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float corner = UIUtils.dip2px(2.0f);
    RectF bg = new RectF(OFFSET_VALUE, OFFSET_VALUE, mWidth - OFFSET_VALUE, mHeight - OFFSET_VALUE);
    canvas.drawRoundRect(bg, corner, corner, mPaint);
    float itemheight = mHeight - mTopbottomPadding * 2;
    // Segments that fit between the side paddings, rounded to the nearest whole count. For
    // example, at 1px per dp a 100px width gives (100-3-2)/(2+1)=31.67, so 32 segments, and a
    // progress of 0.5 then fills round(16)=16 of them.
    int itemCount = Math.round((mWidth - mLeftPadding - mRightPadding) / (mItemWidth + mItemPadding));
    int finishProgressValue = Math.round(mProgressValue * itemCount);
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setColor(mItemFinishedColor);
    for (int i = 0; i < itemCount; i++) {
      // Segments are drawn left to right, so the colour switches once and stays unfinished for the
      // rest.
      if (i >= finishProgressValue) {
        mPaint.setColor(mItemUnFinishColor);
      }
        int x = (int) (mLeftPadding + i * (mItemWidth + mItemPadding));
      RectF itembg = new RectF(x, mTopbottomPadding, (x + mItemWidth), (mTopbottomPadding + itemheight));
      canvas.drawRoundRect(itembg, corner, corner, mPaint);
    }
    // Restores the stroke style so the border on the next draw is outlined, not filled.
    setInitPaint();
  }


  private void initView() {
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    setInitPaint();
  }

  private void setInitPaint() {
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(UIUtils.dip2px(1.0f));
    mPaint.setColor(mBorderColor);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    mWidth = w;
    mHeight = h;
  }

}

/*
 * Builds one equal-width TextView per step, showing a tick or number above the step name.
 * setStepViewTexts clears and rebuilds the row on each call. setTextSize only changes the views
 * already present, so call it after setting the steps.
 */
package com.velrarex.wallet.customview.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.stepview.bean.StepBean;

import java.util.List;

/**
 * A row of numbered steps; done steps show a tick, the current one is highlighted.
 */
public class HorizontalStepView extends LinearLayout {

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            StepBean step = steps.get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            // A completed step shows a tick instead of its 1-based number; the name goes on the
            // next line.
            tv.setText((step.getState() == StepBean.STEP_COMPLETED ? "\u2713" : String.valueOf(i + 1)) + "\n" + step.getName());
            // Steps not yet reached are gray; completed steps and the current step are blue.
            tv.setTextColor(getResources().getColor(step.getState() == StepBean.STEP_UNDO ? R.color.views_gray : R.color.views_blue));
            // Width 0 with weight 1 splits the row equally among all steps.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return this;
    }

    public HorizontalStepView setTextSize(int sp) {
        // The cast holds because setStepViewTexts adds only TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        return this;
    }
}

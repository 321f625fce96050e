/*
 * A custom row widget that inflates one child layout with a title, hint, scan icon and an EditText
 * inside a bordered container. It exposes scan and text listeners, text get and set, and a swap
 * between normal and error borders. Title and hint come from XML attributes read before inflation.
 * Each measure grows the row's declared height by the change in the EditText's height.
 */
package com.velrarex.wallet.business.importwallet.shield;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 *
 * <pre>
 *
 * 1. doc: 自定义View
 * </pre>
 */
public class ShieldObserverItemView extends ViewGroup {

    private static final String EMPTY = "";

    private ImageView ivScan;
    private EditText etValue;
    private View errLayout;
    private String attrTitle;
    private int attrHint;
    /**
     * The EditText height seen at the last measure pass. It starts at zero, so the first pass adds
     * the full EditText height to the declared height.
     */
    private int curHeight;

    public ShieldObserverItemView(Context context) {
        this(context, null);
    }

    public ShieldObserverItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShieldObserverItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributes(attrs);
        initViews();
    }

    private void getAttributes(AttributeSet attrs) {
        // Attributes are read by index into the styleable array: index 1 is the title string and
        // index 0 the hint resource, which defaults to -1 and is applied only when positive.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ShieldObserverItemView);
        attrTitle = ta.getString(1);
        attrHint = ta.getResourceId(0, -1);
        ta.recycle();
    }

    private void initViews() {
        // The layout is inflated without a parent and added as the only child, which onLayout and
        // onMeasure rely on as child 0.
        View childView = inflate(getContext(), R.layout.include_import_shield, null);
        addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTitle = childView.findViewById(R.id.tv_title);
        ivScan = childView.findViewById(R.id.iv_scan);
        etValue = childView.findViewById(R.id.et_value);
        errLayout = childView.findViewById(R.id.etl_container);
        TextView tvHint = childView.findViewById(R.id.tv_hint);
        if(!TextUtils.isEmpty(attrTitle))
            tvTitle.setText(attrTitle);
        if(attrHint > 0)
            tvHint.setText(attrHint);   // hint 样式
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = this.getChildAt(0);
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int h = this.getLayoutParams().height;
        // 根据高度变化调整整体hight
        if (etValue != null && curHeight != etValue.getMeasuredHeight()) {
            // Example: declared height 100px with an EditText measuring 40 on the first pass gives
            // 140 and curHeight 40. If the text later measures 60, the height becomes 160. Only
            // the params change; the parent uses them when it next measures.
            this.getLayoutParams().height += (etValue.getMeasuredHeight() - curHeight);
            curHeight = etValue.getMeasuredHeight();
        }
    }

    public void setOnClickScanListener(OnClickListener listener) {
        ivScan.setOnClickListener(listener);
    }

    public void setOnTextChangeCallback(TextWatcher callback) {
        etValue.addTextChangedListener(callback);
    }

    public void updateContentText(String text) {
        // setText notifies the watchers added through setOnTextChangeCallback, just as typing
        // does.
        etValue.setText(text);
    }

    /**
     * Only the border drawable changes here; the message is shown in the screen's separate error
     * panel.
     */
    public void updateErrorUI(boolean noErr, int errTextResource) {
        errLayout.setBackgroundResource(noErr ? R.drawable.bg_shield_item : R.drawable.bg_shield_item_wrong);
    }

    public String getContentText() {
        return etValue.getText().toString();
    }
}

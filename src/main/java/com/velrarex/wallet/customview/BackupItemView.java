/*
 * Builds one backup row by inflating view_backup_item into itself as a vertical LinearLayout, with
 * its title read from the backupTitle attribute. The key text is kept in the content field by
 * updateContentText. The QR and copy buttons pass this view's id and that text to the listener, so
 * one listener can serve several rows and tell them apart by id. Showing or hiding the copied tip
 * through updateTips is left to the caller.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * One key row of a backup screen: its title (attribute backupTitle), the key text, a QR and a copy
 * button, and a "copied" tip.
 */
public class BackupItemView extends LinearLayout {

    public interface IOnClickListener {
        void onClickQrCode(int id, String content);

        void onClickCopy(int id, String content);
    }

    private TextView tvContent;
    private TextView tvTips;
    private String content;
    private IOnClickListener listener;

    public BackupItemView(Context context) {
        this(context, null);
    }

    public BackupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_backup_item, this);
        tvContent = findViewById(R.id.tv_backup_content);
        tvTips = findViewById(R.id.tv_backup_tips);
        // The one-argument constructor passes null attrs here. A missing attribute makes getString
        // return null, so the title shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackupItemView);
        ((TextView) findViewById(R.id.tv_backup_title)).setText(a.getString(R.styleable.BackupItemView_backupTitle));
        a.recycle();
        findViewById(R.id.iv_backup_qr).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setIOnClickListener is called. Before updateContentText
                // runs, the content passed on is null.
                if (listener != null) listener.onClickQrCode(getId(), content);
            }
        });
        findViewById(R.id.iv_backup_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickCopy(getId(), content);
            }
        });
    }

    public void setIOnClickListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public void updateContentText(String text) {
        content = text;
        tvContent.setText(text);
    }

    public void updateTips(boolean copied) {
        tvTips.setVisibility(copied ? VISIBLE : GONE);
    }
}

/*
 * Shows the result screen after a DApp submission has been uploaded, with a link built from the
 * backend base URL and a string resource. The user can open that link in the in-app web page, copy
 * it to the clipboard, or leave. The "got it" button also posts the dapp_commit_to_home event,
 * which the submission activity listens for so it closes too and the user returns past the whole
 * form.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.utils.ToastUtil;

public class CommitSuccessActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.iv_common_left)
    ImageView ivCommonLeft;
    @BindView(R.id.bt_got)
    TextView btGot;
    /**
     * The copy-success message, read from resources in processData and shown after the link is put
     * on the clipboard.
     */
    private String toast;

    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private RxManager rxManager;

    /**
     * Clearing the RxManager here releases what it holds; the null check covers a destroy that
     * comes before processData created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxManager != null)
            rxManager.clear();
    }

    @Override
    protected void setLayout() {
        setView(R.layout.activity_commit_success, 0);
    }

    @Override
    protected void processData() {
        rxManager = new RxManager();
        toast = getResources().getString(R.string.copy_susscess);
        // the review page hangs off the backend, as TronConfig's pages do
        tvContent.setText(IRequest.getBaseUrl() + getString(R.string.dapp_commit_link_url));

    }

    @OnClick({R.id.bt_got, R.id.iv_common_left, R.id.tv_content, R.id.tv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            // finish() only schedules the close, so the post after it still runs; the listening
            // DappCommitActivity then finishes itself as well.
            case R.id.bt_got:
                finish();
                rxManager.post("dapp_commit_to_home", 0);
                break;
            case R.id.iv_common_left:
                finish();
                break;
            // The URL is read back from the view text, trimmed, so what opens is exactly what is
            // shown and copied.
            case R.id.tv_content:
                FirebaseAnalytics.getInstance(mContext).logEvent("Click_to_link", null);
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("URL", tvContent.getText().toString().trim());
                intent.putExtra("title", "DApp");
                startActivity(intent);
                break;
            case R.id.tv_copy:
                copyUrl();
                break;
        }
    }

    /**
     * Copies the displayed link as plain text; if reading the clipboard service or setting the
     * clip throws, the exception is dropped and no toast is shown.
     */
    private void copyUrl() {
        FirebaseAnalytics.getInstance(mContext).logEvent("Click_commitDapp_successful_copy", null);
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            ClipData mClipData = ClipData.newPlainText("Label", tvContent.getText());
            cmb.setPrimaryClip(mClipData);
            ToastUtil.getInstance().show(this, toast);
        } catch (Exception e){

        }
    }
}

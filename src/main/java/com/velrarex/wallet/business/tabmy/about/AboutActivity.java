/*
 * Shows the installed app version and, from the update check result shared in
 * TronConfig.updateOutput, the newest available version and a marker view. onResume refreshes that
 * label and marker each time the screen returns. Tapping update opens a dialog that starts a
 * download through AppDownloadDialog and records that the user acted on that version. Permission
 * and activity results reach the download dialog only through this activity's forwarding.
 */
package com.velrarex.wallet.business.tabmy.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.AppDownloadDialog;
import com.velrarex.wallet.customview.CommonUpdateDialog;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class AboutActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.dd)
    View dd;
    @BindView(R.id.tv_newversion)
    TextView tvNewversion;
    /**
     * Kept in a field so that both button listeners built inside the dialog chain can dismiss the
     * same dialog.
     */
    private CommonUpdateDialog isExit;
    /**
     * Stays null until the user confirms an update, which is why both result forwarders check it
     * first.
     */
    private AppDownloadDialog mAppDownloadDialog;


    @Override
    protected void setLayout() {
        setView(R.layout.ac_about, 1);
        setHeaderBar(getString(R.string.about2));
    }


    @Override
    protected void processData() {
        try {
            // The version name of this app's own package is shown with a "V" prefix, so
            // versionName 3.2.0 reads "V3.2.0"; if the lookup throws, the label keeps its layout
            // text.
            tvVersion.setText("V" + mContext.getPackageManager().getPackageInfo(AppContextUtil.getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new-version label changes only when update data with a non-empty version exists;
        // otherwise it keeps its previous text.
        if (TronConfig.updateOutput != null && TronConfig.updateOutput.data != null && !StringTronUtil.isEmpty(TronConfig.updateOutput.data.version))
            tvNewversion.setText(getString(R.string.new_version) + "V" + TronConfig.updateOutput.data.version);
        if (TronConfig.updateOutput != null && TronConfig.updateOutput.data != null && !StringTronUtil.isEmpty(TronConfig.updateOutput.data.version)) {
            // The marker shows only if the server reports this is not the latest version, the user
            // has not already tapped update for that version, and isCold is false. Any one of
            // these failing hides it, and missing update data leaves its visibility unchanged.
            if ((TronConfig.updateOutput.latest_version == false) && (SpAPI.THIS.isLastestClick(TronConfig.updateOutput.data.version)== false) && !SpAPI.THIS.isCold()) {
                dd.setVisibility(View.VISIBLE);
            } else {
                dd.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.log, R.id.update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.log:
                CommonWebActivity.start(mContext, TronConfig.HTML_Version, getString(R.string.version_log), false);
                break;
            case R.id.update:
                // Before any update data has been fetched, tapping update does nothing.
                if (TronConfig.updateOutput == null || TronConfig.updateOutput.data == null)
                    return;
                if (!TronConfig.updateOutput.latest_version) {
                    isExit = new CommonUpdateDialog(mContext).setTitle(TronConfig.updateOutput.data.title).setInnerTitle(TronConfig.updateOutput.data.strategy).setBtListener(StringTronUtil.getResString(R.string.update_immediately), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With an empty url the button does nothing and the dialog stays open.
                            if (!StringTronUtil.isEmpty(TronConfig.updateOutput.data.url)) {
                                Uri uri = Uri.parse(TronConfig.updateOutput.data.url);
                                mAppDownloadDialog = new AppDownloadDialog(mContext);
                                // The download is started with internal_update_url, while url is
                                // only checked for being non-empty.
                                mAppDownloadDialog.show(TronConfig.updateOutput.data.internal_update_url);
                                // Storing the click for this version makes the next onResume hide
                                // the marker, and the "DD" event lets other RxManager subscribers
                                // react.
                                SpAPI.THIS.setLastestClick(TronConfig.updateOutput.data.version,true);
                                new RxManager().post("DD","1111");
                                // When force is true the update dialog is left open after the
                                // download starts.
                                if(TronConfig.updateOutput.force==false){
                                    isExit.dismiss();
                                }

                            }
                        }
                    }).setCancleBt(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isExit.dismiss();
                        }
                    });
                    isExit.show();

                } else {
                    // If this is already the latest version, a toast is the only response.
                    Toast(getString(R.string.update2));
                }

                break;
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // These results are forwarded only after a download dialog has been created.
        if (mAppDownloadDialog != null)
            mAppDownloadDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAppDownloadDialog != null)
            mAppDownloadDialog.onActivityResult(requestCode, resultCode, data);
    }
}

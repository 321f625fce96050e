/*
 * Shows the community links fetched by the presenter. A loading page comes first, then an error
 * page with retry when nothing comes back; otherwise each link is labelled and made tappable.
 */
package com.velrarex.wallet.business.tabmy.joincommunity;

import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.CommunityOutput;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.walletserver.StringTronUtil;

/**
 * The community channels: a tap opens Telegram or Twitter, WeChat's id is copied.
 */
public class JoinCommunityActivity extends BaseActivity<JoinCommunityPresenter, JoinCommunityModel> implements JoinCommunityContract.View {
    @BindView(R.id.tv_telegram_en)
    TextView tvTelegramEn;
    @BindView(R.id.tv_telegram_cn)
    TextView tvTelegramCn;
    @BindView(R.id.tv_twitter)
    TextView tvTwitter;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_join_community, 3);
        setHeaderBar(getString(R.string.join_community));
    }

    @Override
    protected void processData() {
        showLoadingPage();
        mPresenter.getCommunityContent();
    }

    @Override
    protected void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        // Retrying repeats the same fetch, and updateUi replaces the page when it answers.
        mPresenter.getCommunityContent();
    }

    @Override
    public void updateUi(CommunityOutput.DataBean element) {
        // A null element leaves the page in its error state with the reload button.
        if (element == null) {
            showErrorPage();
            return;
        }
        tvTelegramEn.setText(element.telegram_en);
        tvTelegramCn.setText(element.telegram_cn);
        tvTwitter.setText(element.twitter);
        tvWechat.setText(element.WeChat);
        // The listeners capture this element, so a later updateUi rebinds them with the new
        // values.
        tvTelegramEn.setOnClickListener(v -> goIntent(element.telegram_en));
        tvTelegramCn.setOnClickListener(v -> goIntent(element.telegram_cn));
        tvTwitter.setOnClickListener(v -> goIntent(element.twitter));
        // The last entry is an id, not a link, so it is copied to the clipboard instead of opened.
        tvWechat.setOnClickListener(v -> copyStr(element.WeChat));
    }

    @Override
    public void copyStr(String text) {
        UIUtils.copy(text);
        ToastSuc(R.string.copy_susscess);
    }

    @Override
    public void goIntent(String url) {
        // Empty values do nothing instead of opening a blank web page.
        if (!StringTronUtil.isEmpty(url)) {
            CommonWebActivity.start(this, url, getString(R.string.join_community));
        }
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }
}

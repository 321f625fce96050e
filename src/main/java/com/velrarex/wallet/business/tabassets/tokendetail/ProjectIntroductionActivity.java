/*
 * Shows details of a token passed in as a parcelable extra. processData fills each text view from
 * the token. It then hides rows by token type or by missing values, and always hides the rows it
 * has no data for. onViewClicked copies either the contract address or the token id, taken from
 * the text shown on screen.
 */
package com.velrarex.wallet.business.tabassets.tokendetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.customview.TronRatingBar;
import com.velrarex.wallet.utils.ImageUtils;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.walletserver.StringTronUtil;

/**
 * A token's project page: name, type, id or contract, precision, supply and description, with
 * copy. Rows the token has no value for are hidden.
 */
public class ProjectIntroductionActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    SimpleDraweeView imgToken;
    TextView tokenName;
    TextView tokenType;
    TextView projectName;
    TextView tokenId;
    TextView tokenUrl;
    TextView contractAddress;
    LinearLayout llAddress;
    TextView tokenPublisher;
    TextView accuracy;
    LinearLayout llAccuracy;
    TronRatingBar ratingbar;
    LinearLayout llRating;
    TextView tokenDescribe;
    TextView startTime;
    TextView endTime;
    LinearLayout llEndtime;
    TextView totalCirculation;
    LinearLayout llProjectName;
    LinearLayout llId;
    LinearLayout llTokenUrl;
    LinearLayout llPublisher;
    LinearLayout llDescribe;
    LinearLayout llStartTime;
    LinearLayout llTotalCirculation;
    TextView tvPrice;
    LinearLayout llPrice;
    TextView tvMarket;
    ImageView ivCopy;

    /**
     * The token travels as the parcelable extra "TRC", which processData reads back.
     */
    public static void start(Context context, TokenBean token) {
        Intent intent = new Intent(context, ProjectIntroductionActivity.class);
        intent.putExtra("TRC", token);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_project_introduction, 1);
        setHeaderBar(getString(R.string.project_introduction));
    }

    @Override
    protected void processData() {
        TokenBean token = getIntent().getParcelableExtra("TRC");
        // Without a token there is nothing to show, so the screen closes at once.
        if (token == null) {
            finish();
            return;
        }
        if (!StringTronUtil.isEmpty(token.logoUrl)) ImageUtils.imageLoad_Fresco(imgToken, token.logoUrl);
        // The short name is preferred; the full name is used when the short name is empty.
        tokenName.setText(StringTronUtil.isEmpty(token.shortName) ? token.name : token.shortName);
        // Only type 1 is labelled TRC10; every other type value, including 0, is labelled TRC20.
        tokenType.setText(token.type == 1 ? "TRC10" : "TRC20");
        projectName.setText(token.name);
        tokenId.setText(token.id);
        // The id row appears only for type 1 and the contract row only for type 2, so a type 0
        // token shows neither.
        llId.setVisibility(token.type == 1 ? View.VISIBLE : View.GONE);
        contractAddress.setText(token.contractAddress);
        llAddress.setVisibility(token.type == 2 ? View.VISIBLE : View.GONE);
        accuracy.setText(String.valueOf(token.precision));
        totalCirculation.setText(StringTronUtil.formatNumber6(token.totalBalance));
        // The supply row appears only when totalBalance is positive; its text is formatted through
        // formatNumber6.
        llTotalCirculation.setVisibility(token.totalBalance > 0 ? View.VISIBLE : View.GONE);
        tokenDescribe.setText(token.description);
        llDescribe.setVisibility(StringTronUtil.isEmpty(token.description) ? View.GONE : View.VISIBLE);
        // These rows are hidden for every token, whatever it holds.
        for (View row : new View[]{llTokenUrl, llPublisher, llRating, llStartTime, llEndtime, llPrice, tvMarket}) {
            row.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    /**
     * Each copy button copies the value already displayed in its row, then confirms with a toast.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_copy:
                UIUtils.copy(contractAddress.getText().toString());
                toast(getString(R.string.copy_susscess));
                break;
            case R.id.iv_id_copy:
                UIUtils.copy(tokenId.getText().toString());
                toast(getString(R.string.copy_susscess));
                break;
        }
    }
}

/*
 * Shows the full-node and solidity-node addresses in read-only fields, plus the chain id for a
 * side chain, and lets the user switch either node back to the one the gRPC client currently uses.
 * In test mode only the full node is filled in, from the stored IP. Otherwise every value comes
 * from a ChainBean passed in the intent under CHAINBEAN. Each reset stores the address, clears the
 * matching custom flag and reinitialises the gRPC client.
 */
package com.velrarex.wallet.business.tabmy;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.IGrpcClient;
import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class NodeSettingActivity extends BaseActivity<EmptyPresenter, EmptyModel> {


    private static final String CHAINBEAN = "CHAINBEAN";
    private ChainBean chainBean;

    @BindView(R.id.ll_chainid)
    LinearLayout llChainid;
    @BindView(R.id.et_fullip)
    EditText etFullip;
    @BindView(R.id.et_fullport)
    EditText etFullport;
    @BindView(R.id.et_solip)
    EditText etSolip;
    @BindView(R.id.et_solport)
    EditText etSolport;
    @BindView(R.id.et_chainid)
    EditText etChainId;


    @Override
    protected void setLayout() {
        setView(R.layout.ac_node, 1);
        setHeaderBar(getString(R.string.node_setting));
    }

    @Override
    protected void processData() {
        // All five fields are made non-focusable, so they only display values.
        etFullip.setFocusable(false);
        etFullport.setFocusable(false);
        etSolip.setFocusable(false);
        etSolport.setFocusable(false);
        etChainId.setFocusable(false);
        if (SpAPI.THIS.isTest()) {
            if (!StringTronUtil.isEmpty(SpAPI.THIS.getIP())) {
                // Stored values have the form host:port; the part before the colon fills the ip
                // field and the part after it fills the port field.
                String[] s = SpAPI.THIS.getIP().split(":");
                etFullip.setText(s[0]);
                etFullport.setText(s[1]);
            }
        } else {
            // Without an intent or a ChainBean extra, the fields stay blank.
            if (getIntent() == null) {
                return;
            }
            chainBean = getIntent().getParcelableExtra(CHAINBEAN);
            if (chainBean == null) {
                return;
            }
            // The chain id row is shown only for a side chain, and it is filled only when that
            // chain has an id.
            if (chainBean.isMainChain) {
                llChainid.setVisibility(View.GONE);
            } else {
                llChainid.setVisibility(View.VISIBLE);
                if (!StringTronUtil.isEmpty(chainBean.chainId)) {
                    etChainId.setText(chainBean.chainId);
                }
            }
            if (!StringTronUtil.isEmpty(chainBean.fullNode)) {
                String[] s = chainBean.fullNode.split(":");
                etFullip.setText(s[0]);
                etFullport.setText(s[1]);
            }
            if (!StringTronUtil.isEmpty(chainBean.solidityNode)) {
                String[] s = chainBean.solidityNode.split(":");
                etSolip.setText(s[0]);
                etSolport.setText(s[1]);
            }
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    /**
     * A tap on the root only hides the keyboard and returns, so the reinit and toast below run
     * only for the two reset buttons.
     */
    @OnClick({R.id.connet_fullnormal, R.id.connet_solnormal, R.id.root})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.root:
                UIUtils.hideSoftKeyBoard(NodeSettingActivity.this);
                return;
            case R.id.connet_fullnormal:
                // The default node is the one the client is on; it is no longer a custom one.
                SpAPI.THIS.setIP(IGrpcClient.THIS.getCurrentFullnode());
                SpAPI.THIS.setCustomFull(false);
                break;
            // Because root returns early, the default branch handles the solidity reset button.
            default:
                SpAPI.THIS.setSolIP(IGrpcClient.THIS.getCurrentSol());
                SpAPI.THIS.setCustomSol(false);
                break;
        }
        IGrpcClient.THIS.initGRpc();
        ToastSuc(getString(R.string.success3));
    }
}

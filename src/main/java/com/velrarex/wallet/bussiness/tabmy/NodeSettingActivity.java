/*
 * Shows the stored full-node and solidity-node addresses split into host and port, and lets the
 * user reset either one to the client's current default. Each reset button writes the default into
 * SpAPI, clears the matching custom flag, refreshes the two fields, then calls initGRpc and shows
 * a success toast. A tap on the root view only hides the keyboard.
 */
package com.velrarex.wallet.bussiness.tabmy;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.net.IGrpcClient;
import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class NodeSettingActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.et_fullip)
    EditText etFullip;
    @BindView(R.id.et_fullport)
    EditText etFullport;
    @BindView(R.id.et_solip)
    EditText etSolip;
    @BindView(R.id.et_solport)
    EditText etSolport;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_node, 1);
        setHeaderBar(getString(R.string.node_setting));
    }

    @Override
    protected void processData() {
        // All four fields are display-only. Their values come from SpAPI, not from typing.
        etFullip.setFocusable(false);
        etFullport.setFocusable(false);
        etSolip.setFocusable(false);
        etSolport.setFocusable(false);
        if (!StringTronUtil.isEmpty(SpAPI.THIS.getIP())) {
            // Stored values are expected in host:port form, with split[0] filling the host field
            // and split[1] the port. For example, 'node:50051' gives 'node' and '50051'.
            String[] split = SpAPI.THIS.getIP().split(":");
            etFullip.setText(split[0]);
            etFullport.setText(split[1]);
        }
        if (!StringTronUtil.isEmpty(SpAPI.THIS.getSolIP())) {
            String[] split = SpAPI.THIS.getSolIP().split(":");
            etSolip.setText(split[0]);
            etSolport.setText(split[1]);
        }
    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    /**
     * Root taps are handled first, so they never reach initGRpc or the toast.
     */
    @OnClick({R.id.root, R.id.connet_fullnormal, R.id.connet_solnormal})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.root) {
            UIUtils.hideSoftKeyBoard(this);
        } else {
            switch (view.getId()) {
                case R.id.connet_fullnormal:
                    // Overwrites any custom full-node address with the client's current one and
                    // marks it as no longer custom.
                    SpAPI.THIS.setIP(IGrpcClient.THIS.getCurrentFullnode());
                    SpAPI.THIS.setCustomFull(false);
                    if (!StringTronUtil.isEmpty(SpAPI.THIS.getIP())) {
                        String[] split = SpAPI.THIS.getIP().split(":");
                        etFullip.setText(split[0]);
                        etFullport.setText(split[1]);
                    }
                    break;
                case R.id.connet_solnormal:
                    SpAPI.THIS.setSolIP(IGrpcClient.THIS.getCurrentSol());
                    SpAPI.THIS.setCustomSol(false);
                    if (!StringTronUtil.isEmpty(SpAPI.THIS.getSolIP())) {
                        String[] split = SpAPI.THIS.getSolIP().split(":");
                        etSolip.setText(split[0]);
                        etSolport.setText(split[1]);
                    }
                    break;
            }
            // Runs after either reset, once the stored address and its custom flag have been
            // updated.
            IGrpcClient.THIS.initGRpc();
            ToastSuc(getString(R.string.success3));
        }
    }
}

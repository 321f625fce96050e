/*
 * Lets the user switch among four networks, each stored as a version string and mapped to an
 * IRequest environment. A switch saves the new choice first and asks the backend for that
 * environment's nodes. If at least one full node comes back, it stores the first nodes, reconnects
 * gRPC and posts Event.NET_CHANGE. On failure or an empty list, the old version and environment
 * are restored. The check marks follow SpAPI's saved version.
 */
package com.velrarex.wallet.business.tabmy.myhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.NodeOutput;
import com.velrarex.wallet.config.Event;
import com.velrarex.wallet.net.HttpAPI;

import org.velrarex.net.IGrpcClient;
import org.velrarex.net.SpAPI;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Picks the network (main, pre-release, test, Nile): saves it, takes that network's nodes from
 * the backend and reconnects.
 */
public class SwitchVersionActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    ImageView selectOnline;
    RelativeLayout rlOnline;
    ImageView selectPre;
    RelativeLayout rlPre;
    ImageView selectTest;
    RelativeLayout rlTest;
    RelativeLayout rlNile;
    ImageView selectNile;
    private RxManager rxManager = new RxManager();

    @Override
    protected void setLayout() {
        setView(R.layout.ac_switch_version, 1);
        setHeaderBar(getString(R.string.switch_version));
    }

    @Override
    protected void processData() {
        showSelected();
    }

    private void showSelected() {
        String version = SpAPI.THIS.getNetVersion();
        // At most one mark shows; a saved value other than the four known ones shows none.
        selectOnline.setVisibility("online".equals(version) ? View.VISIBLE : View.GONE);
        selectPre.setVisibility("pre".equals(version) ? View.VISIBLE : View.GONE);
        selectTest.setVisibility("test".equals(version) ? View.VISIBLE : View.GONE);
        selectNile.setVisibility("nile".equals(version) ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_online:
                // "online" and "pre" both use RELEASE, so setVersion stores both as not test.
                switchTo("online", IRequest.NET_ENVIRONMENT.RELEASE);
                break;
            case R.id.rl_pre:
                switchTo("pre", IRequest.NET_ENVIRONMENT.RELEASE);
                break;
            case R.id.rl_test:
                switchTo("test", IRequest.NET_ENVIRONMENT.TEST);
                break;
            case R.id.rl_nile:
                switchTo("nile", IRequest.NET_ENVIRONMENT.NILETEST);
                break;
            default:
                break;
        }
    }

    private void switchTo(String version, IRequest.NET_ENVIRONMENT environment) {
        // Tapping the current network does nothing and sends no request.
        if (version.equals(SpAPI.THIS.getNetVersion())) {
            return;
        }
        // The old values are saved before setVersion overwrites them, so either failure path can
        // put them back.
        final String oldVersion = SpAPI.THIS.getNetVersion();
        final IRequest.NET_ENVIRONMENT oldEnvironment = IRequest.ENVIRONMENT;
        setVersion(version, environment);
        showLoadingDialog();
        // The body carries the new environment's string form under net, so the backend returns
        // that network's nodes.
        RequestBody info = RequestBody.create(MediaType.parse("application/json"), "{\"net\":\"" + environment + "\"}");
        rxManager.add(IRequest.getAPI(HttpAPI.class).getNodes(info).compose(RxSchedulers.io_main())
                .subscribe(new ISubscriber<>(new ICallback<NodeOutput>() {
                    @Override
                    public void onResponse(String tag, NodeOutput output) {
                        dismissLoadingDialog();
                        // A reply without any full node is treated like a failure: the previous
                        // network is restored and nothing else changes.
                        if (output == null || output.data == null || output.data.fullnode == null || output.data.fullnode.isEmpty()) {
                            setVersion(oldVersion, oldEnvironment);
                            ToastError();
                            return;
                        }
                        SpAPI.THIS.setIP(output.data.fullnode.get(0));
                        // Custom flags are cleared because these nodes come from the backend. The
                        // solidity node and its flag are kept as they were when no solidity node
                        // is returned.
                        SpAPI.THIS.setCustomFull(false);
                        if (output.data.soliditynode != null && !output.data.soliditynode.isEmpty()) {
                            SpAPI.THIS.setSolIP(output.data.soliditynode.get(0));
                            SpAPI.THIS.setCustomSol(false);
                        }
                        // initGRpc runs after both addresses are stored, so the new connection
                        // uses them. NET_CHANGE then carries the version string to listeners.
                        IGrpcClient.THIS.initGRpc();
                        rxManager.post(Event.NET_CHANGE, version);
                        ToastSuc(R.string.success3);
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        dismissLoadingDialog();
                        setVersion(oldVersion, oldEnvironment);
                        ToastError();
                    }
                })));
    }

    private void setVersion(String version, IRequest.NET_ENVIRONMENT environment) {
        SpAPI.THIS.setNetVersion(version);
        // Only RELEASE clears the test flag: "pre" saves false, while "test" and "nile" save true.
        // showSelected moves the mark at once, and moves it back again on restore.
        SpAPI.THIS.setTest(environment != IRequest.NET_ENVIRONMENT.RELEASE);
        IRequest.ENVIRONMENT = environment;
        showSelected();
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the subscriptions that switchTo added to rxManager.
        rxManager.clear();
        super.onDestroy();
    }
}

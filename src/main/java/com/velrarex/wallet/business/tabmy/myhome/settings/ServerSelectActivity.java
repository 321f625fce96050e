/*
 * Shows which of two backend regions is stored in preferences, and measures the round trip to the
 * backend host. processData marks the stored region, builds a host:port string from the configured
 * base URL and pings it on a worker thread. The result is posted back to the UI thread and shown
 * on both rows. A click stores region 1 for the usa_layout view and 2 for any other view, then
 * redraws the marks.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.utils.SpUtils;
import com.velrarex.wallet.R;

/**
 * Picks the backend region and shows how long the backend takes to answer a connection. Both
 * regions are served by the configured backend.
 */
public class ServerSelectActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * The preference file and key that hold the region number, 1 or 2; they are read and written
     * only through SpUtils.
     */
    private static final String FILE = "f_TronKey";
    private static final String KEY = "server_region";

    RelativeLayout rl_usa;
    RelativeLayout rl_sigapore;
    LinearLayout ll_select1;
    LinearLayout ll_select2;
    TextView time1;
    TextView time2;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_server_select, 1);
        setHeaderBar(getString(R.string.server_select));
    }

    @Override
    protected void processData() {
        showSelected();
        Uri uri = Uri.parse(IRequest.getBaseUrl());
        String node = uri.getHost() + ":" + (uri.getPort() > 0 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80));
        // ping runs off the UI thread, and the views are touched only inside runOnUIThread.
        runOnThreeThread(() -> {
            long time = NodeSpeedTestActivity.ping(node);
            runOnUIThread(() -> {
                // A negative ping result becomes the timeout text; a result of 120 becomes
                // "120ms".
                String text = time < 0 ? getString(R.string.node_timeout) : time + "ms";
                time1.setText(text);
                time2.setText(text);
            });
        });
    }

    private void showSelected() {
        // Defaults to 1 when nothing is stored, so the first row is marked on first launch;
        // INVISIBLE keeps each row's space in the layout.
        int region = (int) SpUtils.getParam(FILE, this, KEY, 1);
        ll_select1.setVisibility(region == 1 ? View.VISIBLE : View.INVISIBLE);
        ll_select2.setVisibility(region == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    public void onViewClicked(View view) {
        // Any clicked view other than usa_layout counts as region 2.
        SpUtils.setParam(FILE, this, KEY, view.getId() == R.id.usa_layout ? 1 : 2);
        showSelected();
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }
}

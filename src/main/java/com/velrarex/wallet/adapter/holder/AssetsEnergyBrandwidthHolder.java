/*
 * Shows the account's available energy and bandwidth as "available / limit", and opens the power
 * screen when any part of the row is tapped. Only the resource message is read; the account
 * argument is not used.
 */
package com.velrarex.wallet.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerActivity;

import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Protocol;

/**
 * Available / total energy and bandwidth of the account.
 */
public class AssetsEnergyBrandwidthHolder extends BaseHolder {
    @BindView(R.id.tv_energy)
    TextView tvEnergy;
    @BindView(R.id.tv_bandwidth)
    TextView tvBandwidth;

    private Context mContext;

    public AssetsEnergyBrandwidthHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        // A single listener covers the whole row and is set once, at construction.
        itemView.setOnClickListener(v -> TronPowerActivity.start(mContext));
    }

    /** Null resources show 0 / 0. */
    public void bindHolder(Protocol.Account account, GrpcAPI.AccountResourceMessage res) {
        long energyLimit = res == null ? 0 : res.getEnergyLimit();
        long energy = res == null ? 0 : energyLimit - res.getEnergyUsed();
        // Bandwidth combines the free and staked parts. For example, a free limit of 600 plus a
        // net limit of 1000, with 100 free and 200 staked used, shows 1300 / 1600.
        long netLimit = res == null ? 0 : res.getFreeNetLimit() + res.getNetLimit();
        long net = res == null ? 0 : netLimit - res.getFreeNetUsed() - res.getNetUsed();
        tvEnergy.setText(energy + " / " + energyLimit);
        tvBandwidth.setText(net + " / " + netLimit);
    }
}

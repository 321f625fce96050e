package com.velrarex.wallet.business.tabassets.db;

import android.content.Context;

import com.velrarex.tron_base.frame.utils.AppContextUtil;

/** Chooses the current chain the way the node settings store it (SpAPI's "current_chain"). */
final class ChainPrefs {
    static void use(String chainId) {
        AppContextUtil.getContext().getSharedPreferences("tron_settings", Context.MODE_PRIVATE).edit()
                .putString("current_chain", "{\"chainName\":\"DAppChain\",\"chainId\":\"" + chainId + "\"}").commit();
    }
}

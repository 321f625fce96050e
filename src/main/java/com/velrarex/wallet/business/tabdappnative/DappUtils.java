package com.velrarex.wallet.business.tabdappnative;

import android.app.Activity;

import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.bean.UploadHistoryResponse;
import com.velrarex.wallet.business.tabapp.SelectedAccountActivity;

/**
 * Opens a DApp of the catalogue with the selected wallet. The visit is posted on the bus:
 * "dapp_click_history" uploads it to the DApp history (DappHomeFragment adds the address) and
 * "dapp_search_to_web" adds its name to the search history.
 */
public class DappUtils {
    private final Activity activity;
    private final RxManager rxManager = new RxManager();

    public DappUtils(Activity activity) {
        this.activity = activity;
    }

    public void checkAccount(String name, String homeUrl, String imageUrl, int id, int classifyId) {
        UploadHistoryResponse visit = new UploadHistoryResponse();
        visit.setDapp_name(name);
        visit.setDapp_id(id);
        rxManager.post("dapp_click_history", visit);
        rxManager.post("dapp_search_to_web", name);
        SelectedAccountActivity.start(activity, homeUrl, name, imageUrl, 1);
    }

    public void destory() {
        rxManager.clear();
    }
}

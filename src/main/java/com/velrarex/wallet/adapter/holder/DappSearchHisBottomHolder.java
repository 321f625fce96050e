/*
 * Turns the whole row into a clear-all button: a tap, passed through NoDoubleClickListener, posts
 * "RB_DAPP_CLEAR" with a fixed string payload on this holder's RxManager, and onDestroy clears
 * that RxManager.
 */
package com.velrarex.wallet.adapter.holder;

import android.view.View;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.utils.NoDoubleClickListener;

public class DappSearchHisBottomHolder extends BaseHolder {
    private final RxManager rxManager;

    public DappSearchHisBottomHolder(View itemView) {
        super(itemView);
        rxManager=new RxManager();
        //点击事件
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //点击的时候删除所有的数据
                rxManager.post("RB_DAPP_CLEAR","111");
            }
        });
    }

    public void onDestroy(){
        if (rxManager!=null){
            rxManager.clear();
        }
    }


}

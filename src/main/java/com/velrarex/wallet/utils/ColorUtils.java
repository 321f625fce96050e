/*
 * Assigns missing wallet background colour indices 0–5 in list order and maps an index to a
 * background image.
 */
package com.velrarex.wallet.utils;

import com.velrarex.wallet.R;

import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.Wallet;

public enum ColorUtils {
    THIS;
    private Wallet mWallet;

    /**
     * A color of -1 means unassigned. It gets 0 if no earlier wallet has a colour, else the one
     * after the previous wallet's colour, and is saved through SpAPI. Example: [-1, 3, -1, 5, -1]
     * becomes [0, 3, 4, 5, 0].
     */
    public void assigned(List<Wallet> mLists){
        int lastColor=-1;
        for(int  i=0; i <mLists.size();i++){
            mWallet = mLists.get(i);
            int color = mWallet.getColor();
            if(color==-1){
                if(lastColor==-1){
                    mWallet.setColor(0);
                    lastColor=0;
                    SpAPI.THIS.saveWalletColor(mWallet.getWalletName(),0);
                }else{
                    lastColor = next(lastColor);
                    mWallet.setColor(lastColor);
                    SpAPI.THIS.saveWalletColor(mWallet.getWalletName(),lastColor);
                }
            }else{
                lastColor = color;
            }
        }
    }

    /**
     * Wraps 5 back to 0, cycling six colours.
     */
    private int next(int lastColor) {
        switch (lastColor){
            case 5:
                return 0;
            default:
                return lastColor+1;
        }
    }

    /**
     * Indices 0–4 map to distinct images; 5 and any other value, including -1, fall through to
     * manager_bg_6.
     */
    public int get(int color){
        switch (color){//背景色
            case 0:
                return R.mipmap.manager_bg_1;
            case 1:
                return R.mipmap.manager_bg_3;
            case 2:
                return R.mipmap.manager_bg_4;
            case 3:
                return R.mipmap.manager_bg_2;
            case 4:
                return R.mipmap.manager_bg_5;
            default:
                return R.mipmap.manager_bg_6;
        }
    }
}

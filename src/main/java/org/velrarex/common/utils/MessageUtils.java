/*
 * Turns a pushed message into navigation and into a system notification. start reads the message's
 * contract type and opens the matching screen. Transfer and contract-call types get a block
 * explorer page, whose address getUrl builds from the hash, the chain and the stored language.
 * Freeze, withdraw, proposal, invite and multi-sign types each open their own activity. Any other
 * or missing type opens the message's URL if it has one, else the main tab. addNotification puts
 * the message in an intent for GeTuiReceiveActivity, which a tap on the notification launches.
 */
package org.velrarex.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.MessageBean;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabmy.dealsign.DealSignActivity;
import com.velrarex.wallet.business.tabmy.proposals.proposaldetail.ProposalsDetailActivity;
import com.velrarex.wallet.business.tabvote.votehome.VoteActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.service.GeTuiReceiveActivity;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;

public class MessageUtils {
    public static void start(Context mContext, MessageBean messageBean) {
        // A null message or type maps to "other", which no case names, so it takes the default branch.
        String contractType = messageBean == null || messageBean.contractType == null ? "other" : messageBean.contractType;
        // Each named case can read messageBean fields directly, because a null message always
        // reaches the default branch instead.
        switch (contractType) {
            case "TriggerSmartContract":
            case "TransferContract":
            case "TransferAssetContract":
                // A null chainName is not "MainChain", so getUrl uses the dapp chain host.
                String url = getUrl(messageBean.hash,messageBean.chainName);
                CommonWebActivity.start(mContext, url);
                break;
            case "FreezeBalanceContract":
            case "UnfreezeBalanceContract":
                TronPowerActivity.start(mContext,1);
                break;
            case "WithdrawBalanceContract":
                VoteActivity.startActivity(mContext);
                break;
            case "tiyi":
                ProposalsDetailActivity.start(mContext, messageBean.proposalId, messageBean.address, "type_deal");
                break;
            case "friend":
                CommonWebActivity.start(mContext, TronConfig.HTML_SHARE, mContext.getString(R.string.invite_friends),false,false);
                break;
            case "multisingle":
                // getSelectedWallet is called twice; if no wallet is selected, the screen gets an
                // empty name.
                DealSignActivity.start(mContext, WalletUtils.getSelectedWallet() != null ?
                        WalletUtils.getSelectedWallet().getWalletName() : "", false);
                break;
            default:
                if(messageBean!=null&&messageBean.url!=null){
                    CommonWebActivity.start(mContext, messageBean.url);
                }else {
                    Intent intent = new Intent(mContext, MainTabActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Appends the hash straight to the chosen host and then adds a language query. For example,
     * chainName "MainChain", hash "ab12" and language "2" give TRONSCANHOST_MAINCHAIN +
     * "ab12?lang=zh". Any chain name other than exactly "MainChain", null included, picks the dapp
     * chain host.
     */
    private static String getUrl(String hash, String chainName) {
        String url;
        if ("MainChain".equals(chainName)) {
            url = TronConfig.TRONSCANHOST_MAINCHAIN + hash;
        } else {
            url = TronConfig.TRONSCANHOST_DAPPCHAIN + hash;
        }
        // useLanguage must return non-null here; "2" yields zh, and every other value falls back
        // to en.
        if (SpAPI.THIS.useLanguage().equals("2")) {
            url = url + "?lang=zh";
        } else {
            url = url + "?lang=en";
        }
        return url;
    }

    /**
     * message must be non-null, since its title and content are read below, and the whole message
     * travels as an intent extra.
     */
    public static void addNotification(Context mContext, MessageBean message) {
        Intent intent = new Intent(mContext, GeTuiReceiveActivity.class);
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Refresh the extras so the notification opens the latest message.
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        int channelId = 1;
        // Notification channels exist only on Android 8.0 (API 26) and later; registering channel
        // "1" again on later calls leaves the existing channel unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(channelId), "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(mContext, String.valueOf(channelId));
        } else {
            builder = new NotificationCompat.Builder(mContext);
        }
        builder.setContentTitle(message.title)
                .setContentText(message.content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.about_logo)
                .setContentIntent(pi);
        Notification notification = builder.build();
        // The notification id is fixed at 1 and the PendingIntent uses request code 0, so each new
        // message replaces the previous notification instead of adding another.
        manager.notify(1, notification);
    }
}

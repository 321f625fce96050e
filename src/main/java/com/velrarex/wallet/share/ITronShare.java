/*
 * Builds one web share card (link, title, description and thumbnail) when constructed and sends it
 * through the Umeng share SDK to WeChat friends, WeChat Moments, Sina, QQ, Facebook or Twitter,
 * while Instagram gets a bare image instead. openShareList opens a custom share board whose
 * buttons depend on a language code. A click on the board reaches shareBoardlistener, which
 * matches the button keyword against resource strings, checks that the target app is installed and
 * calls the matching shareTo method. Those methods reuse one ShareAction and one umShareListener,
 * which turns each outcome into a toast. The context passed in must be an Activity, because it is
 * cast to one.
 */
package com.velrarex.wallet.share;

import android.app.Activity;
import android.content.Context;

import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.utils.ToastUtil;
import com.velrarex.wallet.utils.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.velrarex.walletserver.StringTronUtil;

public class ITronShare {


    /**
     * Cast to Activity for the ShareAction and for every install check, so passing any other
     * Context makes the constructor throw ClassCastException in initDatas.
     */
    private Context mContext;
    private UMShareAPI mShareAPI;
    /**
     * One ShareAction shared by openShareList and every shareTo method except shareToIns; each
     * call overwrites its platform, callback and media before sharing.
     */
    private ShareAction shareAction;
    /**
     * When non-empty, this URL is the card thumbnail and the image shareToIns sends; otherwise
     * localImg, a drawable resource id, supplies the thumbnail.
     */
    private String imageUrl;
    private int localImg;
    private String desc;
    private String link;
    private String title;
    private String lang;

    public ITronShare(Context mContext, String imageUrl, int localImg, String desc, String link, String title, String lang) {
        this.mContext = mContext;
        this.imageUrl = imageUrl;
        this.localImg = localImg;
        this.desc = desc;
        this.link = link;
        this.title = title;
        this.lang = lang;
        // Must run after the assignments above, because initDatas reads every one of those fields.
        initDatas();
    }

    UMImage icon;
    /**
     * Built once in initDatas and sent as-is by every web-based share.
     */
    private UMWeb web;

    private void initDatas() {
        mShareAPI = UMShareAPI.get(mContext);
        shareAction = new ShareAction((Activity) mContext);
        // A null or empty imageUrl falls back to the local resource: with imageUrl "" and localImg
        // set, the thumbnail comes from that drawable.
        if (!StringTronUtil.isNullOrEmpty(imageUrl)) {
            icon = new UMImage(mContext, imageUrl);
        } else {
            icon = new UMImage(mContext, localImg);
        }
        web = new UMWeb(link);
        web.setTitle(title);
        web.setThumb(icon);
        web.setDescription(desc);
    }

    public void shareToWXFriend() {
        // Platform, callback and media are set again on every call because the same shareAction
        // also serves the other targets and the share board.
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web)
                .share();
    }

    public void shareToWXCircle() {
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web)
                .share();
    }

    public void shareToSina() {
        shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withMedia(web)
                .share();
    }

    public void shareToQQ() {
        shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web)
                .share();
    }
    public void shareToFacebook() {
        shareAction.setPlatform(SHARE_MEDIA.FACEBOOK).setCallback(umShareListener).withMedia(web)
                .share();
    }

    /**
     * Unlike the other targets, this sends only the image at imageUrl, with a default drawable as
     * its thumbnail. It uses a new ShareAction, so the shared one is not given this image.
     */
    public void shareToIns() {
        UMImage image = new UMImage(mContext, imageUrl);
        image.setThumb(new UMImage(mContext, R.drawable.ic_share_default));
        new ShareAction((Activity) mContext).withMedia(image).setPlatform(SHARE_MEDIA.INSTAGRAM).setCallback(umShareListener).share();
    }

    public void shareToTwitter() {
        shareAction.setPlatform(SHARE_MEDIA.TWITTER).setCallback(umShareListener).withMedia(web)
                .share();
    }

    /**
     * The lang argument picks the buttons, not the field set in the constructor. "zh" gives
     * WeChat, Moments and Sina, and anything else, null included, gives Twitter, Facebook and
     * Instagram. The copy-link button is added before either set.
     */
    public void openShareList(String lang){
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText(mContext.getResources().getString(R.string.user_guide7))
                .setTitleTextColor(mContext.getResources().getColor(R.color.black_50))
                .setCancelButtonBackground(mContext.getResources().getColor(R.color.white))
                .setShareboardBackgroundColor(mContext.getResources().getColor(R.color.white_90))
                .setCancelButtonText(mContext.getResources().getString(R.string.cancle))
                .setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
                .setCancelButtonVisibility(true)
                .setIndicatorVisibility(false);

        // Each button's keyword and name equal its string; shareBoardlistener recognises the click
        // by comparing against that exact string.
        shareAction.addButton(mContext.getResources().getString(R.string.share_copy),mContext.getResources().getString(R.string.share_copy),
                "icon_copy_url", "icon_copy_url");
        // targets and icons are parallel arrays: index i pairs a label with its icon name, so both
        // must keep the same length and order. For "zh", i = 0 pairs the share_2 label with the
        // WeChat icon, and shareBoardlistener maps share_2 to SHARE_MEDIA.WEIXIN.
        int[] targets = "zh".equals(lang) ? new int[]{R.string.share_2, R.string.share_3, R.string.share_4}
                : new int[]{R.string.twitter, R.string.facebook, R.string.ins};
        String[] icons = "zh".equals(lang) ? new String[]{"umeng_socialize_wechat", "umeng_socialize_wxcircle", "umeng_socialize_sina"}
                : new String[]{"umeng_socialize_twitter", "umeng_socialize_facebook", "umeng_socialize_instagram"};
        for (int i = 0; i < targets.length; i++) {
            String name = mContext.getResources().getString(targets[i]);
            shareAction.addButton(name, name, icons[i], icons[i]);
        }
        // The click handler and the result listener are both attached before open, so board clicks
        // reach shareBoardlistener and shares started from the board report through the toasts.
        shareAction.setShareboardclickCallback(shareBoardlistener).setCallback(umShareListener).open(config);

    }

    /**
     * Result callback for every share: success, error and cancel each show a localized toast, and
     * onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_failure));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_cancel));
        }
    };

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Acts only when share_media is null. Every button on this board was added with
            // addButton, so the click is identified by its keyword and not by share_media.
            if (share_media == null) {
                // The copy button puts the shared link on the clipboard and confirms with a toast;
                // it starts no share.
                if (snsPlatform.mKeyword.equals(mContext.getResources().getString(R.string.share_copy))) {
                    UIUtils.copy(link);
                    IToast.getIToast().show(R.string.copy_susscess);
                } else if (snsPlatform.mKeyword.equals(mContext.getResources().getString(R.string.share_2))) {
                    // Each platform branch first checks that the app is installed; if it is not,
                    // it shows share_uninstall instead of sharing.
                    if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                        shareToWXFriend();
                    } else {
                        ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_uninstall));
                    }
                } else if (snsPlatform.mKeyword.equals(mContext.getResources().getString(R.string.share_3))) {
                    if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        shareToWXCircle();
                    } else {
                        ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_uninstall));
                    }
                } else if (snsPlatform.mKeyword.equals(mContext.getResources().getString(R.string.share_4))) {
                    if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.SINA)) {
                        shareToSina();
                    } else {
                        ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_uninstall));
                    }

                } else if (snsPlatform.mKeyword.equals(mContext.getResources().getString(R.string.twitter))) {
                    if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.TWITTER)) {
                        shareToTwitter();
                    } else {
                        ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_uninstall));
                    }

                } else if (snsPlatform.mKeyword.equals(mContext.getResources().getString(R.string.facebook))) {
                    if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.FACEBOOK)) {
                        shareToFacebook();
                    } else {
                        ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_uninstall));
                    }
                } else if (snsPlatform.mKeyword.equals(mContext.getResources().getString(R.string.ins))) {
                    // The Instagram branch calls shareToIns, so the image at imageUrl is shared,
                    // not the web card.
                    if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.INSTAGRAM)) {
                        shareToIns();
                    } else {
                        ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.share_uninstall));
                    }
                }
            }
        }
    };

}

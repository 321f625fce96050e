/*
 * Static helpers that each report one fixed analytics event through MobclickAgent.onEvent, so
 * screens record clicks without repeating event IDs. Most helpers send only the ID, and some add
 * one string as the event label. The two SDK helpers instead send appId and appName as a key-value
 * map. The ID strings are the only link between a call and its reported event, so editing one
 * makes later reports go under a different ID.
 */
package com.velrarex.wallet.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟统计使用类
 */

public class MobclickAgentUtils {

    /**
     * 统计Tab
     * @param context
     */
    public static void clickTabCold(Context context) {
        // Each tab helper sends a bare ID with the tab_ prefix and no label.
        MobclickAgent.onEvent(context, "tab_cold");
    }

    /**
     * 统计Tab
     * @param context
     */
    public static void clickTabAssets(Context context) {
        MobclickAgent.onEvent(context, "tab_assets");
    }

    /**
     * 统计Tab
     * @param context
     */
    public static void clickMarket(Context context) {
        // Reported as tab_market, grouped with the other tab events rather than the market_
        // events.
        MobclickAgent.onEvent(context, "tab_market");
    }

    /**
     * 统计Tab
     * @param context
     */
    public static void clickDapp(Context context) {
        MobclickAgent.onEvent(context, "tab_dapp");
    }

    /**
     * 统计Tab
     * @param context
     */
    public static void clickVote(Context context) {
        MobclickAgent.onEvent(context, "tab_vote");
    }

    /**
     * 统计Tab
     * @param context
     */
    public static void clickMy(Context context) {
        MobclickAgent.onEvent(context, "tab_my");
    }

    /**
     * 统计点击选择钱包
     * @param context
     */
    public static void clickSelectWallet(Context context) {
        MobclickAgent.onEvent(context, "assets_selected_wallet");
    }

    /**
     * 统计点击添加资产
     * @param context
     */
    public static void clickAddAssets(Context context) {
        MobclickAgent.onEvent(context, "assets_add");
    }

    /**
     * 统计点击冻结
     * @param context
     */
    public static void clickAssetsFreeze(Context context) {
        MobclickAgent.onEvent(context, "assets_freeze");
    }

    /**
     * 统计点击转账
     * @param context
     */
    public static void clickAssetsTransfer(Context context) {
        MobclickAgent.onEvent(context, "assets_transfer");
    }

    /**
     * 统计点击收款
     * @param context
     */
    public static void clickAssetsReceive(Context context) {
        MobclickAgent.onEvent(context, "assets_receive");
    }

    /**
     * 统计点击关于我们
     * @param context
     */
    public static void clickMyAbout(Context context) {
        MobclickAgent.onEvent(context, "my_about");
    }

    /**
     * 统计点击设置
     * @param context
     */
    public static void clickMySetting(Context context) {
        MobclickAgent.onEvent(context, "my_setting");
    }

    /**
     * 统计点击Dapp历史
     * @param context
     */
    public static void clickDappHistory(Context context) {
        MobclickAgent.onEvent(context, "dapp_history");
    }

    /**
     * 统计点击意见反馈
     * @param context
     */
    public static void clickMyFeedback(Context context) {
        MobclickAgent.onEvent(context, "my_feedback");
    }

    /**
     * 统计点击我的历史
     * @param context
     */
    public static void clickMyHistory(Context context) {
        MobclickAgent.onEvent(context, "my_history");
    }

    /**
     * 统计点击加入社群
     * @param context
     */
    public static void clickJoinCommunity(Context context) {
        MobclickAgent.onEvent(context, "my_joincommunity");
    }

    /**
     * 统计点击帮助文档
     * @param context
     */
    public static void clickMyHelp(Context context) {
        MobclickAgent.onEvent(context, "my_help");
    }

    /**
     * 统计点击市场前20 item
     * @param context
     */
    public static void clickMarket_item_20(Context context) {
        // market_item_20 and market_item are separate IDs. Neither method receives an item
        // position, so the caller decides which one applies.
        MobclickAgent.onEvent(context, "market_item_20");
    }

    /**
     * 统计点击市场item
     * @param context
     */
    public static void clickMarket_item(Context context) {
        MobclickAgent.onEvent(context, "market_item");
    }
    /**
     * 统计点击交易-转账
     * @param context
     */
    public static void clickAssets_inner_transfer(Context context) {
        MobclickAgent.onEvent(context, "assets_inner_transfer");
    }
    /**
     * 统计点击交易-收款
     * @param context
     */
    public static void clickAssets_inner_receive(Context context) {
        MobclickAgent.onEvent(context, "assets_inner_receive");
    }
    /**
     * 统计点击Dapp item名称
     * @param context
     */
    public static void clickDapp_item_name(Context context, String dappName) {
        // dappName becomes the event label, so dapp_item_name is counted per name; dapp_item below
        // records its event with no label.
        MobclickAgent.onEvent(context, "dapp_item_name", dappName);
    }
    /**
     * 统计点击Dapp item
     * @param context
     */
    public static void clickDapp_item(Context context) {
        MobclickAgent.onEvent(context, "dapp_item");
    }
    /**
     * 统计点击资产item 按照代币名称
     * @param context
     */
    public static void clickAssets_item(Context context, String tokenName) {
        // tokenName is the label, so each token name is counted on its own under assets_item.
        MobclickAgent.onEvent(context, "assets_item", tokenName);
    }
    /**
     * 统计点击交易-市场
     * @param context
     */
    public static void clickAssets_inner_market(Context context) {
        MobclickAgent.onEvent(context, "assets_inner_market");
    }
    /**
     * 统计点击ieo item 按照项目名称
     * @param context
     */
    public static void clickAssets_item_ieo(Context context, String ieoName) {
        // ieoName is the label, so each project name is counted on its own under assets_item_ieo.
        MobclickAgent.onEvent(context, "assets_item_ieo", ieoName);
    }
    /**
     * 统计点击dapp搜索
     * @param context
     */
    public static void clickDapp_search_name(Context context, String searchName) {
        // searchName is the label; dapp_search below records its event without one.
        MobclickAgent.onEvent(context, "dapp_search_name", searchName);
    }
    /**
     * 统计点击dapp搜索按钮
     * @param context
     */
    public static void clickDapp_search(Context context) {
        MobclickAgent.onEvent(context, "dapp_search");
    }
    /**
     * 统计dapp点击登陆 点击
     * @param context
     */
    public static void click_sdk_login(Context context, String appId, String appName) {
        // A new map is built per call holding both values as attributes. HashMap accepts null, so
        // a null appId or appName is put in as is.
        HashMap<String, String> param = new HashMap<>();
        param.put("appId", appId);
        param.put("appName", appName);
        MobclickAgent.onEvent(context, "sdk_login", param);
    }
    /**
     * 统计dapp点击确认支付 点击
     * @param context
     */
    public static void click_sdk_confirm_pay(Context context, String appId, String appName) {
        HashMap<String, String> param = new HashMap<>();
        param.put("appId", appId);
        param.put("appName", appName);
        // The reported ID is sdk_dapp_confirm, which differs from the method name, with the same
        // two attributes as sdk_login.
        MobclickAgent.onEvent(context, "sdk_dapp_confirm", param);
    }

    /**
     * 统计点击我的交易分享的点击
     * @param context
     */
    public static void clickMyShare(Context context) {
        MobclickAgent.onEvent(context, "my_share");
    }

    /**
     * 统计点击管理钱包的入口聚合
     * @param context
     */
    public static void click_manager(Context context,String wallet_num) {
        // wallet_num is sent as the label string of the click_manager event.
        MobclickAgent.onEvent(context, "click_manager",wallet_num);
    }

    /**
     * 统计钱包行的点击
     * @param context
     */
    public static void click_wallet_num(Context context,String wallet_num) {
        // The event ID is wallet_num, the same text as the parameter name, and the argument
        // becomes its label.
        MobclickAgent.onEvent(context, "wallet_num",wallet_num);
    }
    /**
     * 统计钱包卡片左滑右滑行为
     * @param context
     */
    public static void click_manager_card_srcoll(Context context) {
        MobclickAgent.onEvent(context, "manager_card_srcoll");
    }

    /**
     * 统计展开钱包列表的行为
     * @param context
     */
    public static void click_manager_card_open(Context context,String wallet_num) {
        // Follows the click_manager pattern, tagging manager_card_open with the wallet_num string
        // as its label.
        MobclickAgent.onEvent(context, "manager_card_open",wallet_num);
    }
}

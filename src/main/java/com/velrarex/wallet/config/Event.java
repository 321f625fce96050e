/*
 * String tags kept as static final literals, plus one mutable flag. Because each tag is a
 * compile-time constant, the compiler copies its value into every class that uses it, so changing
 * a value requires recompiling those callers too. Most values repeat their constant's name, but
 * several do not, so any code matching raw strings must use the value shown, not the name.
 */
package com.velrarex.wallet.config;

public class Event {

    public static final String WRITE_MNEMOIC_BACK = "WRITE_MNEMOIC_BACK";
    public static final String BACKUP = "BACKUP";



    /**
     * The value differs from the name in case and form: code matching a literal must use
     * "SelectedWallet", not "SELECTEDWALLET".
     */
    public static final String SELECTEDWALLET = "SelectedWallet";
    /**
     * The value has an underscore that the constant name lacks.
     */
    public static final String UPDATESUCCESS = "UPDATE_SUCCESS";
    public static final String CONNECT = "CONNECT";
    public static final String TRXHEADER = "TRXHEADER";
    public static final String NOTICE_RECEIVE = "NOTICE_RECEIVE";
    public static final String UPDATEVOTE = "UPDATEVOTE";

    public static final String UPDATEVOTESEARCH = "UPDATEVOTESEARCH";

    public static final String RECEIVABLESMAIN = "RECEIVABLESMAIN";

    public static final String SEELATER = "SEELATER";
    public static final String SEELATERMAIN = "SEELATERMAIN";
    public static final String DD = "DD";
    public static final String DD2 = "DD2";
    public static final String BALANCE = "BALANCE";
    public static final String RECEIVABLES = "RECEIVABLES";
    public static final String MS_EVENT = "MS_EVENT";
    public static final String DELETE_EVENT = "DELETE_EVENT";
    public static final String ALREADYSAVE = "ALREADYSAVE";
    public static final String SHOWSCAN = "SHOWSCAN";
    public static final String VOTE_INCOME_SUCCESS = "VOTE_INCOME_SUCCESS";
    public static final String TOKEN_DETAIL = "TOKEN_DETAIL";
    public static final String SWITCH_CHAIN = "SWITCH_CHAIN";
    public static final String DAPP = "DAPP";
    public static final String CUSTOM1 = "CUSTOM1";
    public static final String CUSTOM2 = "CUSTOM2";
    public static final String CUSTOM3 = "CUSTOM3";
    public static final String CUSTOM4 = "CUSTOM4";
    public static final String SCAN_SING = "SCAN_SING";
    public static final String BroadcastFail = "BroadcastFail";
    public static final String BroadcastSuccess = "BroadcastSuccess";
    /**
     * This is not final and holds no tag: it is a static flag that any class can change, and it
     * starts as false in each new process.
     */
    public static boolean STATUS_STICKED_TOP = false;

    /**
     * This group uses lowercase values that do not follow the constant names; for example,
     * DAPPHIS_TO_WEBVIEW holds "dappHIS_to_webview".
     */
    public static final String DAPPHIS_TO_WEBVIEW = "dappHIS_to_webview";
    public static final String DAPPLIST_TO_WEBVIEW = "dapplist_to_webview";
    public static final String DAPP_CLICK_HISTORY = "dapp_click_history";
    public static final String DAPP_CLICK_BANNER = "dapp_click_banner";
    public static final String DAPP_TO_WEBVIEW = "dapp_to_webview";
    public static final String DAPP_TO_LISTACTIVITY = "dapp_to_list_activity";
    public static final String DAPP_SEARCH_TO_WEB = "dapp_search_to_web";
    public static final String DAPP_INNERVIEWPAGER = "dapp_innerviewpager";
    public static final String DAPP_SELECT_NUM = "dapp_select_num";
    public static final String DAPP_TAG_DELETE = "dapp_tag_delete";
    public static final String DAPP_TAG_CLICK_HISTORY = "dapp_tag_click_history";
    public static final String DAPP_TAG_CLICK_HOT = "dapp_tag_click_hot";

    public static final String DAPP_COMMIT_NEXT = "dapp_commit_next";
    public static final String DAPP_COMMIT_TO_HOME = "dapp_commit_to_home";
    public static final String DAPP_COMMIT_GROUP = "dapp_commit_group";
    public static final String DAPP_COMMIT_USER = "dapp_commit_user";
    public static final String DAPP_COMMIT_IMAGE = "dapp_commit_image";
    public static final String DAPP_COMMIT_DAPP = "dapp_commit_dapp";

    /**
     * Three distinct node connection values cover the attempt, the success and the failure.
     */
    public static final String NODE_CONNECT = "node_connect";
    public static final String NODE_CONNECTED = "node_connected";
    public static final String NODE_CONNECTED_FAILED = "node_connected_failed";

    /**
     * The value drops the SDK prefix that the name carries.
     */
    public static final String SDK_FINISH_CREATE_WALLET = "finish_create_wallet";
    public static final String TRANSFER_RECORD = "TRANSFER_RECORD";

    public static final String RESET_TAB = "RESET_TAB";
    public static final String CARDOPEN_CLICK = "CARDOPEN_CLICK";
    public static final String CARDSTACK_CLICK="CARDSTACK_CLICK";

    public static final String NET_CHANGE="NET_CHANGE";

    public static final String TRANSFER_INNER="TRANSFER_INNER";

    public static final String MAKE_PROPOSAL_CHANGE="MAKE_PROPOSAL_CHANGE";


}

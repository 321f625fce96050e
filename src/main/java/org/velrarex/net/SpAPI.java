/*
 * Reads and writes app settings in the private preferences file "tron_settings"; only the language
 * comes from "f_TronKey". Every accessor fetches preferences through AppContextUtil, so that
 * context must be set before first use. Each setter applies its own single-key edit. Per-wallet
 * and per-version entries append the name to a fixed prefix. Chain data is held as Gson JSON, and
 * the node addresses are always taken from their own keys.
 */
package org.velrarex.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.bean.ChainBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's settings, in one preferences file. */
public enum SpAPI {
  /**
   * A single enum constant, so every caller shares one accessor.
   */
  THIS;

  private static final String FILE = "tron_settings";
  public static final String MAIN_CHAIN = "MainChain";

  private SharedPreferences sp() {
    return AppContextUtil.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
  }

  private String str(String key, String def) {
    return sp().getString(key, def);
  }

  private boolean bool(String key, boolean def) {
    return sp().getBoolean(key, def);
  }

  /**
   * Setters call apply, which updates memory at once and writes to disk in the background, so a
   * read right after a set already sees the new value.
   */
  private SharedPreferences.Editor edit() {
    return sp().edit();
  }

  /** Test network (not the main network). */
  public boolean isTest() {
    return bool("is_test", false);
  }

  /** Cold mode: the device signs offline and shows signed transactions as QR. */
  public boolean isCold() {
    return bool("is_cold", false);
  }

  public void setCold(boolean cold) {
    edit().putBoolean("is_cold", cold).apply();
  }

  public boolean isUsdPrice() {
    return bool("is_usd_price", true);
  }

  /** "1" English, "2" Chinese; the same entry the language setting writes. */
  public String useLanguage() {
    // A different preferences file, with English as the default when nothing is stored.
    return AppContextUtil.getContext().getSharedPreferences("f_TronKey", Context.MODE_PRIVATE)
        .getString("language_key", "1");
  }

  public boolean isFirst() {
    return bool("is_first", true);
  }

  public void setIsFirst(boolean first) {
    edit().putBoolean("is_first", first).apply();
  }

  public void setTest(boolean test) {
    edit().putBoolean("is_test", test).apply();
  }

  /** The network chosen on the version screen: "online", "pre", "test" or "nile". */
  public String getNetVersion() {
    return str("net_version", "online");
  }

  public void setNetVersion(String version) {
    edit().putString("net_version", version).apply();
  }

  /** The chain in use, with the nodes in use; the main chain until another is chosen. */
  public ChainBean getCurrentChain() {
    String json = str("current_chain", null);
    // A missing key, or JSON that parses to null, falls back to the main-chain default with an
    // empty chain id.
    ChainBean chain = json == null ? null : new Gson().fromJson(json, ChainBean.class);
    if (chain == null) {
      chain = new ChainBean();
      chain.chainName = MAIN_CHAIN;
      chain.isMainChain = true;
      chain.chainId = "";
    }
    // Nodes are overwritten on every read: a stored fullNode of "a:1" with full_ip set to "b:2"
    // comes back as "b:2".
    chain.fullNode = getIP();
    chain.solidityNode = getSolIP();
    return chain;
  }

  public void setCurrentChain(ChainBean chain) {
    // Stores the whole bean, but any node fields saved here are replaced when it is read back.
    edit().putString("current_chain", new Gson().toJson(chain)).apply();
  }

  /** The chains of the backend's node lists (main chain and DApp chain), as the start keeps them. */
  public List<ChainBean> getChains() {
    String json = str("chain_list", null);
    List<ChainBean> chains = json == null ? null
        : new Gson().<List<ChainBean>>fromJson(json, new TypeToken<List<ChainBean>>() {}.getType());
    // Returns a fresh list on each call; changes to it are kept only through setChains.
    return chains == null ? new ArrayList<>() : chains;
  }

  public void setChains(List<ChainBean> chains) {
    edit().putString("chain_list", new Gson().toJson(chains)).apply();
  }

  public String getCurrentChainId() {
    // Each of these getters re-reads and parses the stored chain JSON.
    return getCurrentChain().chainId;
  }

  public String getCurrentChainName() {
    return getCurrentChain().chainName;
  }

  public boolean getCurIsMainChain() {
    return getCurrentChain().isMainChain;
  }

  public String getSelectedWallet() {
    // Gives an empty string when nothing has been stored.
    return str("selected_wallet", "");
  }

  public void setSelectedWallet(String name) {
    edit().putString("selected_wallet", name).apply();
  }

  public int getWalletColor(String name) {
    // The key is the prefix plus the wallet name, for example "wallet_color_Main"; the result is
    // -1 when no color has been saved.
    return sp().getInt("wallet_color_" + name, -1);
  }

  public void saveWalletColor(String name, int color) {
    edit().putInt("wallet_color_" + name, color).apply();
  }

  public void setBackUp(String name, boolean backUp) {
    edit().putBoolean("back_up_" + name, backUp).apply();
  }

  /** Fee of a shielded transfer, in sun. */
  public long getShieldFee() {
    // The default is 10,000,000 sun, which is 10 TRX.
    return sp().getLong("shield_fee", 10_000_000L);
  }

  /** Fee of a DApp-chain to main-chain transfer, in sun, when the backend gives none. */
  public long getDappToMainFee() {
    // Zero when nothing is stored.
    return sp().getLong("dapp_to_main_fee", 0L);
  }

  /** TRC10 token id to name. */
  public Map<String, String> getAssetsList() {
    String json = str("assets_list", null);
    Map<String, String> map = json == null ? null
        : new Gson().<Map<String, String>>fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
    // An unset key or null JSON gives a new empty map.
    return map == null ? new HashMap<>() : map;
  }

  public String getSamsung_SEED_HASH() {
    return str("samsung_seed_hash", "");
  }

  public void setSamsung_SEED_HASH(String hash) {
    edit().putString("samsung_seed_hash", hash).apply();
  }

  /** Full node "host:port". */
  public String getIP() {
    // Empty by default; IGrpcClient opens no full-node channel for an empty value.
    return str("full_ip", "");
  }

  public void setIP(String ip) {
    edit().putString("full_ip", ip).apply();
  }

  /** Solidity node "host:port". */
  public String getSolIP() {
    // When this is empty, IGrpcClient falls back to the full node for solidity calls.
    return str("sol_ip", "");
  }

  public void setSolIP(String ip) {
    edit().putString("sol_ip", ip).apply();
  }

  public void setCustomFull(boolean custom) {
    edit().putBoolean("custom_full", custom).apply();
  }

  public void setCustomSol(boolean custom) {
    edit().putBoolean("custom_sol", custom).apply();
  }

  public String getDappName() {
    return str("dapp_name", "");
  }

  public void setDappName(String name) {
    edit().putString("dapp_name", name).apply();
  }

  public boolean isLastestClick(String version) {
    // One flag per version string, false until it is set.
    return bool("lastest_click_" + version, false);
  }

  public void setLastestClick(String version, boolean clicked) {
    edit().putBoolean("lastest_click_" + version, clicked).apply();
  }

  public int getNotNileChainNoticeTimes() {
    // Zero until a count is stored.
    return sp().getInt("not_nile_notice_times", 0);
  }

  public void setNotNileChainNoticeTimes(int times) {
    edit().putInt("not_nile_notice_times", times).apply();
  }

  public boolean hasShowTips(String walletName, String key) {
    // One flag per wallet and tip: wallet "A" with key "vote" reads "tips_A_vote".
    return bool("tips_" + walletName + "_" + key, false);
  }

  public void setShowTips(String walletName, String key, boolean shown) {
    edit().putBoolean("tips_" + walletName + "_" + key, shown).apply();
  }

  public boolean isFirstMarket() {
    // True until setIsFirstMarket stores otherwise.
    return bool("is_first_market", true);
  }

  public void setIsFirstMarket(boolean first) {
    edit().putBoolean("is_first_market", first).apply();
  }

  public void setEnTeleUrl(String url) {
    // These link setters have no matching getters in this class.
    edit().putString("en_tele_url", url).apply();
  }

  public void setZhTeleUrl(String url) {
    edit().putString("zh_tele_url", url).apply();
  }

  public void setTwitterUrl(String url) {
    edit().putString("twitter_url", url).apply();
  }

  public void setWechatUrl(String url) {
    edit().putString("wechat_url", url).apply();
  }
}

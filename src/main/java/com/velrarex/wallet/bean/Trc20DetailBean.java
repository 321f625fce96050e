/*
 * Holds a count plus a list of token records, each a flat set of private fields reached only
 * through matching getter and setter pairs. No method validates, copies or derives anything: every
 * getter returns the stored value or reference, and every setter replaces it. All state lives in
 * the fields that a caller or mapper fills in.
 */
package com.velrarex.wallet.bean;

import java.util.List;

public class Trc20DetailBean {
    /**
     * Stored apart from trc20_tokens, and no code ties it to the list's size, so total may read 50
     * while the list holds 20 entries.
     */
    private int total;

    /**
     * Null until setTrc20_tokens is called; the setter keeps the caller's own list reference, so
     * later changes to that list show through the getter.
     */
    private List<Trc20TokensBean> trc20_tokens;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Trc20TokensBean> getTrc20_tokens() {
        return trc20_tokens;
    }

    public void setTrc20_tokens(List<Trc20TokensBean> trc20_tokens) {
        this.trc20_tokens = trc20_tokens;
    }

    /**
     * Static nested, so instances exist without an outer Trc20DetailBean and can be built or held
     * on their own.
     */
    public static class Trc20TokensBean {
        private String icon_url;
        /**
         * An int set independently of the String issue_time; nothing in this class keeps the two
         * consistent.
         */
        private int issue_ts;
        private String symbol;
        /**
         * An int tops out at 2147483647, so larger totals cannot be held here, while the String
         * fields total_supply_str and total_supply_with_decimals have no such limit.
         */
        private int total_supply;
        private String total_supply_str;
        /**
         * volume24h and volume are separate int fields with no link between them in this class.
         */
        private int volume24h;
        private int index;
        private String contract_address;
        private String gain;
        private String home_page;
        private int volume;
        private String issue_address;
        private String token_desc;
        /**
         * Declared int, so it holds whole numbers only, whereas price is a String that is never
         * parsed here.
         */
        private int price_trx;
        private String git_hub;
        private String price;
        private String total_supply_with_decimals;
        /**
         * Defaults to 0 when never set, and no code here applies it to any supply or price field.
         */
        private int decimals;
        private String name;
        private String issue_time;
        private String white_paper;
        private String social_media;
        /**
         * The wildcard type means elements come back as Object and readers must cast; as with
         * trc20_tokens, the setter stores the given list reference.
         */
        private List<?> social_media_list;

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public int getIssue_ts() {
            return issue_ts;
        }

        public void setIssue_ts(int issue_ts) {
            this.issue_ts = issue_ts;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public int getTotal_supply() {
            return total_supply;
        }

        public void setTotal_supply(int total_supply) {
            this.total_supply = total_supply;
        }

        public String getTotal_supply_str() {
            return total_supply_str;
        }

        public void setTotal_supply_str(String total_supply_str) {
            this.total_supply_str = total_supply_str;
        }

        public int getVolume24h() {
            return volume24h;
        }

        public void setVolume24h(int volume24h) {
            this.volume24h = volume24h;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getContract_address() {
            return contract_address;
        }

        public void setContract_address(String contract_address) {
            this.contract_address = contract_address;
        }

        public String getGain() {
            return gain;
        }

        public void setGain(String gain) {
            this.gain = gain;
        }

        public String getHome_page() {
            return home_page;
        }

        public void setHome_page(String home_page) {
            this.home_page = home_page;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public String getIssue_address() {
            return issue_address;
        }

        public void setIssue_address(String issue_address) {
            this.issue_address = issue_address;
        }

        public String getToken_desc() {
            return token_desc;
        }

        public void setToken_desc(String token_desc) {
            this.token_desc = token_desc;
        }

        public int getPrice_trx() {
            return price_trx;
        }

        public void setPrice_trx(int price_trx) {
            this.price_trx = price_trx;
        }

        public String getGit_hub() {
            return git_hub;
        }

        public void setGit_hub(String git_hub) {
            this.git_hub = git_hub;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotal_supply_with_decimals() {
            return total_supply_with_decimals;
        }

        public void setTotal_supply_with_decimals(String total_supply_with_decimals) {
            this.total_supply_with_decimals = total_supply_with_decimals;
        }

        public int getDecimals() {
            return decimals;
        }

        public void setDecimals(int decimals) {
            this.decimals = decimals;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIssue_time() {
            return issue_time;
        }

        public void setIssue_time(String issue_time) {
            this.issue_time = issue_time;
        }

        public String getWhite_paper() {
            return white_paper;
        }

        public void setWhite_paper(String white_paper) {
            this.white_paper = white_paper;
        }

        public String getSocial_media() {
            return social_media;
        }

        public void setSocial_media(String social_media) {
            this.social_media = social_media;
        }

        public List<?> getSocial_media_list() {
            return social_media_list;
        }

        public void setSocial_media_list(List<?> social_media_list) {
            this.social_media_list = social_media_list;
        }
    }
}

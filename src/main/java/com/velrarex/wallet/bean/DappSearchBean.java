/*
 * Holds the matched DApps as a list under data, with code kept private and no getter. Only getters
 * are offered, so results are read as they arrive.
 */
package com.velrarex.wallet.bean;

import java.util.List;

/**
 * The DApps whose name matches a search word.
 */
public class DappSearchBean {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has the same shape as DappListBean.DataBean, but code that takes one cannot take the other
     * without copying.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String slogan;
        private String image_url;
        private String home_url;
        private int classify_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getHome_url() {
            return home_url;
        }

        public int getClassify_id() {
            return classify_id;
        }
    }
}

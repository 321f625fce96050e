/*
 * Holds one page of visited-DApp records as a list under data. Only that list is exposed; code
 * stays private and has no getter.
 */
package com.velrarex.wallet.bean;

import java.util.List;

/**
 * A page of the DApps that an address visited; id is the record, idX the DApp.
 */
public class DappHistoryBean {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Gson fills idX from the JSON key dapp_id. The other fields, id included, match keys by
         * their own names.
         */
        @com.google.gson.annotations.SerializedName("dapp_id")
        private int idX;
        private String name;
        private String image_url;
        private String home_url;
        private int classify_id;

        public int getId() {
            return id;
        }

        public int getIdX() {
            return idX;
        }

        public String getName() {
            return name;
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

/*
 * Holds the DApp home response. Its data part carries two flat lists of items, two single banners
 * and a list of named category rows. One DappBean type serves both the banners and the rows, each
 * with a name, a weight and its own list of DataBeanXX items. FormateDappBean wraps such a
 * DappBean with a row type for display.
 */
package com.velrarex.wallet.bean;

import java.util.List;

/**
 * The DApp home: the carousel, hot picks, two banners and the category rows, each with a weight
 * that orders the page.
 */
public class DappHomeBean {
    /**
     * Read through getCode, so a caller can check the result before using data.
     */
    private int code;
    private DataBeanXXX data;

    public int getCode() {
        return code;
    }

    public DataBeanXXX getData() {
        return data;
    }

    public static class DataBeanXXX {
        /**
         * roll_data and hot_recommend hold items directly, without the name and weight that a
         * DappBean row adds.
         */
        private List<DappBean.DataBeanXX> roll_data;
        private List<DappBean.DataBeanXX> hot_recommend;
        private DappBean big_banner;
        private DappBean small_banner;
        private List<DappBean> dapp;

        public List<DappBean.DataBeanXX> getRoll_data() {
            return roll_data;
        }

        public List<DappBean.DataBeanXX> getHot_recommend() {
            return hot_recommend;
        }

        public DappBean getBig_banner() {
            return big_banner;
        }

        public DappBean getSmall_banner() {
            return small_banner;
        }

        public List<DappBean> getDapp() {
            return dapp;
        }

        public static class DappBean {
            private String name;
            private int weight;
            private List<DataBeanXX> data;

            public String getName() {
                return name;
            }

            public int getWeight() {
                return weight;
            }

            public List<DataBeanXX> getData() {
                return data;
            }

            /**
             * The only setter in the response. It lets a caller replace a row's item list, for
             * instance after trimming or reordering it, without rebuilding the row.
             */
            public void setData(List<DataBeanXX> data) {
                this.data = data;
            }

            public static class DataBeanXX {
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
    }
}

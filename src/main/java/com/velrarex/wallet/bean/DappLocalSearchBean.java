/*
 * Wraps a list of entries, each of which holds only a URL string.
 */
package com.velrarex.wallet.bean;

import java.util.List;

public class DappLocalSearchBean {

    public List<DataBean> dataBean;

    public static class DataBean {
        public String url;
    }

}

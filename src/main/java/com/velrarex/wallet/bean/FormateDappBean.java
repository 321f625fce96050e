package com.velrarex.wallet.bean;

/**
 * One row of the DApp home list: 0 carousel, 1 hot picks, 2 small banner, 3 big banner, 4 a
 * category.
 */
public class FormateDappBean {
    private int type;
    private DappHomeBean.DataBeanXXX.DappBean bean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DappHomeBean.DataBeanXXX.DappBean getBean() {
        return bean;
    }

    public void setBean(DappHomeBean.DataBeanXXX.DappBean bean) {
        this.bean = bean;
    }
}

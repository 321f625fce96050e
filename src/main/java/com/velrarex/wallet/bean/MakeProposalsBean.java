/*
 * Mutable holder for a single proposal parameter edit, covering its id, key, type, current and
 * selected values, and the strings used to show it.
 */
package com.velrarex.wallet.bean;

public class MakeProposalsBean {
    /**
     * The no-argument constructor leaves the numbers at 0, isSelect false and every string null.
     */
    public MakeProposalsBean() {
    }

    public long proposalId;                     //修改的proposalID

    public String proposalsCentent;              //修改参数的内容

    public int type;                            //修改参数的类型

    public long value;                          //修改参数的数值

    public String key;                          //修改参数的 key

    public String company;                      //修改参数的内容单位

    /**
     * selectValue is kept apart from value, so the two can differ until a selection is applied.
     */
    public long selectValue;                    //查看修改中参数下拉框的数值变化

    public boolean isSelect;                    //标记数据是否有操作

    public String netContent;                   //显示修改参数是网络参数还是系统参数

    public String inputContent;                 //显示修改参数的子内容

    /**
     * toString lists every field and wraps the string fields in quotes, so a null key prints as
     * key='null'.
     */
    @Override
    public String toString() {
        return "MakeProposalsBean{" +
                "proposalId=" + proposalId +
                ", proposalsCentent='" + proposalsCentent + '\'' +
                ", type=" + type +
                ", value=" + value +
                ", key='" + key + '\'' +
                ", company='" + company + '\'' +
                ", selectValue=" + selectValue +
                ", isSelect=" + isSelect +
                ", netContent='" + netContent + '\'' +
                ", inputContent='" + inputContent + '\'' +
                '}';
    }
}

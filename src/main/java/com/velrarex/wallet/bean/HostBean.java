/*
 * Holds a list of tab strings plus several host and URL strings.
 */
package com.velrarex.wallet.bean;

import java.util.List;

public class HostBean {
    public List<String> tab;
    public String serachHost;
    public String dappUrl;
    public String feedbackHost;


}

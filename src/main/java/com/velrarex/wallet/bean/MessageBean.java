package com.velrarex.wallet.bean;

import java.io.Serializable;

/**
 * One message of the message centre; contractType picks where a tap leads.
 */
public class MessageBean implements Serializable {
    public String title;
    public String content;
    public String contractType;
    public String hash;
    public String chainName;
    public String address;
    public long proposalId;
    public String state;
    public String url;
    public boolean isRead;
}

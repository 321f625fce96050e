package com.velrarex.wallet.bean;

import org.velrarex.protos.Protocol;

import java.io.Serializable;

/**
 * One frozen amount shown for unfreezing: the delegated resource (own freezes use the owner as
 * receiver), its kind (type) and whether the user picked it.
 */
public class UnFreezeResource implements Serializable {
    public Protocol.DelegatedResource resource;
    public int type;
    public boolean isSelect;
}

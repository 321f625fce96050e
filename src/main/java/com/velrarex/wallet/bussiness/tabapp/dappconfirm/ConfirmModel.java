/*
 * Declares three enum constants, SAFE, QUICK and WHITE, in that ordinal order.
 */
package com.velrarex.wallet.bussiness.tabapp.dappconfirm;

import java.io.Serializable;

public enum ConfirmModel implements Serializable{
    SAFE,QUICK,WHITE,
}

/*
 * Three plain constants with no fields or behaviour; Java enums are serializable even without the
 * declared interface.
 */
package com.velrarex.wallet.business.tabapp.dappconfirm;

import java.io.Serializable;

public enum ConfirmModel implements Serializable {
    SAFE, QUICK,WHITE;
}

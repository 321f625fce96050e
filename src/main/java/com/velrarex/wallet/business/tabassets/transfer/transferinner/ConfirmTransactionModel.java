/*
 * Empty model; the confirm screen keeps no model state.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

public class ConfirmTransactionModel implements ConfirmTransactionContract.Model {
}

/*
 * Implements the power screen's empty Model, adding no state or behavior.
 */
package com.velrarex.wallet.business.tabassets.tronpower;

public class TronPowerModel implements TronPowerContract.Model {

}

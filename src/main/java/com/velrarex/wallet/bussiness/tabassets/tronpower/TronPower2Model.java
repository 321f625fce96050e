/*
 * Empty model class that implements TronPowerContract.Model and adds no members.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower;

public class TronPower2Model implements TronPowerContract.Model{


}

/*
 * Plain int constants that give a name to each contract kind code, so a kind can be compared
 * against a named value instead of a bare number.
 */
package com.velrarex.wallet.bean;

public class ContractTypes {
    /**
     * UNRECOGNIZED is -1, which is below every other code here, so it can't collide with a real
     * kind.
     */
    public static final int UNRECOGNIZED = -1;
    public static final int AccountCreateContract = 0;
    public static final int TransferContract = 1;
    public static final int TransferAssetContract = 2;
    public static final int VoteAssetContract = 3;
    public static final int VoteWitnessContract = 4;
    public static final int WitnessCreateContract = 5;
    public static final int AssetIssueContract = 6;
    /**
     * The codes are not contiguous: 7 is skipped here, and gaps also fall at 21 to 29, 34 to 40,
     * 47 and 50, so a range check alone can't validate a value.
     */
    public static final int WitnessUpdateContract = 8;
    public static final int ParticipateAssetIssueContract = 9;
    public static final int AccountUpdateContract = 10;
    public static final int FreezeBalanceContract = 11;
    public static final int UnfreezeBalanceContract = 12;
    public static final int WithdrawBalanceContract = 13;
    public static final int UnfreezeAssetContract = 14;
    public static final int UpdateAssetContract = 15;
    public static final int ProposalCreateContract = 16;
    public static final int ProposalApproveContract = 17;
    public static final int ProposalDeleteContract = 18;
    public static final int SetAccountIdContract = 19;
    public static final int CustomContract = 20;
    public static final int CreateSmartContract = 30;
    public static final int TriggerSmartContract = 31;
    public static final int GetContract = 32;
    public static final int UpdateSettingContract = 33;
    public static final int ExchangeCreateContract = 41;
    public static final int ExchangeInjectContract = 42;
    public static final int ExchangeWithdrawContract = 43;
    public static final int ExchangeTransactionContract = 44;
    public static final int UpdateEnergyLimitContract = 45;
    public static final int AccountPermissionUpdateContract = 46;
    public static final int ClearABIContract = 48;
    public static final int UpdateBrokerageContract = 49;
    /**
     * At 51, T2ZTransfer is the highest code defined here.
     */
    public static final int T2ZTransfer = 51;
}

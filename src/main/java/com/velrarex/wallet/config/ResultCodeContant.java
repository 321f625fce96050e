/*
 * Describes each broadcast and signing failure in three parallel groups that share a numeric
 * suffix: ERROR_n holds the error text, MSG_n holds the resource id of the message shown for it,
 * and CODE_n holds the number itself. Supporting one code means using the three members with the
 * same suffix, so adding a code means adding all three.
 */
package com.velrarex.wallet.config;

import com.velrarex.wallet.R;

public class ResultCodeContant {

    /**
     * Codes 40001 to 40012 hold upper-case identifiers, while 20302 to 20320 and 10001 hold
     * phrases with spaces, so the two groups cannot be matched by the same text pattern.
     */
    public static final String ERROR_40001 = "SIGERROR";
    public static final String ERROR_40002 = "CONTRACT_VALIDATE_ERROR";
    public static final String ERROR_40003 = "CONTRACT_EXE_ERROR";
    public static final String ERROR_40004 = "BANDWITH_ERROR";
    public static final String ERROR_40005 = "DUP_TRANSACTION_ERROR";
    public static final String ERROR_40006 = "TAPOS_ERROR";
    public static final String ERROR_40007 = "TOO_BIG_TRANSACTION_ERROR";
    public static final String ERROR_40008 = "TRANSACTION_EXPIRATION_ERROR";
    public static final String ERROR_40009 = "SERVER_BUSY";
    public static final String ERROR_40010 = "NO_CONNECTION";
    public static final String ERROR_40011 = "NOT_ENOUGH_EFFECTIVE_CONNECTION";
    public static final String ERROR_40012 = "OTHER_ERROR";
    public static final String ERROR_20302 = "Signature format error";
    public static final String ERROR_20303 = "Compute address error";
    public static final String ERROR_20304 = "Permission error";
    public static final String ERROR_20305 = "Sign old transaction";
    public static final String ERROR_20320 = "Other error";
    public static final String ERROR_10001 = "InternalServerError";

    /**
     * Several codes resolve to one message: 20302, 20303, 20304, 20305, 20320, 10001 and 40009 all
     * map to R.string.sign_fail, so the shown text alone cannot tell these codes apart.
     */
    public static final int MSG_40001 = R.string.sign_error;
    public static final int MSG_40002 = R.string.contract_verification_error;
    public static final int MSG_40003 = R.string.contract_execution_failed;
    public static final int MSG_40004 = R.string.insufficient_bandwidth;
    public static final int MSG_40005 = R.string.dulipcated_transaction;
    public static final int MSG_40006 = R.string.transaction_broadcast_fail;
    public static final int MSG_40007 = R.string.data_too_large;
    public static final int MSG_40008 = R.string.broadcast_expired;
    public static final int MSG_20302 = R.string.sign_fail;
    public static final int MSG_20303 = R.string.sign_fail;
    public static final int MSG_20304 = R.string.sign_fail;
    public static final int MSG_20305 = R.string.sign_fail;
    public static final int MSG_20320 = R.string.sign_fail;
    public static final int MSG_10001 = R.string.sign_fail;
    public static final int MSG_40009 = R.string.sign_fail;
    public static final int MSG_40010 = R.string.node_connection_failed;
    public static final int MSG_40011 = R.string.broadcast_no_enough;
    public static final int MSG_40012 = R.string.broadcast_fail;

    /**
     * Each CODE_n equals its suffix; for example, CODE_40005 is 40005, so the suffix of every
     * ERROR_ and MSG_ name gives its number.
     */
    public static final int CODE_20302 = 20302;
    public static final int CODE_20303 = 20303;
    public static final int CODE_20304 = 20304;
    public static final int CODE_20305 = 20305;
    public static final int CODE_20320 = 20320;
    public static final int CODE_10001 = 10001;
    public static final int CODE_40001 = 40001;
    public static final int CODE_40002 = 40002;
    public static final int CODE_40003 = 40003;
    public static final int CODE_40004 = 40004;
    public static final int CODE_40005 = 40005;
    public static final int CODE_40006 = 40006;
    public static final int CODE_40007 = 40007;
    public static final int CODE_40008 = 40008;
    public static final int CODE_40009 = 40009;
    public static final int CODE_40010 = 40010;
    public static final int CODE_40011 = 40011;
    public static final int CODE_40012 = 40012;
}

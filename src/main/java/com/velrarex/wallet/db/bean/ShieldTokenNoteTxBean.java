/*
 * Holds one shielded note transaction for a wallet address as flat fields, keeping the binary
 * txid, rcm and memo as Base64 strings. It is filled either from a gRPC NoteTx, which encodes
 * those bytes, or from values already encoded, and the byte getters decode them back.
 */
package com.velrarex.wallet.db.bean;

import android.util.Base64;

import org.velrarex.api.GrpcAPI;

public class ShieldTokenNoteTxBean {
    String txid;
    String address;
    int index;
    boolean is_spend;
    long value;
    String payment_address;
    String rcm;
    String memo;

    /**
     * Flag 0 is Base64.DEFAULT, whose output wraps long lines and ends with a newline, so these
     * strings may not match NO_WRAP encodings of the same bytes.
     */
    public ShieldTokenNoteTxBean(String addr, GrpcAPI.DecryptNotesMarked.NoteTx NoteTx) {
        this.txid = Base64.encodeToString(NoteTx.getTxid().toByteArray(),0);
        this.address = addr;
        this.index = NoteTx.getIndex();
        this.is_spend = NoteTx.getIsSpend();
        this.value = NoteTx.getNote().getValue();
        this.payment_address = NoteTx.getNote().getPaymentAddress();
        this.rcm = Base64.encodeToString(NoteTx.getNote().getRcm().toByteArray(),0);
        this.memo = Base64.encodeToString(NoteTx.getNote().getMemo().toByteArray(),0);
    }

    /**
     * Stores the strings as given; txid, rcm and memo must already be Base64 for the byte getters
     * to decode them.
     */
    public ShieldTokenNoteTxBean(String txid, String address,int index,boolean is_spend,long value,String payment_address,String rcm,String memo) {
        this.txid = txid;
        this.address = address;
        this.index = index;
        this.is_spend = is_spend;
        this.value = value;
        this.payment_address = payment_address;
        this.rcm = rcm;
        this.memo = memo;
    }

    /**
     * Leaves every field unset, so the setters must supply txid, rcm and memo before any byte
     * getter is called.
     */
    public ShieldTokenNoteTxBean() {
    }

    public String getTxid() {
        return txid;
    }

    /**
     * Decodes with flag 0, reversing the constructor's encoding; a string that is not valid Base64
     * makes Base64.decode throw IllegalArgumentException.
     */
    public byte[] getTxidByte() {
        byte[] tb = Base64.decode(this.txid, 0);
        return tb;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getIs_spend() {
        return is_spend;
    }

    public void setIs_spend(boolean is_spend) {
        this.is_spend = is_spend;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getPayment_address() {
        return payment_address;
    }

    public void setPayment_address(String payment_address) {
        this.payment_address = payment_address;
    }

    public String getRcm() {
        return rcm;
    }

    /**
     * Same decoding as getTxidByte, applied to rcm.
     */
    public byte[] getRcmByte() {
        byte[] rb = Base64.decode(this.rcm, 0);
        return rb;
    }

    public void setRcm(String rcm) {
        this.rcm = rcm;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Same decoding as getTxidByte, applied to memo.
     */
    public byte[] getMemoByte() {
        byte[] mb = Base64.decode(this.memo, 0);
        return mb;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

/*
 * Holds a QR payload (type, address, a list of hex strings, alpha, tokenId and two part numbers)
 * and passes between components as a Parcelable. The Parcel constructor and writeToParcel must
 * keep all seven fields, type through tN, in the same order. Otherwise values land in the wrong
 * fields.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a QR code carries between a watch-only and a cold wallet: the transaction(s) in hex, the
 * signer's address, and for a payload split over several codes its part number cN of tN.
 */
public class QrBean implements Parcelable {
    private int type;
    private String address;
    private List<String> hexList;
    private String alpha;
    private String tokenId;
    /**
     * cN and tN have setters but no getters, so outside this class they travel only through the
     * Parcel. For example, the second of three codes carries cN 2 and tN 3.
     */
    private int cN;
    private int tN;

    public QrBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getHexList() {
        return hexList;
    }

    public void setHexList(List<String> hexList) {
        this.hexList = hexList;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setcN(int cN) {
        this.cN = cN;
    }

    public void settN(int tN) {
        this.tN = tN;
    }

    protected QrBean(Parcel in) {
        type = in.readInt();
        address = in.readString();
        // A null hexList that was written comes back as null, not as an empty list.
        hexList = in.createStringArrayList();
        alpha = in.readString();
        tokenId = in.readString();
        cN = in.readInt();
        tN = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(address);
        dest.writeStringList(hexList);
        dest.writeString(alpha);
        dest.writeString(tokenId);
        dest.writeInt(cN);
        dest.writeInt(tN);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QrBean> CREATOR = new Creator<QrBean>() {
        @Override
        public QrBean createFromParcel(Parcel in) {
            return new QrBean(in);
        }

        @Override
        public QrBean[] newArray(int size) {
            return new QrBean[size];
        }
    };
}

/*
 * Carries a chain's name, id, main-chain flag and node addresses between components through a
 * Parcel. Fields are written and read in one fixed order, with the flag stored as a single byte,
 * so writeToParcel and the Parcel constructor must change together.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chain the app can work on: the main chain or a DApp side chain, with its nodes ("host:port").
 */
public class ChainBean implements Parcelable {
    public String chainName;
    public String chainId;
    public boolean isMainChain;
    public String fullNode;
    public String solidityNode;

    public ChainBean() {
    }

    protected ChainBean(Parcel in) {
        chainName = in.readString();
        chainId = in.readString();
        // Any nonzero byte reads as true; the writer only uses 0 and 1.
        isMainChain = in.readByte() != 0;
        fullNode = in.readString();
        solidityNode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chainName);
        dest.writeString(chainId);
        dest.writeByte((byte) (isMainChain ? 1 : 0));
        dest.writeString(fullNode);
        dest.writeString(solidityNode);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ChainBean> CREATOR = new Creator<ChainBean>() {
        @Override
        public ChainBean createFromParcel(Parcel in) {
            return new ChainBean(in);
        }

        @Override
        public ChainBean[] newArray(int size) {
            return new ChainBean[size];
        }
    };
}

/*
 * Carries a list of serialized transactions as byte arrays through a Parcel, written as a count
 * followed by each array.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The serialized transactions of one confirmation, handed to the signing fragment.
 */
public class TransactionBean implements Parcelable {
    /**
     * Null and empty stay distinct across a Parcel: null travels as count -1, empty as count 0.
     */
    private List<byte[]> bytes;

    public TransactionBean() {
    }

    public List<byte[]> getBytes() {
        return bytes;
    }

    public void setBytes(List<byte[]> bytes) {
        this.bytes = bytes;
    }

    protected TransactionBean(Parcel in) {
        // A count of -1 skips the branch and leaves bytes null, while 0 yields an empty list. For
        // two transactions the count is 2, and two byte arrays follow.
        int n = in.readInt();
        if (n >= 0) {
            bytes = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                bytes.add(in.createByteArray());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first because the reader needs it to know how many arrays follow.
        dest.writeInt(bytes == null ? -1 : bytes.size());
        if (bytes != null) {
            for (byte[] b : bytes) {
                dest.writeByteArray(b);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransactionBean> CREATOR = new Creator<TransactionBean>() {
        @Override
        public TransactionBean createFromParcel(Parcel in) {
            return new TransactionBean(in);
        }

        @Override
        public TransactionBean[] newArray(int size) {
            return new TransactionBean[size];
        }
    };
}

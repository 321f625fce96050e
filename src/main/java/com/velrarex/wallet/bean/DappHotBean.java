/*
 * Holds the hot search words as a list of strings and passes between components as a Parcelable.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The hot search words of the DApp search.
 */
public class DappHotBean implements Parcelable {
    private int code;
    private List<String> data;

    public DappHotBean() {
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Reads code, then the list, the order writeToParcel writes them. A null list comes back as
     * null, and an empty one comes back as an empty list.
     */
    protected DappHotBean(Parcel in) {
        code = in.readInt();
        data = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeStringList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DappHotBean> CREATOR = new Creator<DappHotBean>() {
        @Override
        public DappHotBean createFromParcel(Parcel in) {
            return new DappHotBean(in);
        }

        @Override
        public DappHotBean[] newArray(int size) {
            return new DappHotBean[size];
        }
    };
}

/*
 * Holds one DApp category, an integer id and a display name, and passes between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must read and write the same two
 * fields in the same order, id first.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A DApp category; id -1 is the "all" tab.
 */
public class DappClassfyBean implements Parcelable {
    private int classify_id;
    private String name;

    public DappClassfyBean() {
    }

    public int getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the id, then the name, the order writeToParcel uses. A null name that was written
     * comes back as null.
     */
    protected DappClassfyBean(Parcel in) {
        classify_id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classify_id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR to rebuild a category from a Parcel, and uses newArray to make
     * typed arrays.
     */
    public static final Creator<DappClassfyBean> CREATOR = new Creator<DappClassfyBean>() {
        @Override
        public DappClassfyBean createFromParcel(Parcel in) {
            return new DappClassfyBean(in);
        }

        @Override
        public DappClassfyBean[] newArray(int size) {
            return new DappClassfyBean[size];
        }
    };
}

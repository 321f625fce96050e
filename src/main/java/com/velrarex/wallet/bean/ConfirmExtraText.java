/*
 * Parcelable pair of left and ritht strings that lets the pair be passed between Android
 * components inside a Parcel.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmExtraText implements Parcelable {
    private String left;
    private String ritht;

    /**
     * The empty constructor leaves both strings null.
     */
    public ConfirmExtraText() {

    }

    /**
     * Reads left then ritht, the same order writeToParcel writes them, because swapping the reads
     * would exchange the two values.
     */
    protected ConfirmExtraText(Parcel in) {
        left = in.readString();
        ritht = in.readString();
    }

    /**
     * CREATOR is the static factory that the Parcelable contract needs in order to rebuild single
     * instances and arrays.
     */
    public static final Creator<ConfirmExtraText> CREATOR = new Creator<ConfirmExtraText>() {
        @Override
        public ConfirmExtraText createFromParcel(Parcel in) {
            return new ConfirmExtraText(in);
        }

        @Override
        public ConfirmExtraText[] newArray(int size) {
            return new ConfirmExtraText[size];
        }
    };

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRitht() {
        return ritht;
    }

    public void setRitht(String ritht) {
        this.ritht = ritht;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(left);
        dest.writeString(ritht);
    }
}

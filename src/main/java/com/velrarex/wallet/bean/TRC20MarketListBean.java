/*
 * Holds the TRC20 pair list response, whose data part carries a total and the rows. Only RowsBean
 * is a Parcelable, so a single pair can be handed to another component while the outer classes
 * cannot.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The TRC20 trading pairs of the market.
 */
public class TRC20MarketListBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total has no getter, so callers see only the rows list.
         */
        private int total;
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean implements Parcelable {
            private int id;
            private String fShortName;
            private String sShortName;
            /**
             * fTokenAddr and sTokenAddr have no getters, yet they are written to and read from the
             * Parcel, so they survive the trip between components.
             */
            private String fTokenAddr;
            private String sTokenAddr;
            private double price;
            /**
             * price and volume24h are doubles but gain is a string, so gain must be parsed before
             * any arithmetic. For example, "0.0345" parses to 0.0345, which is 3.45 %.
             */
            private double volume24h;
            /** Change over 24 h as a fraction, e.g. "0.0345". */
            private String gain;

            public RowsBean() {
            }

            public int getId() {
                return id;
            }

            public String getFShortName() {
                return fShortName;
            }

            public String getSShortName() {
                return sShortName;
            }

            /** In millionths of TRX. */
            public double getPrice() {
                return price;
            }

            /** In millionths of TRX. */
            public double getVolume24h() {
                return volume24h;
            }

            public String getGain() {
                return gain;
            }

            /**
             * Reads id, the two short names, the two addresses, price, volume24h and gain in
             * exactly the order writeToParcel writes them. A new field must go in at the same
             * place in both methods.
             */
            protected RowsBean(Parcel in) {
                id = in.readInt();
                fShortName = in.readString();
                sShortName = in.readString();
                fTokenAddr = in.readString();
                sTokenAddr = in.readString();
                price = in.readDouble();
                volume24h = in.readDouble();
                gain = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(fShortName);
                dest.writeString(sShortName);
                dest.writeString(fTokenAddr);
                dest.writeString(sTokenAddr);
                dest.writeDouble(price);
                dest.writeDouble(volume24h);
                dest.writeString(gain);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android uses CREATOR to rebuild a RowsBean from a Parcel, and newArray to make
             * arrays of them.
             */
            public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
                @Override
                public RowsBean createFromParcel(Parcel in) {
                    return new RowsBean(in);
                }

                @Override
                public RowsBean[] newArray(int size) {
                    return new RowsBean[size];
                }
            };
        }
    }
}

/*
 * Carries a count and a list of token transfer records between Android components by writing them
 * into a Parcel and rebuilding them from one. The outer bean writes the count and then the list;
 * the list write hands each DataBean to its own writeToParcel. On the way back, the Parcel creates
 * each DataBean through its CREATOR. For each class, the read constructor must consume values in
 * exactly the order and types its writeToParcel produced them.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TransferOutputWdBean implements Parcelable {

    public int total;
    public List<DataBean> data;

    /**
     * Parcelable requires this static CREATOR: createFromParcel rebuilds a bean through the
     * protected Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<TransferOutputWdBean> CREATOR = new Parcelable.Creator<TransferOutputWdBean>() {
        @Override
        public TransferOutputWdBean createFromParcel(Parcel source) {
            return new TransferOutputWdBean(source);
        }

        @Override
        public TransferOutputWdBean[] newArray(int size) {
            return new TransferOutputWdBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first and the list second; the Parcel constructor reads them back in this
        // same order.
        dest.writeInt(this.total);
        dest.writeList(this.data);
    }

    public TransferOutputWdBean() {
    }

    protected TransferOutputWdBean(Parcel in) {
        this.total = in.readInt();
        // The list is created before reading because readList adds into an existing list. The
        // class loader lets the Parcel find DataBean's CREATOR.
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    public static class DataBean implements Parcelable {
        public String id;
        public BigDecimal amount;
        public String contract_address;
        public String tokenName;
        public long block;
        public String transferFromAddress;
        public String transferToAddress;
        public String transactionHash;
        public boolean confirmed;
        public long precision;
        public String address;
        public String eventType;
        public long timestamp;
        public long decimals;

        @Override
        public String toString() {
            // Shows only four of the fields, enough to identify a record in logs.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", tokenName='" + tokenName + '\'' +
                    ", precision=" + precision +
                    ", decimals=" + decimals +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel has no BigDecimal writer, so the amount goes in as a Serializable and is cast
            // back on reading.
            dest.writeSerializable(this.amount);
            dest.writeLong(this.block);
            // The boolean travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
            dest.writeByte(this.confirmed ? (byte) 1 : (byte) 0);
            dest.writeString(this.id);
            dest.writeLong(this.timestamp);
            dest.writeString(this.tokenName);
            dest.writeString(this.transactionHash);
            dest.writeString(this.transferFromAddress);
            dest.writeString(this.transferToAddress);
            dest.writeLong(this.precision);
            dest.writeLong(this.decimals);
            dest.writeString(this.address);
            dest.writeString(this.eventType);
            dest.writeString(this.contract_address);
        }

        public DataBean() {
        }

        /**
         * Reads every field in the exact sequence writeToParcel wrote them. Reordering or adding a
         * field on one side only shifts every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            this.amount = (BigDecimal) in.readSerializable();
            this.block = in.readLong();
            this.confirmed = in.readByte() != 0;
            this.id = in.readString();
            this.timestamp = in.readLong();
            this.tokenName = in.readString();
            this.transactionHash = in.readString();
            this.transferFromAddress = in.readString();
            this.transferToAddress = in.readString();
            this.precision = in.readLong();
            this.decimals = in.readLong();
            this.address = in.readString();
            this.eventType = in.readString();
            this.contract_address = in.readString();
        }

        /**
         * Used by readList in the outer bean to turn each parcelled entry back into a DataBean.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

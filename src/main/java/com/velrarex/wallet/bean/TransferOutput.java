/*
 * Holds a page of transfer records with a result code and a total. Only DataBean is a Parcelable,
 * so one record can be passed to another component while the page cannot. Through the setters, a
 * caller can fill in direction, token_name and symbol after the records arrive.
 */
package com.velrarex.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of transfer records of one address and token.
 */
public class TransferOutput {
    public int code;
    public int total;
    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        public String hash;
        public String transactionHash;
        public int block;
        public long block_timestamp;
        public long timestamp;
        public String from;
        public String to;
        /** In the token's smallest unit. */
        public String amount;
        public String contract_address;
        public String contract_type;
        /**
         * With decimals 6, an amount of "1500000" means 1.5 of the token. Because amount is a
         * string, it must be parsed before it is scaled.
         */
        public int decimals;
        public int status;
        public int direction;
        public String token_name;
        public String symbol;
        public String memo;

        /**
         * The empty constructor leaves the strings null and the numbers 0 until fields are set.
         */
        public DataBean() {
        }

        public String getHash() {
            return hash;
        }

        public int getBlock() {
            return block;
        }

        public void setBlock(int block) {
            this.block = block;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getContract_type() {
            return contract_type;
        }

        /**
         * The setters for direction, token_name and symbol change the record in place. A record
         * already written to a Parcel keeps its old values in that copy.
         */
        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setToken_name(String token_name) {
            this.token_name = token_name;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        /**
         * Reads all sixteen fields in the order writeToParcel writes them: hash, transactionHash,
         * block, block_timestamp, timestamp, from, to, amount, contract_address, contract_type,
         * decimals, status, direction, token_name, symbol and memo. A field added to one method
         * but not the other shifts every later value.
         */
        protected DataBean(Parcel in) {
            hash = in.readString();
            transactionHash = in.readString();
            block = in.readInt();
            block_timestamp = in.readLong();
            timestamp = in.readLong();
            from = in.readString();
            to = in.readString();
            amount = in.readString();
            contract_address = in.readString();
            contract_type = in.readString();
            decimals = in.readInt();
            status = in.readInt();
            direction = in.readInt();
            token_name = in.readString();
            symbol = in.readString();
            memo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hash);
            dest.writeString(transactionHash);
            dest.writeInt(block);
            dest.writeLong(block_timestamp);
            dest.writeLong(timestamp);
            dest.writeString(from);
            dest.writeString(to);
            dest.writeString(amount);
            dest.writeString(contract_address);
            dest.writeString(contract_type);
            dest.writeInt(decimals);
            dest.writeInt(status);
            dest.writeInt(direction);
            dest.writeString(token_name);
            dest.writeString(symbol);
            dest.writeString(memo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

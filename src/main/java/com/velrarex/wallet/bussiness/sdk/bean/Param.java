/*
 * Holds one parameter as a string value plus a paramType tag, with plain getters and setters and
 * no checks, so either field may be null.
 */
package com.velrarex.wallet.bussiness.sdk.bean;

public class Param {

    String paramValue;
    paramType paramType;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public Param.paramType getParamType() {
        return paramType;
    }

    public void setParamType(Param.paramType paramType) {
        this.paramType = paramType;
    }

    public enum paramType {
        /**
         * Each constant keeps its type name in value; DOUBLE maps to "uint256", not to a
         * floating-point name.
         */
        ADDRESS("address"), STRING("string"), BOOL("bool"), BYTES("bytes"), DOUBLE("uint256");
        public final String value;

        paramType(String value) {
            this.value = value;
        }
    }
}

/*
 * Pairs each failure kind with a fixed negative code and a description. Each kind also carries a
 * message and a server error code, which the code that reports a failure can set before handing
 * the kind to a handler.
 */
package com.lorlanex.android.tiku.dataloader.base;

/**
 * Why a load gave no data. The failure codes are negative, so a status of 0 means success.
 */
public enum DataFailType {
    DATA_FAIL(-1, "load failed"),
    DATA_EMPTY(-2, "no data"),
    DATA_NO_NET(-3, "no network"),
    DATA_UNKNOWN(-4, "unknown error");

    private final int code;
    private final String description;
    /**
     * Enum constants are single shared instances, so a message or error code set on one is seen by
     * every later holder of that constant until it is set again.
     */
    private String message;
    /** The server's code for a DATA_FAIL, 0 when it gave none. */
    private int errorCode;

    DataFailType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    /**
     * getValue returns the same code as getCode.
     */
    public int getValue() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

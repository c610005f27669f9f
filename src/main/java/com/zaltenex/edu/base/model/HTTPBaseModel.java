/*
 * With no setters or constructor arguments, its fields can be filled only by reflection, as a JSON
 * parser does; T is chosen per answer.
 */
package com.zaltenex.edu.base.model;

/**
 * The web API's answer envelope: a status (code 0 for success, and its message) and the data.
 */
public class HTTPBaseModel<T> {
    private Status status;
    private T data;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public static class Status {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}

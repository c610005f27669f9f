/*
 * Holds one log message together with its module and token. Values are set once in the constructor
 * and only read afterwards.
 */
package com.yy.spidercrab.model;

public class LogModel {

    private String logMsg;
    private String token;
    private String module;

    /**
     * The parameter order is module, token, message, which differs from the field order.
     */
    public LogModel(String module, String token, String logMsg) {
        this.token = token;
        this.logMsg = logMsg;
        this.module = module;
    }

    public String getLogMsg() {
        return logMsg;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Holds result-code constants, and desc, which turns a code into text.
 */
package com.yy.platform.baseservice;

/**
 * The service's result codes.
 */
public final class ConstCode {
    private ConstCode() {
    }

    /** The server's result codes of a call, with what each means. */
    public static final class SrvResCode {
        public static final int SUCCESS = 0;
        public static final int SERVICE_NOT_INIT = 2000;

        private SrvResCode() {
        }

        /**
         * Known codes map to fixed text; any other code gives "server error " plus the number, so
         * desc(5) returns "server error 5".
         */
        public static String desc(int code) {
            switch (code) {
                case SUCCESS:
                    return "success";
                case SERVICE_NOT_INIT:
                    return "service not init";
                default:
                    return "server error " + code;
            }
        }
    }
}

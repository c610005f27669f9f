/*
 * Holds a message text with its named parameters and a list of options, each pairing an option
 * string with a URL.
 */
package com.lorlanex.android.account.entity;

import java.util.List;
import java.util.Map;

public class MsgInfo {

    public String msg;
    public Map<String, String> msgparam;
    public List<MsgOpt> msgopt;

    public static class MsgOpt {

        public String opt;
        public String url;
    }
}

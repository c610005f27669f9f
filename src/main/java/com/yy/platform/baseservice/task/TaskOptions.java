/*
 * Turns an Android Bundle of task settings into a TaskOption message with byte, long, string and
 * object option maps. Each task shown pushes this message right after its seqId. Timeouts and
 * retry intervals are raised to at least 1000 on the way in.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskOptions {
    public static final String OPT_RETRYSTRATEGY = "retrystrategy";
    public static final String OPT_TIMOUTTS = "timeout";
    public static final String OPT_NEVERBIND = "neverbind";

    public static final String RET_COSTTS = "costts";

    protected static class TaskOption extends Marshallable {
        protected Map<String, Byte> byteOptions = new HashMap<String, Byte>();
        protected Map<String, Long> longOptions = new HashMap<String, Long>();
        protected Map<String, String> stringOptions = new HashMap<String, String>();
        protected Map<String, OptionObject> objectOptions = new HashMap<String, OptionObject>();

        /**
         * A null bundle leaves all four maps empty. Any non-null bundle always gets a
         * retry-strategy entry, even when it holds no retry list.
         */
        public TaskOption(Bundle bundle) {
            super();
            if (null != bundle) {
                if (bundle.containsKey(OPT_NEVERBIND)) {
                    // The boolean becomes byte 1 or byte 0, so true is stored as 1 under the
                    // neverbind key.
                    Boolean b = bundle.getBoolean(OPT_NEVERBIND, false);
                    byteOptions.put(OPT_NEVERBIND, b ? (byte) 1 : (byte) 0);
                }
                if (bundle.containsKey(OPT_TIMOUTTS)) {
                    // containsKey guarantees the key is present, but a stored 0 or a negative
                    // value is still lifted to 1000, while 2500 stays 2500.
                    long b = bundle.getLong(OPT_TIMOUTTS, 0);
                    // timeouts below 1000 are raised to 1000
                    if (b >= 1000) {
                        longOptions.put(OPT_TIMOUTTS, b);
                    } else {
                        longOptions.put(OPT_TIMOUTTS, Long.valueOf(1000));
                    }
                }
                objectOptions.put(OPT_RETRYSTRATEGY, new OptionObject(bundle));
            }
        }

        @Override
        public void marshall(ByteBuffer buf) {
            // The four maps go out in a fixed order: byte, long, string, object.
            super.marshall(buf);
            super.pushMap(byteOptions, Byte.class);
            super.pushMap(longOptions, Long.class);
            super.pushMap(stringOptions, String.class);
            super.pushMap(objectOptions, OptionObject.class);
        }
    }

    protected static class OptionObject extends Marshallable {
        protected ArrayList<Integer> retryStrategies;

        OptionObject(Bundle bundle) {
            // With no list or an empty one, an empty list is stored. Otherwise each element is
            // copied with the floor applied, so [200, 3000] becomes [1000, 3000], and the bundle's
            // own list is left untouched.
            ArrayList<Integer> iList = bundle.getIntegerArrayList(TaskOptions.OPT_RETRYSTRATEGY);
            this.retryStrategies = iList;
            if (null == iList || iList.size() == 0) {
                iList = new ArrayList<Integer>();
            } else {
                // each retry interval is raised to at least 1000
                ArrayList<Integer> temp = new ArrayList<Integer>();
                for (Integer i : iList) {
                    if(i < 1000){
                        i = 1000;
                    }
                    temp.add(i);
                }
                iList = temp;
            }
            this.retryStrategies = iList;
        }

        @Override
        public void marshall(ByteBuffer buf) {
            super.marshall(buf);
            super.pushCollection(retryStrategies, Integer.class);
        }
    }
}

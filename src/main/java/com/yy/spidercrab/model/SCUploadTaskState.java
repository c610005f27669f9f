/*
 * Lists the stages of an upload task in order, each with a numeric code that rises in steps of ten
 * from 10 to 100.
 */
package com.yy.spidercrab.model;

public enum  SCUploadTaskState {
    IDLE(10),
    QUERY_TASK(20),
    NOTIFY_ACK(30),
    COMPRESSING(40),
    COMPRESSED(50),
    GET_OSS_TOKEN(60),
    UPLOADING(70),
    UPLOADED(80),
    RESULT_ACK(90),
    END(100);

    private int state;

    SCUploadTaskState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

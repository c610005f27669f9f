/*
 * Carries a failure message and whether its dialog may offer reentry.
 */
package com.zaltenex.edu.module.failhandle.view;

public class FailMsgEvent {
    public String message;
    public boolean reenterable;
}

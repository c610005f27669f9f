package com.yy.platform.baseservice.model;

/**
 * The server's notice that a bind's token failed its check; the same fields as a forced unbind.
 */
public class BindVerifyErrPacket extends ForceOutPacket {
}

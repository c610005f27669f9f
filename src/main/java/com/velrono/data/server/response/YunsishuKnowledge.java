/*
 * A Serializable pair of a title and an int knowWell, with no base class.
 */
package com.velrono.data.server.response;

public class YunsishuKnowledge implements java.io.Serializable {
    public java.lang.String title;
    public int knowWell;
}

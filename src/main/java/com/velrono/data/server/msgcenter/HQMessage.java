/*
 * One message-center message: its type, title, id, optional body with a body type, and a read
 * flag.
 */
package com.velrono.data.server.msgcenter;

public class HQMessage implements java.io.Serializable {
    public int type;
    public boolean haveBody;
    public String title;
    public int bodyType;
    public String id;
    public java.lang.String body;
    /** Whether the user has read the message (set once it is opened). */
    public boolean readed;

    /**
     * One-way: it only sets readed to true, and nothing here ever clears it.
     */
    public void setReaded() {
        readed = true;
    }
}

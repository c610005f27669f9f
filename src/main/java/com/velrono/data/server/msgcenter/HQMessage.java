package com.velrono.data.server.msgcenter;

public class HQMessage implements java.io.Serializable {
    public int type;
    public boolean haveBody;
    public String title;
    public int bodyType;
    public String id;
    public java.lang.String body;
}

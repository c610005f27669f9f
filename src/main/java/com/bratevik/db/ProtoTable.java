/*
 * The enums are used only for their ordinals: declaration order is the key, so inserting or
 * reordering constants changes which table or column a lookup reads.
 */
package com.bratevik.db;

/**
 * The native SDK's tables and their columns; a table or column is keyed by its ordinal.
 */
public class ProtoTable {
    public enum TABLE_ID {
        E_TBL_LOGINUINFO, E_TBL_SESSINFO
    }

    /** The logged-in user. */
    public enum LOGINUINFO {
        dwUid, strToken, blobCookie
    }

    /** A channel: its name, codec, style, sort order, parent and whether it is protected. */
    public enum SESSINFO {
        strName, btCodec, btStyle, dwSort, dwPid, bIsProtected
    }
}

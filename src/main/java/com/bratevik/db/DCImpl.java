/*
 * Reads the user id column from row 1 of the login-info table in database 0.
 */
package com.bratevik.db;

public class DCImpl {

    public static int getUserId() {
        IRow row_data;
        row_data = DCHelper.openOrCreateDatabase(0).getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal()).getRow(1);
        return row_data.getInt32(ProtoTable.LOGINUINFO.dwUid.ordinal());
    }
}

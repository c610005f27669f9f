/*
 * Lazily created singleton caching the uid, cookie and token read from row 1 of the login-info
 * table in database 0. Until load runs, the getters return 0, null and null.
 */
package com.bratevik.login;

import com.bratevik.db.DCHelper;
import com.bratevik.db.IRow;
import com.bratevik.db.ProtoTable;

public class LoginData {
    private static LoginData instance = null;

    private static final int mTableId = ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal();
    private static final int mKey = 1;

    private LoginData() {

    }

    public static LoginData getInstance() {
        if (instance == null) {
            instance = new LoginData();
        }
        return instance;
    }

    private int mUid = 0;
    private byte[] mCookie = null;
    private String mToken = null;
    /**
     * Never assigned after this, so getCookieVer always returns -1.
     */
    private int mCookieVer = -1;

    public void load() {
        // Locks on the instance so that concurrent load calls do not interleave their three field
        // writes.
        synchronized (this) {
            IRow row = DCHelper.openOrCreateDatabase(0).getTable(mTableId).getRow(mKey);
            mUid = row.getInt32(ProtoTable.LOGINUINFO.dwUid.ordinal());
            mCookie = row.getBlob(ProtoTable.LOGINUINFO.blobCookie.ordinal());
            mToken = row.getString(ProtoTable.LOGINUINFO.strToken.ordinal());
        }
    }

    public int getUid() {
        return mUid;
    }

    public byte[] getCookie() {
        return mCookie;
    }

    public String getToken() {
        return mToken;
    }

    public int getCookieVer() {
        return mCookieVer;
    }

}

/*
 * Response with one primitive boolean authority flag, false unless set, read through isAuthority.
 */
package com.velrono.data.server.response;

public class CheckAuthorityRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public boolean authority;

    public boolean isAuthority() {
        return authority;
    }
}

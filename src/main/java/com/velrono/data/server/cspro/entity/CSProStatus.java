/*
 * Extends the platform Status with a public data field holding a CSProCutTaskMsg.
 */
package com.velrono.data.server.cspro.entity;

import com.lorlanex.android.platform.server.entity.Status;

public class CSProStatus extends Status {
    public CSProCutTaskMsg data;
}

/*
 * Reads the status that every server response carries and turns it into a success flag, a message,
 * a code and an exception; a missing status reads as failure throughout.
 */
package com.lorlanex.android.platform.server;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.server.entity.Status;

import java.io.Serializable;

/**
 * Base of the server's responses: each carries a status, whose code 0 means success.
 */
public class BaseRes implements Serializable {

    @SerializedName("status")
    public Status mStatus;

    public boolean isSuccessful() {
        // A response whose status object is absent, as when the JSON had no "status", counts as a
        // failure, never as a success.
        return mStatus != null && mStatus.code == 0;
    }

    public String getMessage() {
        return mStatus != null ? mStatus.msg : null;
    }

    public int getStatusCode() {
        // -1 marks a missing status, so it never mixes up with the success code 0.
        return mStatus != null ? mStatus.code : -1;
    }

    /** The failure this response reports, as the exception the screens show. */
    public HqException getHqException() {
        // Both parts may come from a missing status: the code -1 and a null message.
        return new HqException(getStatusCode(), getMessage());
    }
}

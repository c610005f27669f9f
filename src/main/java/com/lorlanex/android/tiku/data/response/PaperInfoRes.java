/*
 * Carries a map from paper id to PaperInfo, so a caller looks each paper up by its id rather than
 * by its position.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.model.PaperInfo;

import java.util.Map;

public class PaperInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    /** The asked papers by their id. */
    public Map<Long, PaperInfo> data;
}

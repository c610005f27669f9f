/*
 * Gson reads the pack documents reply, whose data is a JSON array of objects that each carry a
 * document_url. Both material activities derive each document's shown name from that url.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

/**
 * Server response of the documents of a material pack.
 */
public class DocumentsRes extends BaseRes {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("document_url")
        private String documentUrl;

        public String getDocumentUrl() {
            return documentUrl;
        }
    }
}

/*
 * Holds the knowledge points and their proxy as public serializable fields that callers read and
 * set directly. describeContents gives 0 and takes no part in serializing.
 */
package com.lorlanex.android.tiku.model.wrapper;

import com.lorlanex.android.tiku.model.KnowledgePoint;
import com.lorlanex.android.tiku.model.KnowledgesProxy;

import java.util.List;

/**
 * A page of the question pager with the knowledge points of its question: the points as loaded,
 * and the proxy that loads them.
 */
public class BaseWrapper implements java.io.Serializable {
    public KnowledgesProxy knowledgesProxy;
    public List<KnowledgePoint> knowledges;

    public int describeContents() {
        return 0;
    }
}

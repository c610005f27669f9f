/*
 * Serializable knowledge point with ids, a name and a right percentage; id and right_percent are
 * boxed and may be null.
 */
package com.lorlanex.android.tiku.model;

public class KnowledgePoint implements java.io.Serializable {
    public long knowledge_id;
    public int uniKnowledgeId;
    public long question_id;
    public java.lang.Long id;
    public java.lang.String name;
    public java.lang.Integer right_percent;

    public int getUniKnowledgeId() {
        return uniKnowledgeId;
    }
}

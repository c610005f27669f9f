/*
 * Records whether one user has collected one question, keyed by the string qId_uId kept next to
 * the separate qId and uId. Nothing here builds that key from the two ids or keeps it matching
 * them. A caller changing qId or uId must reset qId_uId itself.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * Whether a user has collected a question.
 */
public class QuestionCollect {

    private String qId_uId;
    private Long qId;
    private Long uId;
    private Boolean collected;

    public QuestionCollect() {
    }

    public QuestionCollect(String qId_uId, Long qId, Long uId, Boolean collected) {
        this.qId_uId = qId_uId;
        this.qId = qId;
        this.uId = uId;
        this.collected = collected;
    }

    public String getQId_uId() {
        return qId_uId;
    }

    public void setQId_uId(String qId_uId) {
        this.qId_uId = qId_uId;
    }

    public Long getQId() {
        return qId;
    }

    public void setQId(Long qId) {
        this.qId = qId;
    }

    public Long getUId() {
        return uId;
    }

    public void setUId(Long uId) {
        this.uId = uId;
    }

    /**
     * Can be null, which is a third state apart from true and false.
     */
    public Boolean getCollected() {
        return collected;
    }

    public void setCollected(Boolean collected) {
        this.collected = collected;
    }


}

/*
 * Same shape as boxId: a nullable Long id and a primitive long chapterId. chapterId is 0 on an
 * instance from the no-argument constructor and can never be null.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * Ties an id to the chapter it belongs to.
 */
public class knowledgeId {

    private Long id;
    private long chapterId;

    public knowledgeId() {
    }

    /**
     * Passing a null Long for chapterId throws NullPointerException when it is unboxed at the
     * call.
     */
    public knowledgeId(Long id, long chapterId) {
        this.id = id;
        this.chapterId = chapterId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }
}

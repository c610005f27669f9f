package com.lorlanex.android.tiku.storage.bean;

/**
 * The unfinished exercise of a chapter or paper, kept as JSON so that it can be taken up again.
 */
public class ChapterOrPaperExerciseRecord {

    private Long id;
    private Long uid;
    private Long boxId;
    private Integer type;
    private long chapterIdOrPaperId;
    private Integer exerciseMode;
    private String recordJson;

    public ChapterOrPaperExerciseRecord() {
    }

    public ChapterOrPaperExerciseRecord(Long id, Long uid, Long boxId, Integer type, long chapterIdOrPaperId, Integer exerciseMode, String recordJson) {
        this.id = id;
        this.uid = uid;
        this.boxId = boxId;
        this.type = type;
        this.chapterIdOrPaperId = chapterIdOrPaperId;
        this.exerciseMode = exerciseMode;
        this.recordJson = recordJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getBoxId() {
        return boxId;
    }

    public void setBoxId(Long boxId) {
        this.boxId = boxId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getChapterIdOrPaperId() {
        return chapterIdOrPaperId;
    }

    public void setChapterIdOrPaperId(long chapterIdOrPaperId) {
        this.chapterIdOrPaperId = chapterIdOrPaperId;
    }

    public Integer getExerciseMode() {
        return exerciseMode;
    }

    public void setExerciseMode(Integer exerciseMode) {
        this.exerciseMode = exerciseMode;
    }

    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(String recordJson) {
        this.recordJson = recordJson;
    }

    public long getSafeBoxId() {
        return boxId == null ? 0 : boxId;
    }

    public int getSafeType() {
        return type == null ? 0 : type;
    }

    public long getSafeChapterIdOrPaperId() {
        return chapterIdOrPaperId;
    }

    public int getSafeExerciseMode() {
        return exerciseMode == null ? 0 : exerciseMode;
    }

}

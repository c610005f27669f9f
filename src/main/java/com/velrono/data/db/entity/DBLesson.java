/*
 * Holds one lesson as plain fields with accessors, covering download state, study and homework
 * progress, and several URLs. Boxed Integer fields can be null, and the getSafe methods give
 * callers an int with null turned into 0; the other getSafe methods just return their primitive
 * field. can_download and canDownload are separate fields, as are is_prestudy and isPreStudy, and
 * nothing here copies one into the other. The transient modifier also keeps paragraphs and draft
 * out of Java serialization.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBLESSON" of the course database.
 */
public class DBLesson {

    /**
     * Null until the row has an id.
     */
    private Long id;
    /**
     * Boxed, so it can be null; getSafeCanDownload reads the separate canDownload field, not this
     * one.
     */
    private Integer can_download;
    /**
     * hasAddToDownload compares this against 0; a value of 0 means the lesson has not been added
     * yet.
     */
    private long downloadId;
    private int downloadState;
    private int hasDoHomework;
    private String hd_url;
    /**
     * An int; the Integer isPreStudy further down is a separate field with its own accessors.
     */
    private int is_prestudy;
    private int is_questions;
    private int is_unlock;
    /**
     * Boxed and possibly null; getSafeLesson_id maps null to 0.
     */
    private Integer lesson_id;
    private String md_url;
    private String sd_url;
    private int study_progress;
    private long userId;
    private long videoSize;
    private String title;
    private String fileSavePath;
    private String currentDraft;
    private int homeworkProgress;
    private int status;
    private String pak_url;
    private int course_id;
    private int lessonType;
    private String questionIds;
    private int order;
    private long publish_date;
    /**
     * isPreStudy and canDownload, together with lesson_id, are the only fields read through
     * getSafe methods that check for null.
     */
    private Integer isPreStudy;
    private Integer canDownload;
    /** The lesson's paragraphs, as the lesson detail sends them; not kept in the database. */
    public transient java.util.List<com.velrono.data.server.entity.Paragraph> paragraphs;
    /** The lesson's draft (its notes), as the lesson detail sends it; not kept in the database. */
    private transient String draft;

    /**
     * Only a no-arg constructor exists, so fields are filled through the setters.
     */
    public DBLesson() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCan_download() {
        return can_download;
    }

    public void setCan_download(Integer can_download) {
        this.can_download = can_download;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getHasDoHomework() {
        return hasDoHomework;
    }

    public void setHasDoHomework(int hasDoHomework) {
        this.hasDoHomework = hasDoHomework;
    }

    public String getHd_url() {
        return hd_url;
    }

    public void setHd_url(String hd_url) {
        this.hd_url = hd_url;
    }

    public int getIs_prestudy() {
        return is_prestudy;
    }

    public void setIs_prestudy(int is_prestudy) {
        this.is_prestudy = is_prestudy;
    }

    public int getIs_questions() {
        return is_questions;
    }

    public void setIs_questions(int is_questions) {
        this.is_questions = is_questions;
    }

    public int getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(int is_unlock) {
        this.is_unlock = is_unlock;
    }

    public Integer getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(Integer lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getMd_url() {
        return md_url;
    }

    public void setMd_url(String md_url) {
        this.md_url = md_url;
    }

    public String getSd_url() {
        return sd_url;
    }

    public void setSd_url(String sd_url) {
        this.sd_url = sd_url;
    }

    public int getStudy_progress() {
        return study_progress;
    }

    public void setStudy_progress(int study_progress) {
        this.study_progress = study_progress;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getCurrentDraft() {
        return currentDraft;
    }

    public void setCurrentDraft(String currentDraft) {
        this.currentDraft = currentDraft;
    }

    public int getHomeworkProgress() {
        return homeworkProgress;
    }

    public void setHomeworkProgress(int homeworkProgress) {
        this.homeworkProgress = homeworkProgress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPak_url() {
        return pak_url;
    }

    public void setPak_url(String pak_url) {
        this.pak_url = pak_url;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(long publish_date) {
        this.publish_date = publish_date;
    }

    public Integer getIsPreStudy() {
        return isPreStudy;
    }

    public void setIsPreStudy(Integer isPreStudy) {
        this.isPreStudy = isPreStudy;
    }

    public Integer getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(Integer canDownload) {
        this.canDownload = canDownload;
    }

    /**
     * Unboxing a null Integer would throw NullPointerException, so null becomes 0 here; e.g. a
     * null lesson_id gives 0, and lesson_id 42 gives 42.
     */
    public int getSafeLesson_id() {
        return lesson_id == null ? 0 : lesson_id;
    }

    /**
     * The field is already a primitive int, so this returns it unchanged; the same holds for
     * getSafeOrder, getSafePublish_date, getSafeHasDoHomework and getSafeStatus.
     */
    public int getSafeLessonType() {
        return lessonType;
    }

    public int getSafeOrder() {
        return order;
    }

    public long getSafePublish_date() {
        return publish_date;
    }

    /**
     * Reads isPreStudy, not is_prestudy; null yields 0.
     */
    public int getSafeIsPreStudy() {
        return isPreStudy == null ? 0 : isPreStudy;
    }

    /**
     * Reads canDownload, not can_download; null yields 0.
     */
    public int getSafeCanDownload() {
        return canDownload == null ? 0 : canDownload;
    }

    public int getSafeHasDoHomework() {
        return hasDoHomework;
    }

    public int getSafeStatus() {
        return status;
    }

    /** True once the lesson has been put on the download list. */
    public boolean hasAddToDownload() {
        // Example: a downloadId of 0 or any negative value gives false, and 15 gives true.
        return downloadId > 0;
    }

    /**
     * Returns the transient draft, which is separate from the stored currentDraft field.
     */
    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}

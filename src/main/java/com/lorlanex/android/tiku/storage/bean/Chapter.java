package com.lorlanex.android.tiku.storage.bean;

/**
 * A chapter of a question box. boxIdString and knowledgeIdString hold comma-joined ids.
 */
public class Chapter {

    private Long id;
    private String name;
    private Long parent_id;
    private Long book_id;
    private int sort;
    private String description;
    private String create_by;
    private String create_date;
    private String update_by;
    private String update_date;
    private Integer question_total;
    private Integer done_total;
    /** 0 for a chapter that comes without it, as the readers sum it (a reader unboxes it too). */
    private Integer err_total = 0;
    private Integer right_percent;
    private String boxIdString;
    private String knowledgeIdString;
    /** The server's path of parent ids, comma-ended ("a,b," for a section); not stored. */
    private String parent_ids;

    public Chapter() {
    }

    public Chapter(Long id, String name, Long parent_id, Long book_id, int sort, String description, String create_by, String create_date, String update_by, String update_date, Integer question_total, Integer done_total, Integer err_total, Integer right_percent, String boxIdString, String knowledgeIdString) {
        this.id = id;
        this.name = name;
        this.parent_id = parent_id;
        this.book_id = book_id;
        this.sort = sort;
        this.description = description;
        this.create_by = create_by;
        this.create_date = create_date;
        this.update_by = update_by;
        this.update_date = update_date;
        this.question_total = question_total;
        this.done_total = done_total;
        this.err_total = err_total;
        this.right_percent = right_percent;
        this.boxIdString = boxIdString;
        this.knowledgeIdString = knowledgeIdString;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_ids() {
        return parent_ids;
    }

    public void setParent_ids(String parent_ids) {
        this.parent_ids = parent_ids;
    }

    public Long getBook_id() {
        return book_id;
    }

    public void setBook_id(Long book_id) {
        this.book_id = book_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_by() {
        return update_by;
    }

    public void setUpdate_by(String update_by) {
        this.update_by = update_by;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public Integer getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(Integer question_total) {
        this.question_total = question_total;
    }

    public Integer getDone_total() {
        return done_total;
    }

    public void setDone_total(Integer done_total) {
        this.done_total = done_total;
    }

    public Integer getErr_total() {
        return err_total;
    }

    public void setErr_total(Integer err_total) {
        this.err_total = err_total;
    }

    public Integer getRight_percent() {
        return right_percent;
    }

    public void setRight_percent(Integer right_percent) {
        this.right_percent = right_percent;
    }

    public String getBoxIdString() {
        return boxIdString;
    }

    public void setBoxIdString(String boxIdString) {
        this.boxIdString = boxIdString;
    }

    public String getKnowledgeIdString() {
        return knowledgeIdString;
    }

    public void setKnowledgeIdString(String knowledgeIdString) {
        this.knowledgeIdString = knowledgeIdString;
    }

    /** Turns one array element into its text for convertToCommaFormatString. */
    public interface IA2SConverter<T> {
        String to(T t);
    }

    /**
     * Joins the converted elements in commas, a comma also before the first and after the last:
     * ids 12 and 15 give ",12,15,", so that ChapterStorage.likePattern matches any one of them.
     */
    public static <T> String convertToCommaFormatString(IA2SConverter<T> converter, T[] array) {
        StringBuilder sb = new StringBuilder(",");
        for (int i = 0; array != null && i < array.length; i++) {
            sb.append(converter.to(array[i])).append(',');
        }
        return sb.toString();
    }

    /** How many ids a comma string such as ",12,15," holds (2). */
    public static int getStringFieldCount(String field) {
        int count = 0;
        for (String part : (field == null ? "" : field).split(",")) {
            if (!part.isEmpty()) {
                count++;
            }
        }
        return count;
    }

    /** The comma string less the given id: ",12,15," less "12" gives ",15,". */
    public static String removeOneFromStringField(String field, String value) {
        return (field == null ? "," : field).replace("," + value + ",", ",");
    }

    public long getSafeParent_id() {
        return parent_id == null ? 0 : parent_id;
    }

    public int getSafeSort() {
        return sort;
    }

    public Chapter copy() {
        return new Chapter(id, name, parent_id, book_id, sort, description, create_by, create_date, update_by,
                update_date, question_total, done_total, err_total, right_percent, boxIdString, knowledgeIdString);
    }

}

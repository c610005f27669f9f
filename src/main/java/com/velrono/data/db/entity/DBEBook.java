/*
 * Holds one e-book row in memory: a nullable generated key plus ids, names, URLs, times and
 * category numbers. Primitive fields default to 0 and can't be null; the String fields and id
 * start as null. Every accessor reads or writes its field directly, with no checks, conversion or
 * cross-field rules.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBEBOOK" of the course database.
 */
public class DBEBook {

    /**
     * Only the key is a Long; null means no row id has been assigned.
     */
    private Long id;
    private int bookId;
    /**
     * A primitive long, so an unset value reads as 0, not null.
     */
    private long downloadId;
    private int productId;
    private long userId;
    /**
     * An int, not a boolean: it keeps whatever number is set, and 0 when never set.
     */
    private int isTry;
    /**
     * A plain int stored unchanged; the class does no ordering with it.
     */
    private int sort;
    private int schId;
    /**
     * bookName, productName and bookConverUrl stay null until set, as does bookResourceUrl.
     */
    private String bookName;
    private String productName;
    private String bookConverUrl;
    /**
     * Times are plain longs kept as given; no unit or conversion is applied here.
     */
    private long bookPublishTime;
    private String bookResourceUrl;
    /**
     * startTime and endTime are set independently; nothing checks their order.
     */
    private long startTime;
    private long endTime;
    private int bookType;
    /**
     * firstCategory, secondCategory and categoryId are three separate ints; setting one leaves the
     * others unchanged.
     */
    private int firstCategory;
    private int secondCategory;
    private int categoryId;

    public DBEBook() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIsTry() {
        return isTry;
    }

    public void setIsTry(int isTry) {
        this.isTry = isTry;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSchId() {
        return schId;
    }

    public void setSchId(int schId) {
        this.schId = schId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBookConverUrl() {
        return bookConverUrl;
    }

    public void setBookConverUrl(String bookConverUrl) {
        this.bookConverUrl = bookConverUrl;
    }

    public long getBookPublishTime() {
        return bookPublishTime;
    }

    public void setBookPublishTime(long bookPublishTime) {
        this.bookPublishTime = bookPublishTime;
    }

    public String getBookResourceUrl() {
        return bookResourceUrl;
    }

    public void setBookResourceUrl(String bookResourceUrl) {
        this.bookResourceUrl = bookResourceUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

}

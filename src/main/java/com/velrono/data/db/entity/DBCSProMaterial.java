/*
 * Mutable holder for one material record of 24 values. DBCSProMaterialDao builds it from a cursor
 * row through the full constructor, or fills an existing instance through the setters. Its
 * bindValues methods read it back through the getters to write a row. Nothing here validates or
 * converts a value, so whatever the caller sets is exactly what the DAO writes.
 */
package com.velrono.data.db.entity;

/**
 * 备考助手资料
 */
public class DBCSProMaterial {

    /**
     * Boxed so it can be null, meaning no row key yet: the DAO's hasKey returns false for null,
     * and updateKeyAfterInsert sets this to the row id after an insert.
     */
    private Long id;
    /**
     * Primitive fields map to INTEGER NOT NULL columns, so they are never stored as NULL; an
     * instance made with the no-arg constructor writes 0 for each one left unset.
     */
    private long resourceId;
    /**
     * String fields may be null; the DAO then leaves that parameter unbound so the TEXT column
     * stores NULL, and reads a NULL column back as null.
     */
    private String resourceName;
    private long objId;
    private String objName;
    private long downloadId;
    /**
     * Kept as a plain String and stored verbatim in a TEXT column; no date parsing or formatting
     * happens on either side.
     */
    private String date;
    private int categoryId;
    private String categoryName;
    private int secondCategoryId;
    private String secondCategoryName;
    private int goodsId;
    private String goodsName;
    private long productId;
    private int pathSource;
    private long belongResourceId;
    private String belongResourceName;
    private int belongResourceType;
    private long pathId;
    private int foldId;
    private String foldName;
    private String categoryAlias;
    private int studyMethodId;
    private String studyMethodName;

/**
 * Argument order must match the cursor offsets 0 to 23 used by the DAO's readEntity. Several
 * neighbouring parameters share a type, for example int categoryId and int secondCategoryId, so
 * swapping them still compiles but silently stores each value in the other field.
 */
public DBCSProMaterial(Long id, long resourceId, String resourceName,
        long objId, String objName, long downloadId, String date, int categoryId,
        String categoryName, int secondCategoryId, String secondCategoryName,
        int goodsId, String goodsName, long productId, int pathSource,
        long belongResourceId, String belongResourceName, int belongResourceType,
        long pathId, int foldId, String foldName, String categoryAlias,
        int studyMethodId, String studyMethodName) {
    this.id = id;
    this.resourceId = resourceId;
    this.resourceName = resourceName;
    this.objId = objId;
    this.objName = objName;
    this.downloadId = downloadId;
    this.date = date;
    this.categoryId = categoryId;
    this.categoryName = categoryName;
    this.secondCategoryId = secondCategoryId;
    this.secondCategoryName = secondCategoryName;
    this.goodsId = goodsId;
    this.goodsName = goodsName;
    this.productId = productId;
    this.pathSource = pathSource;
    this.belongResourceId = belongResourceId;
    this.belongResourceName = belongResourceName;
    this.belongResourceType = belongResourceType;
    this.pathId = pathId;
    this.foldId = foldId;
    this.foldName = foldName;
    this.categoryAlias = categoryAlias;
    this.studyMethodId = studyMethodId;
    this.studyMethodName = studyMethodName;
}

/**
 * Leaves id and every String null and every number 0. The DAO's three-argument readEntity overload
 * fills such an instance through the setters.
 */
public DBCSProMaterial() {
}

public long getBelongResourceId() {
        return belongResourceId;
    }

    public String getBelongResourceName() {
        return belongResourceName;
    }

    public int getBelongResourceType() {
        return belongResourceType;
    }

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDate() {
        return date;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getFoldId() {
        return foldId;
    }

    public String getFoldName() {
        return foldName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * May return null for a record not yet inserted, so callers must not unbox it without a check.
     */
    public Long getId() {
        return id;
    }

    public long getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public long getPathId() {
        return pathId;
    }

    public int getPathSource() {
        return pathSource;
    }

    public long getProductId() {
        return productId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public int getStudyMethodId() {
        return studyMethodId;
    }

    public String getStudyMethodName() {
        return studyMethodName;
    }

    public void setBelongResourceId(long belongResourceId) {
        this.belongResourceId = belongResourceId;
    }

    public void setBelongResourceName(String belongResourceName) {
        this.belongResourceName = belongResourceName;
    }

    public void setBelongResourceType(int belongResourceType) {
        this.belongResourceType = belongResourceType;
    }

    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setFoldId(int foldId) {
        this.foldId = foldId;
    }

    public void setFoldName(String foldName) {
        this.foldName = foldName;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * A non-null id makes the DAO's hasKey true and is bound as an explicit _id on insert. Setting
     * null again makes the next insert take a new generated key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setPathSource(int pathSource) {
        this.pathSource = pathSource;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setStudyMethodId(int studyMethodId) {
        this.studyMethodId = studyMethodId;
    }

    public void setStudyMethodName(String studyMethodName) {
        this.studyMethodName = studyMethodName;
    }
}

/*
 * Holds one material record: its ids, name, file format, size in bytes, download URL, upload
 * status, category and group ids, plus the download id, user id, lesson id and user type linked to
 * it. Fields are filled through the full constructor or the setters and read back through getters.
 * The getSafe variants turn a null into 0 for callers that need a primitive. getMaterialStringSize
 * builds a display size string from the byte count.
 */
package com.velrono.data.db.entity;

public class DBMaterialDetailInfo {

    private Long id;
    private Long materialID;
    private String materialName;
    private String materialFileFormat; // 资料文件格式
    private Long materialSizeByte;  // 资料大小（以字节为单位）
    private String materialDownloadUrl; // 资料地址
    private Integer materialUploadStatus;  // 资料上传状态
    private Integer materialFirstCategoryID;  // 资料一级分类ID
    private Integer materialSecondCategoryID; // 资料二级分类ID
    private Integer materialCategoryID;

    private Long materialGroupID;   // 资料分组

    private Long downloadID;   // 资料对应的下载id

    private Long userID;   // 用户ID

    private Integer dbLessonID;   // 数据库中的lessonid

    /**
     * A primitive int, so it is 0 unless the full constructor or setUserType sets it.
     */
    private int userType;   // 购课身份


    /**
     * Sets only id; every other object field stays null and userType is 0.
     */
    public DBMaterialDetailInfo(Long id) {
        this.id = id;
    }

    /**
     * Stores each argument as given with no checks; null arguments stay null.
     */
    public DBMaterialDetailInfo(Long id, Long materialID, String materialName,
                                String materialFileFormat, Long materialSizeByte,
                                String materialDownloadUrl, Integer materialUploadStatus,
                                Integer materialFirstCategoryID, Integer materialSecondCategoryID,
                                Integer materialCategoryID, Long materialGroupID, Long downloadID,
                                Long userID, Integer dbLessonID, int userType) {
        this.id = id;
        this.materialID = materialID;
        this.materialName = materialName;
        this.materialFileFormat = materialFileFormat;
        this.materialSizeByte = materialSizeByte;
        this.materialDownloadUrl = materialDownloadUrl;
        this.materialUploadStatus = materialUploadStatus;
        this.materialFirstCategoryID = materialFirstCategoryID;
        this.materialSecondCategoryID = materialSecondCategoryID;
        this.materialCategoryID = materialCategoryID;
        this.materialGroupID = materialGroupID;
        this.downloadID = downloadID;
        this.userID = userID;
        this.dbLessonID = dbLessonID;
        this.userType = userType;
    }

    /**
     * Leaves every field at its default: null for objects and 0 for userType.
     */
    public DBMaterialDetailInfo() {
    }


    /**
     * ==== getter ====
     **/

    public Long getId() {
        return id;
    }

    public Long getMaterialID() {
        return materialID;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialFileFormat() {
        return materialFileFormat;
    }

    public Long getMaterialSizeByte() {
        return materialSizeByte;
    }

    public long getSafeMaterialSizeByte(){
        // Unboxing a null Long would throw NullPointerException, so null maps to 0; callers cannot
        // then tell a missing size from a 0-byte file.
        return materialSizeByte==null?0:materialSizeByte;
    }

    public String getMaterialStringSize() {
        // Goes through the safe getter, so a null size is shown as "0.0KB".
        long sizeByte = getSafeMaterialSizeByte();
        // above 0.1 MB the size is shown in MB, otherwise in KB
        if (sizeByte > 1024 * 1024 * 0.1) {
            // The threshold is 1024*1024*0.1 = 104857.6 bytes. For example, 2,621,440 bytes gives
            // 2.5MB, while 104,857 bytes stays below the threshold and gives 102.4KB.
            float sizeMB = sizeByte / (1024f * 1024f);
            // %.1f rounds to one decimal place, and String.format uses the default locale, so some
            // devices show a comma as the decimal separator.
            return String.format("%.1f", sizeMB) + "MB";
        } else {
            // For example, 51,200 bytes / 1024 gives "50.0KB".
            float sizeKB = sizeByte / 1024f;
            return String.format("%.1f", sizeKB) + "KB";
        }
    }

    public String getMaterialDownloadUrl() {
        return materialDownloadUrl;
    }

    public Integer getMaterialUploadStatus() {
        return materialUploadStatus;
    }

    public Integer getMaterialFirstCategoryID() {
        return materialFirstCategoryID;
    }

    public Integer getMaterialSecondCategoryID() {
        return materialSecondCategoryID;
    }

    public Integer getMaterialCategoryID() {
        return materialCategoryID;
    }

    public Long getMaterialGroupID() {
        return materialGroupID;
    }

    public long getSafeMaterialGroupID() {
        // A null group id comes back as 0 instead of throwing on unboxing.
        return materialGroupID==null?0:materialGroupID;
    }


    public Long getDownloadID() {
        return downloadID;
    }

    public long getSafeDownloadID() {
        // A null download id comes back as 0 instead of throwing on unboxing.
        return downloadID == null ? 0 : downloadID;
    }

    public Integer getDbLessonID() {
        return dbLessonID;
    }

    public int getSafeDBLessonID() {
        // Returns int because the field is Integer; a null lesson id becomes 0.
        return dbLessonID == null ? 0 : dbLessonID;
    }

    public Long getUserID() {
        return userID;
    }

    public int getUserType() {
        return userType;
    }



    /**
     * ==== setter ====
     **/

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaterialID(Long materialID) {
        this.materialID = materialID;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialFileFormat(String materialFileFormat) {
        this.materialFileFormat = materialFileFormat;
    }

    public void setMaterialSizeByte(Long materialSizeByte) {
        this.materialSizeByte = materialSizeByte;
    }

    public void setMaterialDownloadUrl(String materialDownloadUrl) {
        this.materialDownloadUrl = materialDownloadUrl;
    }

    public void setMaterialUploadStatus(Integer materialUploadStatus) {
        this.materialUploadStatus = materialUploadStatus;
    }

    public void setMaterialFirstCategoryID(Integer materialFirstCategoryID) {
        this.materialFirstCategoryID = materialFirstCategoryID;
    }

    public void setMaterialSecondCategoryID(Integer materialSecondCategoryID) {
        this.materialSecondCategoryID = materialSecondCategoryID;
    }

    public void setMaterialCategoryID(Integer materialCategoryID) {
        this.materialCategoryID = materialCategoryID;
    }

    public void setMaterialGroupID(Long materialGroupID) {
        this.materialGroupID = materialGroupID;
    }

    public void setDownloadID(Long downloadID) {
        this.downloadID = downloadID;
    }

    public void setDbLessonID(Integer dbLessonID) {
        this.dbLessonID = dbLessonID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }



}

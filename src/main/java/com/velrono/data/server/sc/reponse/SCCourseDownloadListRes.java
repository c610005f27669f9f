/*
 * Holds the result of fetching every downloadable resource of one course: a CourseDownloadDetail
 * with the course id and name, a gzip package address, and separate lists of handout and video
 * resources, each with its own count. Fields map to JSON keys through Gson's SerializedName. Both
 * resource types rewrite http download addresses to https only when the getter is called, while
 * their setters keep the raw value.
 */
package com.velrono.data.server.sc.reponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 批量获取所有下载资源列表结果
 */
public class SCCourseDownloadListRes extends BaseRes {

    /**
     * Null until set, so getData can return null and callers reading the course detail must allow
     * for that.
     */
    private CourseDownloadDetail data;

    public CourseDownloadDetail getData() {
        return data;
    }

    public void setData(CourseDownloadDetail data) {
        this.data = data;
    }

    /**
     * Serializable, and so are both element types of its lists, but the lists themselves serialize
     * only if their runtime List implementation does.
     */
    public static class CourseDownloadDetail implements Serializable {

        /**
         * Returned exactly as stored; unlike the per-resource download addresses, this one gets no
         * https rewrite.
         */
        @SerializedName("gzipUrl")
        private String gzipUrl; //文件列表压缩包
        /**
         * Primitive int, so when no value is ever set it reads as 0 rather than null.
         */
        @SerializedName("productId")
        private int productId;  //课程id
        @SerializedName("productName")
        private String productName; //课程名称
        /**
         * Stored beside the handout list but never derived from it; nothing here keeps it equal to
         * teachingFileResources.size(), so the two can disagree.
         */
        @SerializedName("teachingFileCount")
        private int teachingFileCount;
        @SerializedName("teachingFileResources")
        private List<TeachingFileResourcesDTO> teachingFileResources;  //讲义列表
        /**
         * Like teachingFileCount, held separately from videoResources with no check that it
         * matches the list size.
         */
        @SerializedName("videoCount")
        private int videoCount;
        @SerializedName("videoResources")
        private List<VideoResourcesDTO> videoResources;  //课件列表

        public String getGzipUrl() {
            return gzipUrl;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getTeachingFileCount() {
            return teachingFileCount;
        }

        public List<TeachingFileResourcesDTO> getTeachingFileResources() {
            return teachingFileResources;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public List<VideoResourcesDTO> getVideoResources() {
            return videoResources;
        }

        public void setGzipUrl(String gzipUrl) {
            this.gzipUrl = gzipUrl;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setTeachingFileCount(int teachingFileCount) {
            this.teachingFileCount = teachingFileCount;
        }

        public void setTeachingFileResources(List<TeachingFileResourcesDTO> teachingFileResources) {
            this.teachingFileResources = teachingFileResources;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public void setVideoResources(List<VideoResourcesDTO> videoResources) {
            this.videoResources = videoResources;
        }

        /**
         * One downloadable video item. Apart from lessonId it has the same fields as
         * TeachingFileResourcesDTO, and its getDownloadUrl repeats the same logic, so the two
         * copies must be changed together to stay in step.
         */
        public static class VideoResourcesDTO implements Serializable {
            @SerializedName("categoryId")
            private int categoryId;
            @SerializedName("downloadCount")
            private int downloadCount;
            @SerializedName("downloadUrl")
            private String downloadUrl;  //课件下载地址
            @SerializedName("fileFirstClsfy")
            private int fileFirstClsfy;
            @SerializedName("fileFormat")
            private String fileFormat;
            @SerializedName("firstCategory")
            private int firstCategory;
            @SerializedName("groupId")
            private int groupId;
            @SerializedName("id")
            private int id;
            /**
             * The only field in either resource type without a SerializedName annotation, so Gson
             * matches it by its own field name, the key lessonId.
             */
            private int lessonId;
            @SerializedName("name")
            private String name;    //课件名称
            @SerializedName("resIntroduction")
            private String resIntroduction;
            @SerializedName("secondCategory")
            private int secondCategory;
            /**
             * Plain int, so a value above Integer.MAX_VALUE (2147483647) cannot be held here.
             */
            @SerializedName("size")
            private int size;
            @SerializedName("type")
            private int type;
            @SerializedName("useType")
            private int useType;

            public int getCategoryId() {
                return categoryId;
            }

            public int getDownloadCount() {
                return downloadCount;
            }

            public String getDownloadUrl() {
                // TextUtils.isEmpty is true for both null and the empty string, so either is
                // returned as is and replace is never called on null.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    return downloadUrl.replace("http://", "https://");
                } else {
                    return downloadUrl;
                }
            }

            public int getFileFirstClsfy() {
                return fileFirstClsfy;
            }

            public String getFileFormat() {
                return fileFormat;
            }

            public int getFirstCategory() {
                return firstCategory;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getId() {
                return id;
            }

            public int getLessonId() {
                return lessonId;
            }

            public String getName() {
                return name;
            }

            public String getResIntroduction() {
                return resIntroduction;
            }

            public int getSecondCategory() {
                return secondCategory;
            }

            public int getSize() {
                return size;
            }

            public int getType() {
                return type;
            }

            public int getUseType() {
                return useType;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setDownloadCount(int downloadCount) {
                this.downloadCount = downloadCount;
            }

            /**
             * Stores the raw value; the https rewrite lives only in the getter, so anything that
             * reads the field directly, such as Java serialization, sees the original scheme.
             */
            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public void setFileFirstClsfy(int fileFirstClsfy) {
                this.fileFirstClsfy = fileFirstClsfy;
            }

            public void setFileFormat(String fileFormat) {
                this.fileFormat = fileFormat;
            }

            public void setFirstCategory(int firstCategory) {
                this.firstCategory = firstCategory;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLessonId(int lessonId) {
                this.lessonId = lessonId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setResIntroduction(String resIntroduction) {
                this.resIntroduction = resIntroduction;
            }

            public void setSecondCategory(int secondCategory) {
                this.secondCategory = secondCategory;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUseType(int useType) {
                this.useType = useType;
            }
        }

        /**
         * One downloadable handout item, shaped like VideoResourcesDTO but without a lessonId
         * field.
         */
        public static class TeachingFileResourcesDTO implements Serializable {
            @SerializedName("categoryId")
            private int categoryId;
            @SerializedName("downloadCount")
            private int downloadCount;
            @SerializedName("downloadUrl")
            private String downloadUrl;
            @SerializedName("fileFirstClsfy")
            private int fileFirstClsfy;
            @SerializedName("fileFormat")
            private String fileFormat;
            @SerializedName("firstCategory")
            private int firstCategory;
            @SerializedName("groupId")
            private int groupId;
            @SerializedName("id")
            private int id;
            @SerializedName("name")
            private String name;
            @SerializedName("resIntroduction")
            private String resIntroduction;
            @SerializedName("secondCategory")
            private int secondCategory;
            @SerializedName("size")
            private int size;
            @SerializedName("type")
            private int type;
            @SerializedName("useType")
            private int useType;

            public int getCategoryId() {
                return categoryId;
            }

            public int getDownloadCount() {
                return downloadCount;
            }

            public String getDownloadUrl() {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    return downloadUrl.replace("http://", "https://");
                } else {
                    return downloadUrl;
                }
            }

            public int getFileFirstClsfy() {
                return fileFirstClsfy;
            }

            public String getFileFormat() {
                return fileFormat;
            }

            public int getFirstCategory() {
                return firstCategory;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getResIntroduction() {
                return resIntroduction;
            }

            public int getSecondCategory() {
                return secondCategory;
            }

            public int getSize() {
                return size;
            }

            public int getType() {
                return type;
            }

            public int getUseType() {
                return useType;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setDownloadCount(int downloadCount) {
                this.downloadCount = downloadCount;
            }

            /**
             * Keeps the value exactly as given; only getDownloadUrl applies the https rewrite.
             */
            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public void setFileFirstClsfy(int fileFirstClsfy) {
                this.fileFirstClsfy = fileFirstClsfy;
            }

            public void setFileFormat(String fileFormat) {
                this.fileFormat = fileFormat;
            }

            public void setFirstCategory(int firstCategory) {
                this.firstCategory = firstCategory;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setResIntroduction(String resIntroduction) {
                this.resIntroduction = resIntroduction;
            }

            public void setSecondCategory(int secondCategory) {
                this.secondCategory = secondCategory;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUseType(int useType) {
                this.useType = useType;
            }
        }
    }
}

/*
 * Models one category record and its paging block, with each field bound to a JSON key by Gson's
 * SerializedName, so renaming a Java field keeps the wire name. Unlike the other responses, it
 * does not extend BaseRes and holds its values at top level. Gson writes the fields directly, so
 * the setters serve code that builds the object by hand. Wrapper types let absent keys stay null
 * rather than fall back to 0 or false; getId is the one getter that replaces null, with 0.
 */
package com.velrono.data.server.studycenter.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SCSecondCategoryRes {

    /**
     * Gson fills an Object field with its untyped mapping: JSON objects become maps, arrays become
     * lists and numbers become Double, so a numeric alias arrives as 3.0 rather than 3.
     */
    @SerializedName("alias")
    private Object alias;
    @SerializedName("createBy")
    private Integer createBy;
    /**
     * Kept as a raw Long, like updateDate; nothing here turns it into a date or checks its unit.
     */
    @SerializedName("createDate")
    private Long createDate;
    @SerializedName("delFlag")
    private String delFlag;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private Integer id;
    @SerializedName("ip")
    private String ip;
    /**
     * The JSON key keeps its "is" prefix while the accessors are named getNewRecord and
     * setNewRecord; the annotation on the field is what ties the key to it.
     */
    @SerializedName("isNewRecord")
    private Boolean isNewRecord;
    @SerializedName("level")
    private Integer level;
    @SerializedName("name")
    private String name;
    @SerializedName("page")
    private PageDTO page;
    @SerializedName("parentId")
    private Integer parentId;
    @SerializedName("parentIds")
    private String parentIds;
    /**
     * Held as a String, so any numeric use needs parsing by the caller, which must handle null and
     * text that is not a number.
     */
    @SerializedName("passRatio")
    private String passRatio;
    @SerializedName("remarks")
    private Object remarks;
    @SerializedName("schId")
    private Integer schId;
    @SerializedName("sort")
    private Integer sort;
    /**
     * Object-typed like alias, remarks, topSchId and type, so callers must check the runtime type
     * before casting.
     */
    @SerializedName("sqlStr")
    private Object sqlStr;
    @SerializedName("topSchId")
    private Object topSchId;
    @SerializedName("type")
    private Object type;
    @SerializedName("updateBy")
    private Integer updateBy;
    @SerializedName("updateDate")
    private Long updateDate;

    public Object getAlias() {
        return alias;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns 0 for a missing id, so the declared Integer never comes back null here; a real id of
     * 0 and an absent one look the same to callers.
     */
    public Integer getId() {

        if(id == null){
            return 0;
        }

        return id;
    }

    public String getIp() {
        return ip;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Boolean getNewRecord() {
        return isNewRecord;
    }

    public PageDTO getPage() {
        return page;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getParentIds() {
        return parentIds;
    }

    public String getPassRatio() {
        return passRatio;
    }

    public Object getRemarks() {
        return remarks;
    }

    public Integer getSchId() {
        return schId;
    }

    public Integer getSort() {
        return sort;
    }

    public Object getSqlStr() {
        return sqlStr;
    }

    public Object getTopSchId() {
        return topSchId;
    }

    public Object getType() {
        return type;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setAlias(Object alias) {
        this.alias = alias;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts null; the stored null is still reported as 0 by getId.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewRecord(Boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public void setPage(PageDTO page) {
        this.page = page;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public void setPassRatio(String passRatio) {
        this.passRatio = passRatio;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public void setSchId(Integer schId) {
        this.schId = schId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setSqlStr(Object sqlStr) {
        this.sqlStr = sqlStr;
    }

    public void setTopSchId(Object topSchId) {
        this.topSchId = topSchId;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Paging metadata sent along with the record. Each value is stored as received, and nothing
     * here derives totalPage, next or prev from count, pageNo or pageSize, so they can disagree if
     * the source sends them that way.
     */
    public static class PageDTO {
        @SerializedName("count")
        private Integer count;
        @SerializedName("disabled")
        private Boolean disabled;
        @SerializedName("first")
        private Integer first;
        @SerializedName("firstPage")
        private Boolean firstPage;
        @SerializedName("firstResult")
        private Integer firstResult;
        @SerializedName("from")
        private Integer from;
        @SerializedName("funcName")
        private String funcName;
        @SerializedName("funcParam")
        private String funcParam;
        @SerializedName("html")
        private String html;
        @SerializedName("last")
        private Integer last;
        @SerializedName("lastPage")
        private Boolean lastPage;
        /**
         * Declared with a wildcard, so Gson has no element type and builds each element with its
         * untyped mapping (maps, lists, strings, Double, Boolean); elements must be cast or
         * converted before use.
         */
        @SerializedName("list")
        private List<?> list;
        @SerializedName("maxResults")
        private Integer maxResults;
        @SerializedName("needCount")
        private Boolean needCount;
        @SerializedName("next")
        private Integer next;
        @SerializedName("notCount")
        private Boolean notCount;
        @SerializedName("orderBy")
        private String orderBy;
        @SerializedName("pageNo")
        private Integer pageNo;
        @SerializedName("pageSize")
        private Integer pageSize;
        @SerializedName("prev")
        private Integer prev;
        @SerializedName("totalPage")
        private Integer totalPage;

        public Integer getCount() {
            return count;
        }

        public Boolean getDisabled() {
            return disabled;
        }

        public Integer getFirst() {
            return first;
        }

        public Boolean getFirstPage() {
            return firstPage;
        }

        public Integer getFirstResult() {
            return firstResult;
        }

        public Integer getFrom() {
            return from;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public String getHtml() {
            return html;
        }

        public Integer getLast() {
            return last;
        }

        public Boolean getLastPage() {
            return lastPage;
        }

        /**
         * Returns the stored list itself, so changes by a caller show up in this object; it is
         * null when the key was absent.
         */
        public List<?> getList() {
            return list;
        }

        public Integer getMaxResults() {
            return maxResults;
        }

        public Boolean getNeedCount() {
            return needCount;
        }

        public Integer getNext() {
            return next;
        }

        public Boolean getNotCount() {
            return notCount;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public Integer getPageNo() {
            return pageNo;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public Integer getPrev() {
            return prev;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setDisabled(Boolean disabled) {
            this.disabled = disabled;
        }

        public void setFirst(Integer first) {
            this.first = first;
        }

        public void setFirstPage(Boolean firstPage) {
            this.firstPage = firstPage;
        }

        public void setFirstResult(Integer firstResult) {
            this.firstResult = firstResult;
        }

        public void setFrom(Integer from) {
            this.from = from;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public void setFuncParam(String funcParam) {
            this.funcParam = funcParam;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public void setLast(Integer last) {
            this.last = last;
        }

        public void setLastPage(Boolean lastPage) {
            this.lastPage = lastPage;
        }

        /**
         * Takes any list type without checking its elements, so a list set here need not match
         * what Gson would have built.
         */
        public void setList(List<?> list) {
            this.list = list;
        }

        public void setMaxResults(Integer maxResults) {
            this.maxResults = maxResults;
        }

        public void setNeedCount(Boolean needCount) {
            this.needCount = needCount;
        }

        public void setNext(Integer next) {
            this.next = next;
        }

        public void setNotCount(Boolean notCount) {
            this.notCount = notCount;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public void setPageNo(Integer pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public void setPrev(Integer prev) {
            this.prev = prev;
        }

        public void setTotalPage(Integer totalPage) {
            // Like the other setters, this stores the value without checking it against count and
            // pageSize.
            this.totalPage = totalPage;
        }
    }
}

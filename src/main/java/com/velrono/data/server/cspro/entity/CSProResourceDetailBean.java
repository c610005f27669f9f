/*
 * Holds the detail of one resource as it was set: its id, name and type, several URL strings for
 * the same resource (url, hdurl, mdurl, sdurl, pakurl), an int position and a list of question
 * ids. It is a plain holder with matching getters and setters. It does not choose among the URLs,
 * check that any of them is set, or relate position to the question list.
 */
package com.velrono.data.server.cspro.entity;

import java.util.List;

public class CSProResourceDetailBean {
    private String url;
    private String hdurl;
    private String mdurl;
    private String sdurl;
    private String pakurl;
    private int position;

    /**
     * The ids are boxed Longs. The list is whatever instance was set, and it stays null until
     * then.
     */
    private List<Long> questionList;
    private int resourceId;
    private String resourceName;
    private int resourceType;

    public String getHdurl() {
        return hdurl;
    }

    public String getMdurl() {
        return mdurl;
    }

    public String getPakurl() {
        return pakurl;
    }

    public int getPosition() {
        return position;
    }

    public List<Long> getQuestionList() {
        return questionList;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getSdurl() {
        return sdurl;
    }

    public String getUrl() {
        return url;
    }

    public void setHdurl(String hdurl) {
        this.hdurl = hdurl;
    }

    public void setMdurl(String mdurl) {
        this.mdurl = mdurl;
    }

    public void setPakurl(String pakurl) {
        this.pakurl = pakurl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuestionList(List<Long> questionList) {
        this.questionList = questionList;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSdurl(String sdurl) {
        this.sdurl = sdurl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

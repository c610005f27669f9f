/*
 * Describes one study method by id, name and list of material files; only materialFileList carries
 * @Expose, so a Gson instance that excludes unmarked fields reads and writes just that list.
 */
package com.velrono.data.server.cspro.response;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CSProStudyMethodRes {

    @Expose
    private List<CSProDownloadMaterialFileRes.Details> materialFileList;
    private long studyMethodId;
    private String studyMethodName;

    public List<CSProDownloadMaterialFileRes.Details> getMaterialFileList() {
        return materialFileList;
    }

    public long getStudyMethodId() {
        return studyMethodId;
    }

    public String getStudyMethodName() {
        return studyMethodName;
    }

    public void setMaterialFileList(List<CSProDownloadMaterialFileRes.Details> materialFileList) {
        this.materialFileList = materialFileList;
    }

    public void setStudyMethodId(long studyMethodId) {
        this.studyMethodId = studyMethodId;
    }

    public void setStudyMethodName(String studyMethodName) {
        this.studyMethodName = studyMethodName;
    }
}

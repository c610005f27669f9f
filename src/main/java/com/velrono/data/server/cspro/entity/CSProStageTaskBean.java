/*
 * Groups study-plan tasks under one study method, with a sort key and a list of chapter entries
 * that each hold a chapter name and a list of StudyPlanDetail. copy() builds a copy that shares no
 * list with the source, so the copy's lists can be edited without touching the original.
 */
package com.velrono.data.server.cspro.entity;

import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;

import java.util.ArrayList;
import java.util.List;

public class CSProStageTaskBean {

    /**
     * 学习方法名称
     */
    private String studyMethod;

    //学习方法排序
    private Integer sort;

    /**
     * chapterName：章名
     * list：任务列表
     */
    private List<ResultDTO> result;

    /**
     * A null result list or detail list stays null in the copy instead of becoming empty, and each
     * detail is duplicated through its own copy(). Strings and the Integer sort are shared because
     * they are immutable. A null element in either list throws NullPointerException.
     */
    public CSProStageTaskBean copy() {
        CSProStageTaskBean copy = new CSProStageTaskBean();
        copy.setStudyMethod(getStudyMethod());
        copy.setSort(getSort());
        List<ResultDTO> results = getResult();
        if (results != null) {
            List<ResultDTO> copyResults = new ArrayList<>();
            for (ResultDTO result : results) {
                ResultDTO resultCopy = new ResultDTO();
                resultCopy.setChapterName(result.getChapterName());
                List<CSProStudyPlanDetailRes.StudyPlanDetail> details = result.getList();
                if (details != null) {
                    List<CSProStudyPlanDetailRes.StudyPlanDetail> detailsCopy = new ArrayList<>();
                    for (CSProStudyPlanDetailRes.StudyPlanDetail detail : details) {
                        detailsCopy.add(detail.copy());
                    }

                    resultCopy.setList(detailsCopy);
                }

                copyResults.add(resultCopy);
            }

            copy.setResult(copyResults);
        }

        return copy;
    }

    public static class ResultDTO {

        private String chapterName;
        private List<CSProStudyPlanDetailRes.StudyPlanDetail> list;

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public List<CSProStudyPlanDetailRes.StudyPlanDetail> getList() {
            return list;
        }

        public void setList(List<CSProStudyPlanDetailRes.StudyPlanDetail> list) {
            this.list = list;
        }

    }

    public String getStudyMethod() {
        return studyMethod;
    }

    public void setStudyMethod(String studyMethod) {
        this.studyMethod = studyMethod;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}

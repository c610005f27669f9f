/*
 * Maps each id to its list of question ids, with a single-key lookup that checks for null.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionIdsByLessonIdsRes extends BaseRes {

    private HashMap<Long, ArrayList<Long>> data;

    public HashMap<Long, ArrayList<Long>> getData() {
        return data;
    }

    /**
     * Returns null both when data is unset and when the id is absent. kpointId is boxed to Long,
     * which matches the map's Long keys.
     */
    public ArrayList<Long> getQuestionIds(long kpointId) {
        if (data != null) {
            return data.get(kpointId);
        }
        return null;
    }

    public void setData(HashMap<Long, ArrayList<Long>> data) {
        this.data = data;
    }
}

package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.data.base.IJsonable;
import com.lorlanex.android.tiku.model.TenThousandExamModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's mock exams that have been handed in, kept as JSON in PrefStore: the user answer id of
 * each by its paper (a subject's paper is handed in once).
 */
public class MockExamCache implements IJsonable {

    /** The user answer ids of the mock exam papers handed in, by paper id. */
    public Map<Long, String> userAnswerIds = new HashMap<>();

    public boolean isSubmitted(TenThousandExamModel.MockExam mockExam) {
        return mockExam != null && userAnswerIds != null && userAnswerIds.containsKey(mockExam.paper_id);
    }

    public String getUserAnswerId(TenThousandExamModel.MockExam mockExam) {
        return userAnswerIds.get(mockExam.paper_id);
    }

    public void submit(TenThousandExamModel.MockExam mockExam, String userAnswerId) {
        userAnswerIds.put(mockExam.paper_id, userAnswerId);
    }
}

package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.data.base.IJsonable;
import com.lorlanex.android.tiku.model.TenThousandExamModel;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's mock exams that have been handed in, kept as JSON in PrefStore.
 */
public class MockExamCache implements IJsonable {

    /** The ids of the mock exams handed in. */
    public Set<Long> submittedIds = new HashSet<>();

    public boolean isSubmitted(TenThousandExamModel.MockExam mockExam) {
        return mockExam != null && submittedIds != null && submittedIds.contains(mockExam.mock_exam_id);
    }
}

/*
 * Carries a question page's share and fault-report taps, each with the question's id, up to its
 * screen.
 */
package com.lorlanex.android.tiku.common.base.delegate;

/**
 * What a question's page tells its screen: the user asked to share the question, or to report a
 * fault in it.
 */
public interface IQuestionEventListener {
    void onShareClick(long questionId);

    void onRectifyClick(long questionId);
}

/*
 * Narrows a SolutionWrapper with several topics to one topic and draws it with the inherited
 * setModel, passing no host fragment. The copy takes the question's id, text, position and
 * showSolution flag but not topicAnswers, so the panel shows no user answer and checks no option.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;

import java.util.Collections;

/**
 * One topic's solution of a case question (its index among the question's topics): the
 * question's text, and that topic's right answer and analysis, as SolutionLayout shows them.
 */
public class SolutionPanel extends SolutionLayout {

    public SolutionPanel(Context context) {
        super(context);
    }

    public SolutionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** type: the page kind the host shows (1 a case question's topic); it draws the same. */
    public void setModel(SolutionWrapper model, int index, int type, boolean showExpand, String boxId) {
        SolutionWrapper topicModel = model;
        // A model with one topic, or an index out of range, is drawn unchanged. With three topics,
        // index 2 keeps only the third topic, while index 3 passes the whole model.
        if (model.topics != null && model.topics.size() > 1 && index >= 0 && index < model.topics.size()) {
            topicModel = new SolutionWrapper();
            topicModel.qId = model.qId;
            topicModel.content = model.content;
            topicModel.index = model.index;
            topicModel.total = model.total;
            topicModel.showSolution = model.showSolution;
            topicModel.topics = Collections.singletonList(model.topics.get(index));
        }
        setModel(null, topicModel, showExpand, boxId);
    }
}

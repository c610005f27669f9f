/*
 * Copies AnswerPanelFragment's mModel and topicIndex into and out of a state Bundle for the
 * fragment-state library, using the field names as keys.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;

import java.util.HashMap;

public class AnswerPanelFragment$$StateSaver<T extends AnswerPanelFragment> extends Injector.Object<T> {

    /**
     * State saver helper for:
     * <p/>
     * * com.lorlanex.android.tiku.model.wrapper.QuestionWrapper mModel
     * * int topicIndex
     */
    private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.lorlanex.android.tiku.frg.AnswerPanelFragment$$StateSaver", BUNDLERS);
    @Override
    public void save(T target, Bundle state) {
        // mModel goes in as a Parcelable, so QuestionWrapper must be Parcelable; these keys must
        // match the ones restore reads.
        HELPER.putParcelable(state, "mModel", target.mModel);
        HELPER.putInt(state, "topicIndex", target.topicIndex);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The cast assumes the stored Parcelable is the QuestionWrapper that save wrote.
        target.mModel = (com.lorlanex.android.tiku.model.wrapper.QuestionWrapper) HELPER.getParcelable(state, "mModel"); 
        target.topicIndex = HELPER.getInt(state, "topicIndex"); 
    }
}

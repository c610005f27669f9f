/*
 * Shows the solution panel for one case-analysis question. State arrives once through the fragment
 * arguments and is kept in four @State fields, which are saved and restored through Bridge. That
 * state is handed to the inflated panel when the view is built. The event listener may be set
 * before or after the view exists.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tiku.selfstudy.R;
import com.evernote.android.state.State;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.ui.question.SolutionPanel;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;
import com.livefront.bridge.Bridge;

/**
 * Description: 案例分析-解析Fragment
 */
public class CaseSolutionFragment extends AppBaseFragment{
    private SolutionPanel solutionPanel;
    private IQuestionEventListener questionEventListener;

    /**
     * Stored so onCreateView can pass it on; if the panel already exists it is updated at once.
     */
    public void setQuestionEventListener(IQuestionEventListener questionEventListener) {
        this.questionEventListener = questionEventListener;
        if (solutionPanel != null) {
            solutionPanel.setQuestionEventListener(questionEventListener);
        }
    }

    @State
    SolutionWrapper model;

    @State int index;

    @State boolean showExpand;
    @State String boxId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("model")) {
            model = bundle.getParcelable("model");
            index = bundle.getInt("index");
            showExpand = bundle.getBoolean("showExpand");
            boxId = bundle.getString("boxId");
            // Clearing the arguments makes any later onCreate of this fragment miss the "model"
            // key and restore the saved @State values instead.
            bundle.clear();
        } else {
            Bridge.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        solutionPanel = (SolutionPanel) inflater.inflate(R.layout.view_solution, container, false);
        solutionPanel.setQuestionEventListener(questionEventListener);
        // Without a model the panel is returned empty, with neither environment nor data set.
        if (model != null) {
            solutionPanel.setiEnvironment(this);
            solutionPanel.setModel(model, index, 1, showExpand, boxId);
        }
        return solutionPanel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the state Bridge keeps for this fragment.
        Bridge.clear(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);
    }
}

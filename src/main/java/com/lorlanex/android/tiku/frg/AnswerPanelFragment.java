/*
 * Hosts one AnswerPanel view for a single question wrapper and topic index. onCreate takes the
 * model from the arguments on first creation or from saved state otherwise; onCreateView inflates
 * the panel and feeds it the model, view pager and listener. Bridge saves and clears the @State
 * fields across the fragment's lifecycle.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.tiku.selfstudy.R;
import com.evernote.android.state.State;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.ui.question.AnswerPanel;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.livefront.bridge.Bridge;

public class AnswerPanelFragment extends AppBaseFragment {

    // ========== 状态保存 ============
    @State
    QuestionWrapper mModel;
    @State
    int topicIndex;
    // =============================

    private AnswerPanel panel;
    private IQuestionEventListener questionEventListener;

    private ViewPager viewPager;

    @Override
    public void applyTheme() {
        super.applyTheme();
        // panel exists only after onCreateView, so theme changes must arrive after the view is
        // created.
        panel.applyTheme();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null && args.containsKey("questionWrapper")) {
            mModel = args.getParcelable("questionWrapper");
            topicIndex = args.getInt("topicIndex", 0);
            // Clearing the arguments sends any later recreation to the else branch, so mModel and
            // topicIndex then come from saved state rather than the original arguments.
            args.clear();
        } else {
            Bridge.restoreInstanceState(this, bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_answer_panel, container, false);
        // The layout's root must itself be an AnswerPanel or this cast fails.
        panel = (AnswerPanel) rootView;
        panel.setiEnvironment(this);
        panel.setQuestionEventListener(questionEventListener);
        updatePanel();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bridge.clear(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);
    }

    /// 刷新数据
    private void updatePanel() {
        // viewPager is handed over only here, so setViewPager must be called before onCreateView
        // for the panel to receive it.
        panel.setModel(mModel, topicIndex, viewPager);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setQuestionEventListener(IQuestionEventListener questionEventListener) {
        this.questionEventListener = questionEventListener;
        // Works before or after the view exists: if the panel is not there yet, onCreateView
        // passes the stored listener on later.
        if (panel != null) {
            panel.setQuestionEventListener(questionEventListener);
        }
    }

}

/*
 * Shows one solution in a SolutionLayout. On first creation onCreate reads the model, expand flag
 * and box id from the arguments; otherwise it restores them through Bridge from saved state.
 * onCreateView inflates the layout and hands it those values. The state fields are saved through
 * Bridge in onSaveInstanceState, and Bridge's copy is cleared in onDestroy. A listener set before
 * the view exists is kept in a field and passed on in setupLayout, and theme-change events reapply
 * the background colour.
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
import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.lorlanex.android.tiku.common.ui.question.SolutionLayout;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;
import com.livefront.bridge.Bridge;

public class SolutionFragment extends AppBaseFragment {

    @State
    SolutionWrapper mModel;
    @State
    boolean showExpand;
    @State
    String mBoxId;

    private SolutionLayout solutionLayout;

    private IQuestionEventListener questionEventListener;

    /**
     * Works before or after the view exists: the field is read again in setupLayout, so the
     * listener reaches the layout in either order.
     */
    public void setQuestionEventListener(IQuestionEventListener listener) {
        this.questionEventListener = listener;
        if (solutionLayout != null) {
            solutionLayout.setQuestionEventListener(questionEventListener);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(solutionLayout, R.color.bg_question_panel);
    }

    /**
     * Needs solutionLayout to be assigned, so it can only run after onCreateView has inflated the
     * view.
     */
    public void setupLayout() {
        solutionLayout.setiEnvironment(this);
        solutionLayout.setQuestionEventListener(questionEventListener);
        solutionLayout.setModel(this, mModel, showExpand,mBoxId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // read arguments, or restore state
        Bundle bundle = getArguments();
        // The arguments are used only while they still hold a "model" entry; otherwise the fields
        // come from saved state.
        if (bundle != null && bundle.containsKey("model")) {
            mModel = bundle.getParcelable("model");
            showExpand = bundle.getBoolean("showExpand");
            mBoxId = bundle.getString("boxId");
            
            // Clearing the arguments means a recreated fragment finds no "model" key and restores
            // its saved state instead of starting again from the first values.
            bundle.clear();
        } else {
            Bridge.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_solution, container, false);
        // The root of frg_solution must itself be a SolutionLayout, or this cast throws.
        solutionLayout = (SolutionLayout) view;

        setupLayout();
        // Runs after setupLayout because the theme colours solutionLayout, which is only set just
        // above.
        applyTheme();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bridge.clear(this);
    }

    @Override
    public void onEventMainThread(ThemeMessage eventMessage) {
        // Theme messages of any other type are ignored.
        if (eventMessage.type == ThemeMessage.Type.CHANGETHEME) {
            applyTheme();
        }
    }
}

/*
 * Hosts a paper's solution pages. setupViewPager must run after the subclass has set paperTitle,
 * sourceType and wrapperList; it titles the bar, builds the state pager adapter over wrapperList
 * and requests the current page. Each selected page whose wrapper still lacks content triggers
 * loadQuestion with its question id. A failed load ends in showLoadFail, which dismisses loading
 * and shows the error page with a message that depends on the failure type.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.frg.SolutionFragment;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.utils.ActUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paper's solutions, one page a question: the subclass fills wrapperList and calls
 * setupViewPager; a page whose question has no content yet asks the subclass to loadQuestion, and
 * the pages made so far are kept in fragmentRefs for the subclass to redraw. A page's share button
 * shares its question, its fault button opens the fault report on it (the source type and the paper
 * id as its source).
 */
public abstract class BaseSolutionActivity extends BaseActivity {

    protected DataToSolution dataToSolution;
    protected boolean isPackagesPaper;
    protected String paperTitle;
    protected int sourceType;
    protected List<SolutionWrapper> wrapperList = new ArrayList<>();
    /**
     * Maps a page position to the last fragment built or restored for it; the references are weak
     * so the pager can drop pages, and get() may return null.
     */
    protected final Map<Integer, WeakReference<SolutionFragment>> fragmentRefs = new HashMap<>();
    protected ViewPager vpSolution;
    private CryErrorPage errorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_solution);
        findViewById(R.id.tv_arrow_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vpSolution = findViewById(R.id.vp_solution);
        errorPage = findViewById(R.id.error_page);
    }

    protected void setupViewPager() {
        ((TextView) findViewById(R.id.tv_middle_title)).setText(paperTitle);
        // The adapter reads wrapperList on every count and item call, so the list must be filled
        // before this runs; only the current page is resumed.
        vpSolution.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return wrapperList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each new page receives its wrapper serialized into its arguments, with
                // showExpand set to true.
                SolutionFragment fragment = new SolutionFragment();
                Bundle args = new Bundle();
                args.putSerializable("model", wrapperList.get(position));
                args.putBoolean("showExpand", true);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super returns either a fragment restored from saved state or one newly built by
                // getItem, so the listener and the reference are set here to cover both cases.
                Object item = super.instantiateItem(container, position);
                if (item instanceof SolutionFragment) {
                    SolutionFragment fragment = (SolutionFragment) item;
                    fragment.setQuestionEventListener(questionEventListener);
                    fragmentRefs.put(position, new WeakReference<>(fragment));
                }
                return item;
            }
        });
        vpSolution.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestQuestion(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the current page is requested
        // once directly.
        requestQuestion(vpSolution.getCurrentItem());
    }

    protected IQuestionEventListener questionEventListener = new IQuestionEventListener() {
        @Override
        public void onShareClick(long questionId) {
            BaseQuestionActivity.shareQuestion(BaseSolutionActivity.this, questionId, vpSolution);
        }

        @Override
        public void onRectifyClick(long questionId) {
            // The paper id is the fault report's source id; an empty or non-numeric id is sent as
            // 0.
            String sourceId = getPaperId();
            ActUtils.toCommitQBugAct(BaseSolutionActivity.this, questionId, sourceType,
                    TextUtils.isEmpty(sourceId) || !TextUtils.isDigitsOnly(sourceId) ? 0 : Long.parseLong(sourceId), false);
        }
    };

    private void requestQuestion(int position) {
        // Only a position inside the list whose wrapper still has null content asks for a load; a
        // page selected again before its content arrives asks again.
        if (position >= 0 && position < wrapperList.size() && wrapperList.get(position).content == null) {
            loadQuestion(wrapperList.get(position).qId);
        }
    }

    protected void showLoadFail(DataFailType failType) {
        dismissLoading();
        // DATA_EMPTY shows the no-content text, and every other failure type shows the generic
        // error text.
        errorPage.setErrorDest(getString(failType == DataFailType.DATA_EMPTY ? R.string.no_content
                : R.string.common_unknown_error)).show(true);
    }

    protected abstract String getPaperId();

    protected abstract void loadQuestion(long questionId);

    protected abstract int getSolutionType();
}

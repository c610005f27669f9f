/*
 * setupViewPager reads the current exam's chosen subjects from EduPrefStore, makes a fresh
 * CategoryPagerAdapter over them and moves to the stored current subject. Paging to a subject
 * stores it as current and has its page lazy-load, while the page shown first lazy-loads from
 * getItem instead. ON_SWITCH_CATEGORY messages rebuild the pager, and ON_SWITCH_QUESTION_BOX
 * messages only move it. questionBoxes is read by both the fragment and the adapter, and
 * setupViewPager replaces it together with the adapter.
 */
package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.widgets.tablayout.TabLayout;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab for each subject (question box) that the user chose in the current exam: the subclass
 * makes the page of a subject, and the page of the current subject is shown. It follows the
 * user's switch of exam or subject, as BaseCategoryTabActivity does for a whole screen.
 */
public abstract class BaseCategoryTabFragment extends AppBaseFragment {

    public TabLayout mTabLayout;
    public ViewPager mViewPager;
    public TextView mTitleView;

    /**
     * This is null when no second category id is stored, which leaves the pager with no pages.
     */
    protected List<QuestionBox> questionBoxes;
    protected CategoryPagerAdapter pagerAdapter;
    private Unbinder unbinder;

    protected int getLayoutId() {
        return R.layout.frg_base_category_tab;
    }

    /**
     * The page of a subject; a subclass may narrow the type it returns. The paper list tabs give
     * it as createTabFragment.
     */
    protected Fragment createCategoryFragment(QuestionBox questionBox) {
        // By default this calls createTabFragment, which throws, so a subclass must override one
        // of the two.
        return createTabFragment(questionBox);
    }

    protected AppBaseFragment createTabFragment(QuestionBox questionBox) {
        throw new UnsupportedOperationException(getClass().getName() + " makes no subject page");
    }

    /** The title above the tabs; none when null. */
    protected String getTitle() {
        return null;
    }

    /** The name of this tab page in the statistics. */
    protected String getTitleText() {
        return null;
    }

    /** The name that a host shows for this fragment. */
    public String getTabTitle() {
        return getTitle();
    }

    protected boolean usesTabLayout() {
        return true;
    }

    protected boolean shouldShowShare() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before super.onViewCreated runs and before the pager is touched.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        if (mTitleView != null && !TextUtils.isEmpty(getTitle())) {
            mTitleView.setText(getTitle());
        }
        // mTabLayout and mTitleView are optional bindings and may be null in a subclass's layout.
        if (mTabLayout != null && !usesTabLayout()) {
            mTabLayout.setVisibility(View.GONE);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The subject shown is stored as the current one, both its box id and its category
                // id, so later lookups of the current subject find it.
                QuestionBox box = questionBoxes.get(position);
                EduPrefStore.getInstance().setCurrentQuestionBoxId(getContext(), String.valueOf(box.getId()));
                EduPrefStore.getInstance().setCurrentQuestionCategoryId(getContext(), box.getCategory_id() + "");
                // The page may not exist yet; lazyLoad does nothing for null, because the
                // instanceof check fails.
                lazyLoad(pagerAdapter.getFragmentAt(position));
            }
        });
        setupViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onEventMainThread(CommonMessage msg) {
        // Messages that arrive after the view is gone are dropped.
        if (msg == null || getView() == null) {
            return;
        }
        switch (msg.type) {
            case ON_SWITCH_CATEGORY:
                // A new exam means a new list of subjects, so the adapter and the tabs are
                // rebuilt.
                setupViewPager();
                break;
            case ON_SWITCH_QUESTION_BOX:
                // The subjects stay the same and only the current one changes, so only the page
                // moves.
                selectQuestionBox(EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext()));
                break;
            default:
                break;
        }
    }

    private void setupViewPager() {
        String secondCategoryId = EduPrefStore.getInstance().getSecondCategoryId(getContext());
        questionBoxes = TextUtils.isEmpty(secondCategoryId) ? null
                : EduPrefStore.getInstance().getEditSubjectChosen(getContext(), Integer.parseInt(secondCategoryId));
        // FragmentPagerAdapter looks up existing pages by the pager id and getItemId, which is the
        // box id, so a subject kept across a rebuild may get its existing page back from the
        // fragment manager.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
        }
        selectQuestionBox(EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext()));
    }

    private void selectQuestionBox(String questionBoxId) {
        // With no list or no stored id, the pager stays where it is.
        if (questionBoxes == null || TextUtils.isEmpty(questionBoxId)) {
            return;
        }
        for (int i = 0; i < questionBoxes.size(); i++) {
            // Ids are compared as strings because the stored id is a string. If nothing matches,
            // the current page is kept.
            if (questionBoxId.equals(String.valueOf(questionBoxes.get(i).getId()))) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /** The page showing now, or null before it is made. */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F getCurrentFragment() {
        // The cast is unchecked: the caller picks F, and a wrong type fails where the caller uses
        // the result.
        return pagerAdapter == null ? null : (F) pagerAdapter.getFragmentAt(mViewPager.getCurrentItem());
    }

    /** Has a page load its data, the first time it shows. */
    private static void lazyLoad(Fragment page) {
        if (page instanceof AppBaseFragment) {
            ((AppBaseFragment) page).performLazyLoad();
        }
    }

    protected class CategoryPagerAdapter extends FragmentPagerAdapter {

        CategoryPagerAdapter(FragmentManager fm) {
            // Only the page on screen is resumed; the other pages go no further than started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public Fragment getFragmentAt(int position) {
            // This finds a page only after the pager has added it, and returns null before that.
            String tag = AppBaseFragment.getSwitcherFragmentTag(mViewPager.getId(), getItemId(position));
            return getChildFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            // No list means no pages, so the other methods, which read questionBoxes directly, are
            // not called.
            return questionBoxes == null ? 0 : questionBoxes.size();
        }

        @Override
        public Fragment getItem(int position) {
            final Fragment fragment = createCategoryFragment(questionBoxes.get(position));
            // The current page may never get onPageSelected, as when it is the page shown first,
            // so it is lazy-loaded from here as well.
            if (mViewPager.getCurrentItem() == position) {
                // After the pager has added the page and made its view.
                mViewPager.post(() -> lazyLoad(fragment));
            }
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            // The page's id is the box id, not the position, so a page stays with its subject if
            // the list's order changes.
            return questionBoxes.get(position).getId();
        }

        @Override
        public int getItemPosition(Object object) {
            // On a data change every page counts as moved, so notifyDataSetChanged rebuilds them
            // all.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return questionBoxes.get(position).getName();
        }
    }
}

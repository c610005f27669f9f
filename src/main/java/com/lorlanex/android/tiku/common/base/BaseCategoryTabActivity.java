/*
 * Base screen that shows one pager page for each question box the user picked within the stored
 * second category, with a tab layout above it. Subclasses create the fragment for each box.
 * setupViewPager builds the box list and a new adapter, then selects the saved box. A page change
 * stores the box as current, posts ON_SWITCH_QUESTION_BOX, and starts that page's one-time lazy
 * load. EventBus messages rebuild the pager when the category changes and reselect the saved box
 * when the box changes.
 */
package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.selfstudy.R;
import com.zaltenex.whiteboard.DisplayUtils;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.activity.editsubject.EditSubjectActivity;
import com.lorlanex.android.tiku.utils.DpUtils;
import com.lorlanex.android.tiku.widgets.tablayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseCategoryTabActivity extends BaseActivity {
	@BindView(R.id.tab_layout)
	public TabLayout mTabLayout;
	@BindView(R.id.pager)
	public ViewPager mViewPager;
	@BindView(com.fenqile.fql_pay.R.id.title_bar)
	public TitleBar mTitleBar;
	@BindView(R.id.root_view)
	public View rootView;

	/**
	 * Tapping it opens the subject editor for the current second category.
	 */
	@BindView(R.id.icon_add_category)
	RelativeLayout mIconAddCategory;

	/**
	 * The chosen boxes for the current second category, rebuilt by each setupViewPager; page
	 * positions index into this list.
	 */
	protected List<QuestionBox> questionBoxes;

	protected ViewPagerFragmentAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any layout given by a subclass must contain every view bound above.
		if (getLayoutId() > 0) {
			setContentView(getLayoutId());
		} else {
			setContentView(R.layout.act_base_tab);
		}

		// Binding has to come before the listeners and pager set up next, because both use the
		// bound views. Listeners are added first, so that selecting a saved box other than the
		// first already goes through onPageSelected.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		setupListeners();
		setupViewPager();
	}

	protected int getLayoutId() {
		return -1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(CommonMessage msg) {
		switch (msg.type) {
			// A category switch rebuilds the whole pager. A box switch reselects the saved box;
			// when this activity posted the switch itself, the box is already selected and nothing
			// changes.
			case ON_SWITCH_CATEGORY:
				setupViewPager();
				break;
			case ON_SWITCH_QUESTION_BOX:
				selectQuestionBox(EduPrefStore.getInstance().getCurrentQuestionBoxId(getApplicationContext()));
				break;
		}
	}

	private void setupViewPager() {
		//设置ViewPager
		questionBoxes = EduPrefStore.getInstance().getEditSubjectChosen(this, Integer.parseInt(EduPrefStore.getInstance().getSecondCategoryId(this)));

		pagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);

		// Keeps two pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(2);
		mTabLayout.setupWithViewPager(mViewPager);

		int tablayoutIndicatorMargin;
		if (useWideIndicatorMargin()) {
			// 22 dp when a subclass asks for wide margins, and 5 dp otherwise, on both sides of
			// the indicator.
			tablayoutIndicatorMargin = DpUtils.dp2px(this, 22.0F);
		} else {
			tablayoutIndicatorMargin = DisplayUtils.dip2px(this, 5.0F);
		}
		mTabLayout.setIndicatorMarginLeft(tablayoutIndicatorMargin);
		mTabLayout.setIndicatorMarginRight(tablayoutIndicatorMargin);
		String scb = EduPrefStore.getInstance().getCurrentQuestionBoxId(getApplicationContext());
		if (TextUtils.isEmpty(scb)) {
			mViewPager.setCurrentItem(0);
		} else {
			selectQuestionBox(scb);
		}
		// Whenever the first page ends up selected (no saved box, or the saved box is first or not
		// in the list), the first box is persisted as current without firing a switch event.
		if (mViewPager.getCurrentItem() == 0 && questionBoxes != null && questionBoxes.size() > 0) {
			if (!TextUtils.isEmpty(String.valueOf(questionBoxes.get(0).getId()))) {
				persistCurrentBox(questionBoxes.get(0));
			}
		}
	}

	/**
	 * Stores both the box id and its category id as strings, which the other screens read back
	 * from the preferences.
	 */
	private void persistCurrentBox(QuestionBox box) {
		EduPrefStore.getInstance().setCurrentQuestionBoxId(getApplicationContext(), String.valueOf(box.getId()));
		EduPrefStore.getInstance().setCurrentQuestionCategoryId(getApplicationContext(), box.getCategory_id() + "");
	}

	private void setupListeners() {
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);

				// Only boxes with a positive id are stored and broadcast; getItem or
				// onPageSelected starts the page's lazy load, and performLazyLoad lets it run only
				// once.
				if (questionBoxes.get(position).getId() > 0) {
					persistCurrentBox(questionBoxes.get(position));
					CommonMessage s = new CommonMessage(CommonMessage.Type.ON_SWITCH_QUESTION_BOX);
					EventBus.getDefault().post(s);
				}
				if (pagerAdapter.getFragmentAt(position) != null) {
					pagerAdapter.getFragmentAt(position).performLazyLoad();
				}
			}
		});
		mIconAddCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// Uses the same parseInt of the second category id as setupViewPager, with the
				// same need for numeric text.
				EditSubjectActivity.startForResult(BaseCategoryTabActivity.this, Integer.parseInt(EduPrefStore.getInstance().getSecondCategoryId(BaseCategoryTabActivity.this)), EduPrefStore.getInstance().getCategoryName(BaseCategoryTabActivity.this), false, false);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * Falls back to the first page when the id is not found; for example, with box ids 11, 27 and
	 * 35, "27" selects page 1 and "99" selects page 0. currentQbId must be numeric text, or
	 * parseLong throws.
	 */
	private void selectQuestionBox(String currentQbId) {
		int currentItem = 0;
		if (questionBoxes != null && questionBoxes.size() > 0) {
			for (int i = 0; i < questionBoxes.size(); i++) {
				if (Long.parseLong(currentQbId) == questionBoxes.get(i).getId()) {
					currentItem = i;
					break;
				}
			}
		}
		mViewPager.setCurrentItem(currentItem);
	}

	private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

		public ViewPagerFragmentAdapter(FragmentManager fm) {
			// With this behaviour, only the fragment on the current page is resumed; the others
			// stay started.
			super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		/**
		 * Rebuilds the tag that FragmentPagerAdapter gave the page from the pager id and the box
		 * id; this is null when that page has not been created yet.
		 */
		public AppBaseFragment getFragmentAt(int pos) {
			String tag = AppBaseFragment.getSwitcherFragmentTag(mViewPager.getId(), getItemId(pos));
			return (AppBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is reported as gone, so a data change makes the pager rebuild all its
			// pages.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return questionBoxes == null ? 0 : questionBoxes.size();
		}

		@Override
		public Fragment getItem(int position) {
			AppBaseFragment fragment = createFragment(questionBoxes.get(position));
			if (mViewPager.getCurrentItem() == position) {
				fragment.performLazyLoad();
			}
			return fragment;
		}

		@Override
		public long getItemId(int position) {
			if (questionBoxes == null || questionBoxes.isEmpty()) {
				return -1;
			}

			return questionBoxes.get(position).getId();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Joins the box's level-3 category, found by its category id, with the box name
			// through Categories.getShortName.
			return Categories.getShortName(CategoriesStorage.getInstance().findLevel3ById(questionBoxes.get(position).getCategory_id()), questionBoxes.get(position).getName());
		}
	}

	protected abstract AppBaseFragment createFragment(QuestionBox box);

	protected boolean useWideIndicatorMargin() {
		return false;
	}

	/**
	 * May return null when the current page's fragment has not been created yet.
	 */
	protected AppBaseFragment getCurrentFragment() {
		return pagerAdapter.getFragmentAt(mViewPager.getCurrentItem());
	}

	protected void setTitleText(String message) {
		if (mTitleBar != null) {
			mTitleBar.setTitle(message);
		}
	}
}

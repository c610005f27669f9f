/*
 * Fragment showing a two-page pager, with an emoji grid on page 0 and a sticker grid on page 1,
 * whose tabs follow the current page, plus a delete tab that posts an ExpressionDeleteClickEvent
 * on the default EventBus. onCreateView loads both data lists, looks up the views, and then builds
 * the pager and binds listeners in that order, because both steps dereference the looked-up views.
 * The presenter drives orientation through setScreenOrientation, which rebuilds both pages and
 * adjusts the tab bar padding. setPresenter attaches this view at once, so the presenter may call
 * back before the views exist; the null guards in the update helpers cover that case.
 */
package com.zaltenex.edu.module.textinput.expression.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltenex.edu.OrientationSetting;
import com.zaltenex.edu.R;
import com.zaltenex.edu.module.textinput.expression.emoji.EmojiGridView;
import com.zaltenex.edu.module.textinput.expression.emoji.EmojiIcon;
import com.zaltenex.edu.module.textinput.expression.emoji.EmojiIconHandler;
import com.zaltenex.edu.module.textinput.expression.message.ExpressionDeleteClickEvent;
import com.zaltenex.edu.module.textinput.expression.sticker.Sticker;
import com.zaltenex.edu.module.textinput.expression.sticker.StickerGridView;
import com.zaltenex.edu.module.textinput.expression.sticker.StickersUtils;
import com.zaltenex.edu.module.textinput.expression.widget.SpaceItemDecoration;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 表情输入控件
 * <p>
 * 表情、贴图切换等操作
 */
public class ExpressionView extends Fragment implements ExpressionContract.View {

    /**
     * Page 0 data, fetched in onCreateView and handed to each newly built emoji grid.
     */
    private ArrayList<EmojiIcon> emojiIcons;
    /**
     * Page 1 data; it is left unchanged, and so null on first creation, when loading throws one of
     * the caught exceptions.
     */
    private List<Sticker> stickers;

    private ViewPager viewPager;
    private GridPagerAdapter pagerAdapter;
    private ImageView emojiTab;
    private ImageView stickerTab;
    private View deleteTab;

    /**
     * Bar holding the tabs; it gets 53dp side padding in landscape and none otherwise.
     */
    private View tabContainer;

    private ExpressionContract.Presenter presenter;

    /**
     * Sets the adapter's orientation before giving it to the pager, so the first instantiateItem
     * calls build grids for that orientation.
     */
    private void setupPager() {
        pagerAdapter = new GridPagerAdapter();
        // setScreenOrientation calls made before onCreateView return early without storing
        // anything, so the starting orientation is read from the saved setting here.
        ScreenOrientation orientation = OrientationSetting.getOrientation(App.getContext());
        updateAdapterOrientation(orientation);
        updatePadding(tabContainer, orientation == ScreenOrientation.Landscape);

        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The page listener is only added later in bindListeners, so the tab state for page 0 has
        // to be set by hand here.
        emojiTab.setSelected(true);
        stickerTab.setSelected(false);
    }

    /**
     * Each click handler does its own work first and then reports the click to the analytics
     * helper.
     */
    private void bindListeners() {
        deleteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This view only posts the event; any deletion is done by subscribers of the
                // default EventBus.
                ExpressionDeleteClickEvent event = new ExpressionDeleteClickEvent();
                EventBus.getDefault().post(event);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 表情、贴图切换
        emojiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectTab(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        stickerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectTab(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 selects the sticker tab, which means page 1 since getCount
                // is 2. selectTab then sets the already current item, which ViewPager ignores, so
                // this does not loop back into onPageSelected.
                if (position == 0) { // 表情页
                    selectTab(true);
                } else { // 贴图页
                    selectTab(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Takes no arguments; the presenter is supplied separately through setPresenter.
     */
    public static ExpressionView newInstance() {
        return new ExpressionView();
    }

    /**
     * Detaches only when a presenter has been set; the presenter field itself is kept.
     */
    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.lc_p_input_fragment_expression, container, false);
        // Reuses the sticker list already held by StickersUtils, and parses again through
        // loadStickers only when that list is empty.
        emojiIcons = EmojiIconHandler.getEmojiIcons();
        try {
            List<Sticker> stickerList = StickersUtils.getInstance().getStickers();

            // 已有贴图则直接使用，否则重新加载
            if (stickerList.size() > 0) {
                stickers = stickerList;
            } else {
                stickers = StickersUtils.getInstance().loadStickers(getActivity());
            }
        } catch (IOException e) {
            // Each caught exception is only printed, so the view is still built, possibly with no
            // sticker data.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // These lookups must come before setupPager and bindListeners, which use every one of
        // these fields.
        viewPager = rootView.findViewById(R.id.lc_p_input_view_pager);

        tabContainer = rootView.findViewById(R.id.lc_p_input_expression_tab);
        emojiTab = rootView.findViewById(R.id.lc_p_input_tab_emoji);
        stickerTab = rootView.findViewById(R.id.lc_p_input_tab_sticker);
        deleteTab = rootView.findViewById(R.id.lc_p_input_tab_delete);

        // Runs before bindListeners, so its setCurrentItem(0) reaches no page listener.
        setupPager();
        bindListeners();

        return rootView;
    }

    /**
     * Called by the presenter on attach and on each orientation event; before onCreateView both
     * helpers return early and the value is not kept.
     */
    @Override
    public void setScreenOrientation(ScreenOrientation orientation) {
        updateAdapterOrientation(orientation);
        updatePadding(tabContainer, orientation == ScreenOrientation.Landscape);
    }

    /**
     * notifyDataSetChanged together with getItemPosition returning POSITION_NONE makes the pager
     * destroy and re-create both pages, so each grid is rebuilt with the columns and padding for
     * the new orientation.
     */
    private void updateAdapterOrientation(ScreenOrientation orientation) {
        if (null == pagerAdapter) {
            return;
        }

        pagerAdapter.setOrientation(orientation);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the container as a parameter, and callers pass the field; a null container, which
     * means before onCreateView, is ignored.
     */
    private void updatePadding(View tabContainer, boolean isLand) {
        if (null == tabContainer) {
            return;
        }

        if (isLand) {
            tabContainer.setPadding(DisplayUtils.dip2px(getActivity(), 53), 0,
                    DisplayUtils.dip2px(getActivity(), 53), 0);
        } else {
            // Portrait, and any orientation other than Landscape, clears all four sides.
            tabContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Attaching inside this call lets the presenter push an orientation straight back into
     * setScreenOrientation; the argument must not be null.
     */
    @Override
    public void setPresenter(ExpressionContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    /**
     * Page 0 is emoji and page 1 is sticker, matching instantiateItem, and exactly one tab stays
     * selected.
     */
    private void selectTab(boolean isSelectedEmojiTab) {
        if (isSelectedEmojiTab) {
            viewPager.setCurrentItem(0);
            emojiTab.setSelected(true);
            stickerTab.setSelected(false);
        } else {
            viewPager.setCurrentItem(1);
            emojiTab.setSelected(false);
            stickerTab.setSelected(true);
        }
    }

    /**
     * Builds each page from scratch every time the pager instantiates it, using the orientation
     * last stored; it keeps no page views.
     */
    private class GridPagerAdapter extends PagerAdapter {

        /**
         * Null until setOrientation is called; null is laid out like portrait, because only
         * Landscape is tested.
         */
        private ScreenOrientation orientation;
        /**
         * Both create methods assign a new decoration here before adding it, so the field ends up
         * holding the one from whichever grid was built last.
         */
        private SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DisplayUtils.dip2px(getActivity(), 14));

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            // Fixed at two pages: 0 for emoji, 1 for stickers.
            return 2;
        }

        /**
         * Create the page for the given position.  The adapter is responsible
         * for adding the view to the container given here, although it only
         * must ensure this is done by the time it returns from
         * {@link #finishUpdate(ViewGroup)}.
         *
         * @param container The containing View in which the page will be shown.
         * @param position  The page position to be instantiated.
         * @return Returns an Object representing the new page.  This does not
         * need to be a View, but can be some other container of the page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every position other than 0 builds the sticker page; the cast requires the stored
            // sticker list to be an ArrayList.
            if (position == 0) {
                EmojiGridView emojiGridView = createEmojiGrid(emojiIcons);
                container.addView(emojiGridView);
                return emojiGridView;
            } else {
                StickerGridView stickerGridView = createStickerGrid((ArrayList<Sticker>) stickers);
                container.addView(stickerGridView);
                return stickerGridView;
            }
        }

        /**
         * Only stores the value; pages change once notifyDataSetChanged runs, which
         * updateAdapterOrientation does.
         */
        public void setOrientation(ScreenOrientation orientation) {
            this.orientation = orientation;
        }

        public ScreenOrientation getOrientation() {
            return orientation;
        }

        /**
         * Landscape gives 15 columns, 61dp side padding and text size 22; otherwise 8 columns, 9dp
         * padding and text size 25, and both use 14dp spacing in each direction.
         */
        private EmojiGridView createEmojiGrid(ArrayList<EmojiIcon> emojiList) {
            EmojiGridView gridView = new EmojiGridView(getActivity());
            if (orientation == ScreenOrientation.Landscape) {
                gridView.setLayoutManager(new GridLayoutManager(getActivity(), 15));

                int leftPadding = DisplayUtils.dip2px(getActivity(), 61);
                int topPadding = 0;
                gridView.setPadding(leftPadding, topPadding, leftPadding, topPadding);
                gridView.setTextSize(22);
                itemDecoration = new SpaceItemDecoration(DisplayUtils.dip2px(getActivity(), 14),
                        DisplayUtils.dip2px(getActivity(), 14));
            } else {
                itemDecoration = new SpaceItemDecoration(DisplayUtils.dip2px(getActivity(), 14),
                        DisplayUtils.dip2px(getActivity(), 14));
                gridView.setLayoutManager(new GridLayoutManager(getActivity(), 8));

                int leftPadding = DisplayUtils.dip2px(getActivity(), 9);
                int topPadding = 0;
                gridView.setPadding(leftPadding, topPadding, leftPadding, topPadding);
                gridView.setTextSize(25);
            }

            // Removing before adding keeps the same decoration from being added twice; on a
            // freshly created grid the removal does nothing.
            gridView.removeItemDecoration(itemDecoration);
            gridView.addItemDecoration(itemDecoration);

            // Fills the whole page the pager gives it.
            gridView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            gridView.setData(emojiList);
            return gridView;
        }

        /**
         * Landscape gives 9 columns with 69dp side padding; otherwise 5 columns with 10dp. The
         * four decoration values are 18, 10, 15 and 15dp in landscape, and 18, 10, 0 and 15dp
         * otherwise.
         */
        private StickerGridView createStickerGrid(ArrayList<Sticker> stickerList) {
            StickerGridView gridView = new StickerGridView(getActivity());
            gridView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (orientation == ScreenOrientation.Landscape) {
                gridView.setLayoutManager(new GridLayoutManager(getActivity(), 9));
                int padding = DisplayUtils.dip2px(getActivity(), 69);
                gridView.setPadding(padding, 0, padding, 0);
                itemDecoration = new SpaceItemDecoration(DisplayUtils.dip2px(getActivity(), 18),
                        DisplayUtils.dip2px(getActivity(), 10), DisplayUtils.dip2px(getActivity(), 15), DisplayUtils.dip2px(getActivity(), 15));
            } else {
                gridView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                int padding = DisplayUtils.dip2px(getActivity(), 10);
                gridView.setPadding(padding, 0, padding, 0);
                itemDecoration = new SpaceItemDecoration(DisplayUtils.dip2px(getActivity(), 18),
                        DisplayUtils.dip2px(getActivity(), 10), DisplayUtils.dip2px(getActivity(), 0), DisplayUtils.dip2px(getActivity(), 15));
            }

            gridView.removeItemDecoration(itemDecoration);
            gridView.addItemDecoration(itemDecoration);
            gridView.setData(stickerList);
            return gridView;
        }

        /**
         * Remove a page for the given position.  The adapter is responsible
         * for removing the view from its container, although it only must ensure
         * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
         *
         * @param container The containing View from which the page will be removed.
         * @param position  The page position to be removed.
         * @param object    The same object that was returned by
         *                  {@link #instantiateItem(View, int)}.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page only while it still has a parent, so a page already detached is
            // skipped.
            View view = (View) object;
            if (view != null && view.getParent() != null) {
                container.removeView(view);
            }
        }

        /**
         * Determines whether a page View is associated with a specific key object
         * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
         * required for a PagerAdapter to function properly.
         *
         * @param view   Page View to check for association with <code>object</code>
         * @param object Object to check for association with <code>view</code>
         * @return true if <code>view</code> is associated with the key object <code>object</code>
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as stale on notifyDataSetChanged, so both are destroyed
            // and rebuilt; this is how orientation changes reach the grids.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Fragment  生命周期回调
     */

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override below calls super first and then forwards the event to
        // FragmentTrackHelper for analytics, adding no behaviour of its own.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}

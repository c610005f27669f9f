/*
 * Drives the question bank's home screen: a list of recommended course groups whose header holds
 * the practice menu, an activity row or banner carousel, and a live-course card. The host passes
 * in question boxes through handleQuestionBoxes, which records the selected box and its
 * permission, caches materials for every box, and then starts the other loads. Those loads fetch
 * activities (falling back to banners), the home configuration via the presenter, recommended
 * goods and the live course, each keyed by the category id held in EduPrefStore. Each result
 * arrives through a loader callback, an Rx subscriber or the presenter callback and updates its
 * own header section. EventBus handlers raise the permission after payment and record how each box
 * update ended. A handler repaints the goods list every second while any item has a limited
 * discount; touch scrolling and onStop stop it.
 */
package com.lorlanex.android.tiku.frg;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrono.data.server.home.entity.GoodsGroupRecommendBean;
import com.velrono.data.server.home.reponse.GoodsGroupRecommendRes;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.ExerciseSelectQuestionNumberActivity;
import com.lorlanex.android.tiku.activity.HistoryExamActivity;
import com.lorlanex.android.tiku.activity.MyWrongQuestionActivity;
import com.lorlanex.android.tiku.activity.NewBrushRankActivity;
import com.lorlanex.android.tiku.activity.TenThousandSimExamActivity;
import com.lorlanex.android.tiku.adapter.HomeGoodsGroupRecommendAdapter;
import com.lorlanex.android.tiku.adapter.ImgPagerAdapter;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.ui.CircleImageView;
import com.lorlanex.android.tiku.common.ui.CircleIndicator.LooperCircleIndicator;
import com.lorlanex.android.tiku.common.ui.HomeBannerViewPagerTransformer;
import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.data.response.HomeConfigurationRes;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.model.CourseActivity;
import com.lorlanex.android.tiku.model.HomeLive;
import com.lorlanex.android.tiku.offlinecourse.ScreenTool;
import com.lorlanex.android.tiku.offlinecourse.SignalHandler;
import com.lorlanex.android.tiku.presenter.HomeFragmentPresenter;
import com.lorlanex.android.tiku.storage.BoxVersionStorage;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.lorlanex.android.tiku.storage.bean.BoxVersion;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页框体fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Drives the once-a-second repaint of the goods list; created in onCreateView, so the timer
     * methods must not run before the view exists.
     */
    private RefreshHandler refreshHandler;
    View everydayExerciseItem;
    /**
     * Bound by ButterKnife from frg_home; its size is set in onCreateView and its background may
     * be replaced by the configured image.
     */
    @BindView(R.id.home_tab_bg_image)
    ImageView bgImage;
    public View chapterExerciseItem;
    View realPaperItem;
    View brushQuestionItem;
    View wanRenTestItem;
    public View wrongQuestionItem;
    private View arItem;
    private View arDivider;
    private View arItemText;
    private View arItemNew;

    TextView everydayNewBadge;
    TextView chapterNewBadge;
    TextView realPaperNewBadge;
    TextView brushQuestionNewBadge;
    TextView wanRenTestNewBadge;
    public TextView wrongQuestionNewBadge;
    /**
     * Found in the inflated header rather than bound, like most view fields below, because the
     * header is a separate layout added to the list.
     */
    public View menuLayout;
    LinearLayout activityRecommendView;

    private View relativeCourseView;
    LoopViewPager bannerPager;
    LooperCircleIndicator bannerIndicator;

    @BindView(R.id.rlyt_home_header)
    RelativeLayout rlytHomeHeader;

    CircleImageView liveIcon;
    TextView liveNameText;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeChangeExam;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    TextView liveTimeText;
    TextView liveTeacherText;

    View excellentEmptyView;
    View livePanel;
    TextView liveSeeMore;
    RelativeLayout liveEmptyLayout;

    @BindView(R.id.lv_excellent_course)
    ListView lvExcellentCourse;

    private ImgPagerAdapter bannerAdapter;
    /**
     * Holds the raw banners from the last load, or a single empty Banner when nothing came back,
     * so the indicator check can count real pages.
     */
    private List<Banner> banners = new ArrayList<>();

    private String currentCategoryId;//首页配置的默认选中的科目id，用来加载直播列表

    // 精品课程
    private HomeGoodsGroupRecommendAdapter goodsGroupAdapter;
    /**
     * While true, the goods callbacks leave the loading indicator showing; applyThemeIfEnabled
     * resets it to false.
     */
    private boolean isRefreshing;

    /**
     * Set only when the host activity implements OnHomeFragmentListener; otherwise it stays null
     * and the view-ready callback is skipped.
     */
    private OnHomeFragmentListener listener;

    /**
     * String form of the selected box id; the EventBus update handlers parse it with Long.valueOf,
     * so a box must have been selected before an update message arrives.
     */
    private String currentBoxId;

    /**
     * Access level passed to the chapter exercise screens: the box's permission, or 0 when it is
     * null, and 1 after a payment success message.
     */
    private int permission;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context activity) {
        // Called before onCreateView, so the listener is in place when onViewCreated reports the
        // view is ready.
        super.onAttach(activity);
        if (activity instanceof OnHomeFragmentListener) {
            listener = (OnHomeFragmentListener) activity;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before initHeaderView runs, since that method uses the bound list
        // and title views.
        View view = inflater.inflate(R.layout.frg_home, container, false);
        ButterKnife.bind(this, view);

        initHeaderView();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        params.width = ScreenTool.getScreenSize(getContext()).width;
        // Keeps the background at a 750:468 ratio to the screen width; for a 1080 px wide screen,
        // 1080 * 468 / 750 = 673 after integer division.
        params.height = (params.width * 468) / 750;
        bgImage.setLayoutParams(params);

        refreshHandler = new RefreshHandler(this);
        // The presenter is built here, so handleQuestionBoxes, which calls it, depends on the view
        // having been created.
        presenter = new HomeFragmentPresenter();
        presenter.setEventCallback(presenterCallback);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            // Tells the host that the views exist, so it can now call methods such as
            // handleQuestionBoxes that touch them.
            listener.onFragmentViewReady();
        }
    }

    private void initHeaderView() {
        // Inflated with no parent, then added as the list's header, so each row position in the
        // list is one higher than its adapter index.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_home_frg, null);
        menuLayout = headerView.findViewById(R.id.home_rlyt_menu);
        everydayExerciseItem = headerView.findViewById(R.id.home_item_everyday_exercise);
        chapterExerciseItem = headerView.findViewById(R.id.home_item_chapter_exercise);
        realPaperItem = headerView.findViewById(R.id.home_item_real_paper);
        brushQuestionItem = headerView.findViewById(R.id.home_item_brush_question);
        wanRenTestItem = headerView.findViewById(R.id.home_item_wan_ren_test);
        wrongQuestionItem = headerView.findViewById(R.id.home_item_wrong_question);

        everydayNewBadge = (TextView) headerView.findViewById(R.id.home_item_everyday_exercise_new);
        chapterNewBadge = (TextView) headerView.findViewById(R.id.home_item_chapter_exercise_new);
        realPaperNewBadge = (TextView) headerView.findViewById(R.id.home_item_real_paper_new);
        brushQuestionNewBadge = (TextView) headerView.findViewById(R.id.home_item_brush_question_new);
        wanRenTestNewBadge = (TextView) headerView.findViewById(R.id.home_item_wan_ren_test_new);
        wrongQuestionNewBadge = (TextView) headerView.findViewById(R.id.home_item_wrong_question_new);

        excellentEmptyView = headerView.findViewById(R.id.excellent_course_empty_view);

        everydayExerciseItem.setOnClickListener(this);
        chapterExerciseItem.setOnClickListener(this);
        realPaperItem.setOnClickListener(this);
        brushQuestionItem.setOnClickListener(this);
        wanRenTestItem.setOnClickListener(this);
        wrongQuestionItem.setOnClickListener(this);
        // The title's switch button shares this fragment's onClick with the menu items; onClick
        // tells them apart by view id.
        tvHomeChangeExam.setOnClickListener(this);

        activityRecommendView = (LinearLayout) headerView.findViewById(R.id.activity_recommend_view);

        bannerPager = (LoopViewPager) headerView.findViewById(R.id.lvp_advertise);
        // Keeping three pages each side alive lets the transformer draw neighbouring banners
        // beside the current one.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setPageMargin(DisplayUtils.dip2px(getContext(), 8.0F));
        bannerPager.setPageTransformer(true, new HomeBannerViewPagerTransformer(getContext()));
        bannerIndicator = (LooperCircleIndicator) headerView.findViewById(R.id.home_indicator);

        relativeCourseView = headerView.findViewById(R.id.tv_relative_course);
        livePanel = headerView.findViewById(R.id.home_live_panel);
        liveSeeMore = (TextView) headerView.findViewById(R.id.live_see_more);
        liveEmptyLayout = (RelativeLayout) headerView.findViewById(R.id.no_content_home_live);
        liveIcon = (CircleImageView) headerView.findViewById(R.id.live_introduce_icon);
        liveNameText = (TextView) headerView.findViewById(R.id.live_course_info_name);
        liveTimeText = (TextView) headerView.findViewById(R.id.live_course_info_time);
        liveTeacherText = (TextView) headerView.findViewById(R.id.live_course_info_teacher_name);

        // The header must be added before setAdapter; the header then takes list position 0.
        lvExcellentCourse.addHeaderView(headerView);
        goodsGroupAdapter = new HomeGoodsGroupRecommendAdapter(getContext());
        lvExcellentCourse.setAdapter(goodsGroupAdapter);
        lvExcellentCourse.setOnItemClickListener(itemClickListener);
        lvExcellentCourse.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // SCROLL_STATE_FLING falls to default; because a touch scroll comes before any
                // fling, the timer is already stopped and restarts only once scrolling is idle.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE: {
                        if (hasDiscountedGoods()) {
                            startRefreshTimer();
                        }
                    }
                    break;
                    case SCROLL_STATE_TOUCH_SCROLL: {
                        stopRefreshTimer();
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        arDivider = headerView.findViewById(R.id.dividerAr);
        arItem = headerView.findViewById(R.id.homeItemAr);
        arItemText = headerView.findViewById(R.id.homeItemArText);
        arItemNew = headerView.findViewById(R.id.homeItemArNew);

        // ar 仅 tk_xiaofang 上架
        if ("tk_xiaofang".equals(Manifest.getAppId(getContext()))) {
            arDivider.setVisibility(View.VISIBLE);
            arItem.setVisibility(View.VISIBLE);
            arItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // ComponentName(Context, String) takes the package from the context, so the
                    // named activity must live in this app's own package.
                    intent.setComponent(new ComponentName(v.getContext(),
                            "com.android.tiku.fireman.UnityPlayerActivity"));
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            arDivider.setVisibility(View.GONE);
            arItem.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most five activity recommendations in place of the banner carousel; when none come
     * back, or the request fails, it hides the row and loads banners instead.
     */
    public void loadActivities(final String categoryId) {
        // The 5 is the number of recommendations requested; fillActivityRecommend also caps what
        // it draws at five.
        CommonDataLoader.getInstance().getActivityRecommend(getActivity(), this, 5, categoryId, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object res) {
                // The loader hands back an untyped result that is taken to be a list of
                // CourseActivity.
                List<CourseActivity> recommends = (List<CourseActivity>) res;
                if (recommends != null && recommends.size() > 0) {
                    bannerPager.setVisibility(View.GONE);
                    bannerIndicator.setVisibility(View.GONE);
                    activityRecommendView.setVisibility(View.VISIBLE);
                    fillActivityRecommend(recommends);
                } else {
                    activityRecommendView.setVisibility(View.GONE);
                    loadBanners(categoryId);
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                activityRecommendView.setVisibility(View.GONE);
                loadBanners(categoryId);
            }
        });
    }

    /**
     * Lays items out with equal-weight spacers before, between and after them; for three
     * recommendations the row gets spacer, item, spacer, item, spacer, item, spacer, seven
     * children in all.
     */
    private void fillActivityRecommend(List<CourseActivity> recommends) {
        // Clearing first keeps repeated loads from stacking a second set of items in the row.
        activityRecommendView.removeAllViews();
        for (int i = 0; i < (recommends.size() > 5 ? 5 : recommends.size()); i++) {
            View indicator = new View(getContext());
            // Zero width with weight 1 makes every spacer share the leftover width equally, which
            // spreads the items evenly.
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0,
                    1, 1));
            activityRecommendView.addView(indicator);

            final CourseActivity recommend = recommends.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.layout_activity_recommend_item, null);
            ImageView icon = (ImageView) item.findViewById(R.id.recommend_icon);
            Glide.with(getContext())
                    .load(recommend.img)
                    .placeholder(R.color.home_activity_default_bg)
                    .error(R.color.home_activity_default_bg)
                    .into(icon);
            TextView name = (TextView) item.findViewById(R.id.recommend_name);
            name.setText(recommend.name);
            // The untagged tag carries the activity and the keyed tag its index;
            // activityClickListener reads both back.
            item.setTag(recommend);
            item.setOnClickListener(activityClickListener);
            item.setTag(R.id.tab_position, i);
            activityRecommendView.addView(item);

        }
        // Adds the closing spacer, but only when at least one item was drawn.
        if (recommends.size() > 0) {
            View indicator = new View(getContext());
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0,
                    1, 1));
            activityRecommendView.addView(indicator);
        }
    }

    /**
     * Fills the carousel, with a placeholder page when nothing usable comes back; the literal "6"
     * and "0" are passed to the loader unchanged.
     */
    public void loadBanners(String categoryId) {
        CommonDataLoader.getInstance().loadBanners(getActivity(), this, "6", categoryId, "0", new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object banners) {
                bannerPager.setVisibility(View.VISIBLE);
                HomeFragment.this.banners = (List<Banner>) banners;
                if (HomeFragment.this.banners != null && HomeFragment.this.banners.size() > 0) {
                    // Wraps the list for looping by putting the last banner in front and the first
                    // at the end: [A, B, C] becomes [C, A, B, C, A].
                    List<Banner> data = new ArrayList<>();
                    Banner first = HomeFragment.this.banners.get(0);
                    Banner last = HomeFragment.this.banners.get(HomeFragment.this.banners.size() - 1);
                    data.addAll(HomeFragment.this.banners);
                    data.add(first);
                    data.add(0, last);
                    bannerAdapter = new ImgPagerAdapter(data, false, getActivity());
                    bannerAdapter.setOnImageClickListener(new ImgPagerAdapter.OnImageClickListener() {
                        @Override
                        public void onImageClick(View view, Banner banner, int position) {
                            // The position reported to analytics is 1-based.
                            Banner.jumpByBanner(getActivity(), banner, "首页", "轮播图", String.valueOf(position + 1));
                        }
                    });
                } else {
                    // With no banners a single empty Banner is shown, and the true flag is passed
                    // to the adapter for this placeholder case.
                    HomeFragment.this.banners = new ArrayList();
                    Banner banner = new Banner();
                    HomeFragment.this.banners.add(banner);
                    bannerAdapter = new ImgPagerAdapter(HomeFragment.this.banners, true, getActivity());

                }
                bannerAdapter.setEventName("Homepage_banner_advertising");
                bannerPager.setAdapter(bannerAdapter);
                // The indicator is shown only for more than one real banner, counted on the
                // unwrapped list, so a single banner or the placeholder hides it.
                if (HomeFragment.this.banners != null && HomeFragment.this.banners.size() > 1) {
                    bannerIndicator.setVisibility(View.VISIBLE);
                    bannerIndicator.setViewPager(bannerPager);
                } else {
                    bannerIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                // On failure the carousel shows the same single-placeholder page as an empty
                // result, with no indicator.
                Banner banner = new Banner();
                banners = new ArrayList();
                banners.add(banner);
                bannerAdapter = new ImgPagerAdapter(banners, true, getActivity());
                bannerPager.setAdapter(bannerAdapter);
                bannerIndicator.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows only the first live course of the returned list for currentCategoryId, which must be
     * set before this runs.
     */
    private void loadLiveCourse() {
        CommonDataLoader.getInstance().getHomeLives(getActivity(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                List<HomeLive> liveList = (List) obj;
                if (liveList == null || liveList.size() == 0) {
                    // An empty list hides the card but leaves the empty-state layout as it was;
                    // only a failure shows that layout.
                    hideLivePanel();
                    return;
                }
                showLivePanel();
                // Listeners are attached only when there is content, so taps open the live tab
                // just then.
                livePanel.setOnClickListener(HomeFragment.this);
                liveSeeMore.setOnClickListener(HomeFragment.this);
                HomeLive item = liveList.get(0);
                bindLive(item);
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                hideLivePanel();
                liveEmptyLayout.setVisibility(View.VISIBLE);

                // Clearing the listeners keeps the empty card from opening the live tab.
                livePanel.setOnClickListener(null);
                liveSeeMore.setOnClickListener(null);
            }
        }, currentCategoryId);
    }

    private void showLivePanel() {
        relativeCourseView.setVisibility(View.VISIBLE);
        livePanel.setVisibility(View.VISIBLE);
        liveEmptyLayout.setVisibility(View.GONE);
    }

    private void hideLivePanel() {
        relativeCourseView.setVisibility(View.GONE);
        livePanel.setVisibility(View.GONE);
    }

    /**
     * Fills the live card; when the image URL is empty the icon is left as it was.
     */
    private void bindLive(HomeLive live) {
        String url = live.image;
        if (!StringUtils.isEmpty(url)) {
            try {
                // If encoding throws, the raw URL is still used for the load.
                url = GlobalUtils.encodeName(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Glide.with(getActivity()).load(url).error(R.mipmap.mine_default_avatar).into(liveIcon);
        }
        liveNameText.setText(live.sectionName);
        liveTeacherText.setText(getString(R.string.teacher_name, live.teacherName));
        // The start and end times are in seconds; formatTimeRange turns them into a readable
        // range.
        liveTimeText.setText("时间：" + formatTimeRange(live.startTime, live.endTime));
    }

    /**
     * Converts seconds to milliseconds, then shows the date on both ends only when the span is
     * over one day (86400000 ms); for 9:00 to 10:30 on the same day it gives "MM月dd日 09:00-10:30".
     */
    private String formatTimeRange(long startTime, long endTime) {
        endTime = endTime * 1000;
        startTime = startTime * 1000;
        // A span of exactly one day counts as short, so the end shows its time only.
        if ((endTime - startTime) > 86400000) {
            return formatDateTime(startTime) + "-" + formatDateTime(endTime);
        } else {
            return formatDateTime(startTime) + "-" + formatTime(endTime);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String formatDateTime(long time) {
        Date date = new Date(time);
        // A new formatter each call, using the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * Records the box's id and permission; the title comes from the stored current box name, not
     * from the box passed in.
     */
    private void onQuestionBoxSelected(QuestionBox selectedBox) {
        currentBoxId = selectedBox.getId().toString();
        permission = selectedBox.getPermission() == null ? 0 : selectedBox.getPermission();
        LogUtils.v(this, "send ON_SWITCH msg");
        onBoxSwitched();
        if (tvHomeTitle != null) {
            String name = EduPrefStore.getInstance().getCurrentBoxName(getActivity());
            tvHomeTitle.setText(name);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Entry point the host calls with the boxes: picks the first box marked selected, or else the
     * first box, and returns early if the fragment is detached, the list is null or empty, or the
     * chosen box has no id.
     */
    public void handleQuestionBoxes(List<QuestionBox> boxes) {
        if (!isAdded()) {
            return;
        }
        QuestionBox selectedBox = null;
        if (boxes != null && !boxes.isEmpty()) {
            for (int i = 0; i < boxes.size(); i++) {
                boolean isSelected = boxes.get(i).getIsSelected();
                if (isSelected) {
                    selectedBox = boxes.get(i);
                    break;
                }
            }
            if (selectedBox == null) {
                selectedBox = boxes.get(0);
            }
        } else {
            return;
        }
        if (selectedBox.getId() == null) {
            return;
        }

        // The loading indicator is hidden later by the goods callbacks or by an update result
        // message.
        showLoading();
        //加载每个box的数据
        for (QuestionBox box : boxes) {
            // Materials are fetched for every box, not just the selected one, each by its category
            // id.
            loadMaterials(box.getCategory_id().toString());
        }
        onQuestionBoxSelected(selectedBox);
        String defaultSubjectId = EduPrefStore.getInstance().getCurrentCategoryId(getContext());
        // Runs even when the stored id is empty; that id is passed on to the activity and banner
        // loaders unchanged.
        loadActivities(defaultSubjectId);
        if (!TextUtils.isEmpty(defaultSubjectId)) {
            try {
                // A non-numeric stored id skips the configuration and goods loads and only logs,
                // while activities and the live card still load.
                long subjectId = Long.valueOf(defaultSubjectId);
                presenter.loadHomeConfiguration(getContext(), subscriptions, subjectId);

                // 用首页默认科目 id 请求精品课程推荐数据
                loadRecommendGoods((int) subjectId);
            } catch (NumberFormatException e) {
                YLog.error(this, "onGotQuestionBox: ", e);
            }
        }
        String categoryId = EduPrefStore.getInstance().getCurrentCategoryId(getActivity());
        // The live card reloads only when the stored category differs from the last one loaded, so
        // a repeat call for the same category skips it.
        if (!TextUtils.isEmpty(categoryId) && !TextUtils.equals(categoryId, currentCategoryId)) {
            currentCategoryId = categoryId;
            loadLiveCourse();
        }
    }

    /**
     * Fetches recommended goods on an IO thread and handles the result on the main thread; a
     * failed response, an error or an empty list all show the empty view.
     */
    private void loadRecommendGoods(int categoryId) {
        DataApiFactory.getInstance().getHomeApi().getHomeRecommendGoods(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsGroupRecommendRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showGoodsEmpty();
                        if (!isRefreshing) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onNext(GoodsGroupRecommendRes res) {
                        if (res.isSuccessful()) {
                            List<GoodsGroupRecommendBean> list = res.getData();
                            if (list != null && list.size() > 0) {
                                excellentEmptyView.setVisibility(View.GONE);
                                goodsGroupAdapter.setData(list);
                                goodsGroupAdapter.notifyDataSetChanged();
                                // Starts the per-second repaint only when at least one item has a
                                // limited discount.
                                if (hasDiscountedGoods()) {
                                    startRefreshTimer();
                                }
                            } else {
                                showGoodsEmpty();
                            }
                        } else {
                            showGoodsEmpty();
                        }
                        // Hides the loading indicator only when not refreshing.
                        if (!isRefreshing) {
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * Clears the adapter as well as showing the empty view, so old rows and the discount timer
     * check see no data.
     */
    private void showGoodsEmpty() {
        excellentEmptyView.setVisibility(View.VISIBLE);
        goodsGroupAdapter.clearData();
        goodsGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the menu items, the live card, its see-more link and the
        // title's switch button.
        switch (view.getId()) {
            case R.id.home_item_real_paper:
                MobclickAgent.onEvent(getActivity(), "Bo_parsing");
                HiidoUtil.onEvent(getActivity(), "Bo_parsing");
                // Each tracked entry reports the same event name to both analytics services before
                // it navigates.
                getActivity().startActivity(new Intent(getActivity(), HistoryExamActivity.class));
                break;
            case R.id.home_item_wrong_question:
                getActivity().startActivity(new Intent(getActivity(), MyWrongQuestionActivity.class));
                break;
            case R.id.home_item_chapter_exercise:
                MobclickAgent.onEvent(getActivity(), "Chapter_practice");
                HiidoUtil.onEvent(getActivity(), "Chapter_practice");

                // The chapter screen version depends on configuration; both versions get the
                // current permission.
                if (isNewChapterExerciseEnabled()) {
                    ActUtils.toChapterExerciseActV2New(getActivity(), getString(R.string.chapter_exercise), permission, false);
                } else {
                    ActUtils.toChapterExerciseActNew(getActivity(), getString(R.string.chapter_exercise), permission, false);
                }
                break;
            case R.id.home_item_everyday_exercise:
                MobclickAgent.onEvent(getActivity(), "Intelligent_practice");
                HiidoUtil.onEvent(getActivity(), "Intelligent_practice");
                getActivity().startActivity(new Intent(getActivity(), ExerciseSelectQuestionNumberActivity.class));
                break;
            case R.id.home_item_wan_ren_test:
                MobclickAgent.onEvent(getActivity(), "click_wanren_practicetest");
                HiidoUtil.onEvent(getActivity(), "click_wanren_practicetest");
                String simExamCategoryId = EduPrefStore.getInstance().getSimExamCategoryId(getContext());
                // No exam chosen yet (nothing or the store's "0"): the exam chooser, as the title's switch opens it.
                if (TextUtils.isEmpty(simExamCategoryId) || "0".equals(simExamCategoryId)) {
                    ActUtils.toCourseMangerAct(getActivity(), false, false, false);
                    break;
                }
                // Long.valueOf needs a numeric stored id here; the empty and "0" cases have
                // already gone to the chooser.
                TenThousandSimExamActivity.start(getActivity(), Long.valueOf(simExamCategoryId));
                break;
            case R.id.home_item_brush_question:
                MobclickAgent.onEvent(getActivity(), "Shouye_shuatitiaozhan");
                HiidoUtil.onEvent(getActivity(), "Shouye_shuatitiaozhan");
                NewBrushRankActivity.start(getActivity());
                break;
            case R.id.live_see_more:
            case R.id.home_live_panel:
                // Does not navigate itself; it posts an event so that whoever handles it can
                // switch to the live tab.
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_TO_LIVE_FRAGMENT));
                break;
            case R.id.tv_home_title_right:
                ActUtils.toCourseMangerAct(getActivity(), false, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up a comma-separated id list in home_item_id_config.properties, first by the stored
     * home config key, then by the prefix plus the current category id, then by the default key,
     * and returns true only if the list has id 11.
     */
    private boolean isNewChapterExerciseEnabled() {
        FragmentActivity context = getActivity();
        String months = EduPrefStore.getInstance().getHomeConfigKey(context);
        String selectedIds = null;
        if (!StringUtils.isEmpty(months)) {
            selectedIds = PropertiesUtils.getInstance().getProperties(context, "home_item_id_config.properties")
                    .getProperty(months);
        }

        // Each fallback runs only while the previous lookup gave nothing, so a key that is present
        // but empty also falls through.
        if (StringUtils.isEmpty(selectedIds)) {
            String selectedCategoryId = EduPrefStore.getInstance().getCurrentCategoryId(context);
            selectedIds = PropertiesUtils.getInstance().getProperties(context, "home_item_id_config.properties")
                    .getProperty(PropertiesUtils.getInstance().getPrefix() + selectedCategoryId);
        }
        if (StringUtils.isEmpty(selectedIds)) {
            selectedIds = PropertiesUtils.getInstance().getProperties(context, "home_item_id_config.properties")
                    .getProperty(PropertiesUtils.DEFAULT_CONFIG);
        }
        if (!TextUtils.isEmpty(selectedIds)) {
            // For "3,11,x" the loop skips 3, finds 11 and returns true; an entry that is not a
            // number is logged and skipped.
            String[] ids = TextUtils.split(selectedIds, ",");
            for (String id : ids) {
                try {
                    int chapterExerciseV2New = 11;
                    if (chapterExerciseV2New == Integer.valueOf(id).intValue()) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Either payment success sets the permission to 1, which the next chapter exercise launch
     * passes on.
     */
    public void onEventMainThread(PayMessage msg) {
        switch (msg.type) {
            case WX_PAY_SUCCESS: {
                permission = 1;
            }
            break;
            case PAY_SUCCESS: {
                permission = 1;
            }
            break;
        }
    }

    /**
     * EventBus calls this on the main thread; both update results hide loading through
     * applyThemeIfEnabled before any toast.
     */
    public void onEventMainThread(CommonMessage msg) {
        switch (msg.type) {
            case ON_UPDATE_SUCCESS:
                applyThemeIfEnabled(true);
                ToastUtils.showShort(getContext().getApplicationContext(), "更新成功");
                break;
            case ON_UPDATE_FAIL:
                applyThemeIfEnabled(false);
                // The value is unboxed to int, so the message must carry a "failType" entry.
                int errorNo = (int) msg.getValue("failType");
                // Fail types 19 and 20 both add the current box to noMaterialBoxIds; 19 also shows
                // a toast and 20 only logs, and any other type shows a failure toast.
                if (errorNo == 19) {
                    ToastUtils.showShort(getContext().getApplicationContext(), "没有教材，无需更新");
                    noMaterialBoxIds.add(Long.valueOf(currentBoxId));
                } else if (errorNo == 20) {
                    LogUtils.i(this, "科目无章节数据");
                    noMaterialBoxIds.add(Long.valueOf(currentBoxId));
                } else {
                    ToastUtils.showShort(getContext().getApplicationContext(), "更新失败");
                }
                break;
            case ON_QR_KNOWLEDGE_RESCAN_CLICK:
                ActUtils.toQRScanAct(getActivity(), false);
                break;
        }
    }

    /**
     * Saves the fetched materials for a category to storage only when the list is non-empty;
     * failures are ignored.
     */
    public void loadMaterials(String categoryId) {
        CommonDataLoader.getInstance().loadMateriales(getBaseActivity(), this, categoryId,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object obj) {
                        List materiales = (List) obj;
                        if (materiales != null && materiales.size() > 0) {
                            MaterialeStorage.getInstance().saveAll(materiales);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {

                    }
                });
    }

    /**
     * Reads back the tags set in fillActivityRecommend; a view without an activity tag is ignored,
     * and the index is reported as 1-based.
     */
    private View.OnClickListener activityClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            final CourseActivity event = (CourseActivity) v.getTag();
            if (event == null) return;
            final int tabPosition = (int) v.getTag(R.id.tab_position);
            MobclickAgent.onEvent(getContext(), "Tiku_Shouyefenlei_click");
            HiidoUtil.onEvent(getContext(), "Tiku_Shouyefenlei_click");
            event.jump(getActivity(), event.name, "首页", "活动分类banner", String.valueOf(tabPosition + 1));
        }
    };

    private HomeFragmentPresenter presenter;
    /**
     * Box ids added when an update reports fail type 19 or 20.
     */
    private HashSet<Long> noMaterialBoxIds = new HashSet<>();
    /**
     * Per box id, the last update result is stored inverted: true after a failure, false after a
     * success.
     */
    private Map<Long, Boolean> boxUpdateStates = new HashMap<>();

    /**
     * Records the update result for the current box, saves a BoxVersion with a null second field
     * on success, and always ends loading and the refreshing flag.
     */
    private void applyThemeIfEnabled(boolean succES) {
        boxUpdateStates.put(Long.valueOf(currentBoxId), !succES);
        if (succES) {//说明更新成功
            BoxVersion boxVersion = new BoxVersion(Long.valueOf(currentBoxId), null);
            //更新或新增用户首次下载box成功
            BoxVersionStorage.getInstance().saveBoxVersion(boxVersion);
        }
        hideLoading();
        isRefreshing = false;
    }

    /**
     * Opens the goods detail for a tapped course row; any exception from the lookup or routing is
     * logged rather than thrown.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == R.id.lv_excellent_course) {
                try {
                    MobclickAgent.onEvent(getContext(), "Goods_details");
                    HiidoUtil.onEvent(getContext(), "Goods_details");
                    // 扣除 header 占用的 position
                    GoodsGroupRecommendBean item = (GoodsGroupRecommendBean) goodsGroupAdapter.getItem(position - 1);
                    AppRouter.openGoodsCourseDetail(getActivity(), item.getGoodsGroupId(), "首页", "精品课程");
                } catch (Exception ex) {
                    YLog.error(this, "onItemClick: ", ex);
                }
            }
        }
    };

    /**
     * True when the adapter holds at least one item with a limited discount; null data counts as
     * none.
     */
    private boolean hasDiscountedGoods() {
        ArrayList<GoodsGroupRecommendBean> datas = goodsGroupAdapter.getDatas();
        ArrayList<Long> discountedGoods = new ArrayList<>();
        if (datas != null) {
            for (GoodsGroupRecommendBean data : datas) {
                if (data.isDiscountedLimit()) {
                    discountedGoods.add((long) data.getGoodsGroupId());
                }
            }
            return discountedGoods.size() > 0;
        }
        return false;
    }

    /**
     * Drops any pending tick before posting a new one, so repeated calls keep only one tick
     * queued, due one second later.
     */
    private void startRefreshTimer() {
        if (refreshHandler.hasMessages(0)) {
            refreshHandler.removeMessages(0);
        }
        refreshHandler.start();
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(0), 1000);
    }

    /**
     * Pairs with start() in startRefreshTimer; called on touch scrolling and in onStop.
     */
    private void stopRefreshTimer() {
        refreshHandler.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the repaint on return to the screen, since onStop stopped it.
        if (hasDiscountedGoods()) {
            startRefreshTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRefreshTimer();
    }

    private void onBoxSwitched() {

    }

    /**
     * Hosts implement this to learn when the fragment's views are ready.
     */
    public interface OnHomeFragmentListener {

        // fragment 的 view 创建完成后回调
        void onFragmentViewReady();
    }

    /**
     * Handles the home configuration: with status 1 and a background URL it loads that image as a
     * bitmap onto the header background, and then resets the six menu badges from answer_num.
     */
    private HomeFragmentPresenter.EventCallback presenterCallback = new HomeFragmentPresenter.EventCallback() {
        @Override
        public void onHomeConfigurationLoaded(HomeConfigurationRes res) {
            if (res != null && res.data != null) {
                if (res.data.status == 1 && !TextUtils.isEmpty(res.data.bg_url)) {
                    String bgUrl = res.data.bg_url;
                    Glide.with(HomeFragment.this.getActivity()).load(bgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            HomeFragment.this.bgImage.setBackgroundDrawable(new BitmapDrawable(resource));
                        }
                    });
                }
                // All badges are hidden first, so only those listed in the latest configuration
                // stay visible.
                everydayNewBadge.setVisibility(View.INVISIBLE);
                chapterNewBadge.setVisibility(View.INVISIBLE);
                realPaperNewBadge.setVisibility(View.INVISIBLE);
                brushQuestionNewBadge.setVisibility(View.INVISIBLE);
                wrongQuestionNewBadge.setVisibility(View.INVISIBLE);
                wanRenTestNewBadge.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(res.data.answer_num)) {
                    // Each number in the comma list shows one badge, from 1 for the daily exercise
                    // to 6 for wrong questions; "2,5" shows the chapter and the wan ren test
                    // badges, and other numbers are ignored.
                    String[] ids = res.data.answer_num.split(",");
                    if (ids.length > 0) {
                        for (int i = 0, len = ids.length; i < len; i++) {
                            switch (Integer.valueOf(ids[i])) {
                                case 1:
                                    everydayNewBadge.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    chapterNewBadge.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    realPaperNewBadge.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    brushQuestionNewBadge.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    wanRenTestNewBadge.setVisibility(View.VISIBLE);
                                    break;
                                case 6:
                                    wrongQuestionNewBadge.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Each tick repaints the goods list and posts the next tick while discounted items remain, so
     * the loop ends once none are left or it is stopped.
     */
    private class RefreshHandler extends SignalHandler<HomeFragment> {

        public RefreshHandler(HomeFragment Instance) {
            super(Instance);
        }

        @Override
        protected void handleMessage(HomeFragment outClass, Message msg) {
            goodsGroupAdapter.notifyDataSetChanged();
            if (hasDiscountedGoods()) {
                startRefreshTimer();
            }
        }
    }
}

/*
 * Drives the on-screen controls of a course video player. It inflates portrait, landscape and
 * locked bottom bars on top of the base controller, swaps between them on orientation and lock
 * changes, and turns taps into playback, panel and host-callback actions. Every new source is
 * loaded through setPlayVideoPath, which may stop at a mobile-network notice; otherwise it resets
 * the position, loads the bean's resolved URL, reapplies the saved speed and starts loading
 * lecture text in the background. The lesson list, the current bean and the current index are
 * shared state, kept in step by setCourseRecordBeansList, setCurrentRecordBean, setPlayVideoByPos
 * and playNextLesson. A right-hand panel holds lazily built speed, definition and lesson lists,
 * and a content layer holds the lecture text and the error and network overlays, whose visibility
 * decides whether taps get through. A QR image shows once per setQrCodeImageUrl call, at the
 * 25-second mark, and fades on a timer and when the right panel opens.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.mediacontroller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.IVideoPlayer;

import com.bumptech.glide.Glide;
import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.bean.CourseRecordDetailBean;
import com.lorlanex.android.tiku.mall.goodsdetail.mediacontroller.adapter.HorizontalVideosListAdapter;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.MyCountDownTimer;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;
import com.yy.yycwpack.WarePara;

import io.vov.vitamio.caidao.LectureView;
import io.vov.vitamio.common.CommonVideoController;
import io.vov.vitamio.common.CommonVideoView;
import io.vov.vitamio.utils.StringUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends CommonVideoController and acts as its own click listener, so a tap on any control wired
 * in initViews arrives in onClick, keyed by view id.
 */
public class CourseDetailMediaController extends CommonVideoController implements
        View.OnClickListener {

    private Context context;
    private TextView courseNameView;
    private ImageView shareView;
    private LinearLayout topContainer;
    private RelativeLayout bottomContainer;
    private RelativeLayout lockedBottomLayout;
    /**
     * Set only when bottomContainer holds exactly two children after initViews; child 0 is the
     * landscape bar and child 1 the portrait bar because of the order in which they are inflated.
     */
    private View horizontalBottomLayoutChild;
    private View verticalBottomLayoutChild;
    /**
     * Root of locked_seekbar_layout, the strip shown in place of the landscape bar while the lock
     * box is checked.
     */
    private View lockedBottomView;
    private CommonVideoView commonVideoView;
    /**
     * Layer holding the lecture view and the error and network overlays;
     * setContentViewVisible(false) hides it together with each of them.
     */
    private RelativeLayout contentContainer;
    private RelativeLayout lockedRightContainer;
    /**
     * Right-hand panel container for the speed, definition and lesson lists; while it is visible,
     * performClick closes it instead of passing the tap on.
     */
    private RelativeLayout rightLayout;
    private View limitTipView;
    private View loadingErrorView;
    private View mobileNetNoticeView;
    private View backView;
    private TextView titleView;
    private ImageView qrCodeImageView;

    private TextView speedTextView;
    private TextView watchTextView;
    private TextView nextLessonCountdownView;
    private TextView definitionTextView;
    private View videosEntryView;
    private ImageView horizontalStartView;
    private ImageView portraitPauseView;
    private ImageView nextLessonView;
    private ImageView portraitReplayView;
    private ImageView horizontalReplayView;
    private SeekBar portraitSeekBar;
    private TextView portraitCurrentTimeView;
    private TextView portraitTotalTimeView;
    private TextView horizontalCurrentTimeView;
    private TextView horizontalTotalTimeView;
    private SeekBar horizontalSeekBar;
    private SeekBar lockSeekBar;

    /**
     * Each of these list views stays null until its entry is first tapped, and onClick checks for
     * null to decide whether to build it.
     */
    private View speedListView;
    private View definitionListView;
    private View videosListView;
    private View toggleScreenView;
    private Button seeMoreButton;
    private CheckBox lockCheckBox;

    /**
     * Lesson list shared with the videos adapter; currentCourseIndex, setPlayVideoByPos and
     * playNextLesson all index into it.
     */
    private List<CourseRecordDetailBean> recordBeansList;
    private CourseRecordDetailBean currentRecordBean;
    private HorizontalVideosListAdapter videosAdapter;
    private CourseVideoDefinitionView definitionView;
    /**
     * Matches currentRecordBean only when a caller passes true to setCurrentRecordBean, or when
     * the lesson changes through setPlayVideoByPos or playNextLesson.
     */
    private int currentCourseIndex;
    /**
     * Wall-clock milliseconds at the most recent setPlayVideoPath call that got past the
     * mobile-network check.
     */
    private long startPlayTime;
    /**
     * A value of 1 makes setPlayVideoPath prefix the title with the replay label; any other value
     * shows the plain title.
     */
    private int playMode;

    private String qrCodeImageUrl;
    /**
     * Set by setQrCodeImageUrl and cleared once the image is shown, so the code appears at most
     * once per call.
     */
    private boolean qrCodePending;
    /**
     * Non-null only while the 20-second display period runs; setRightViewVisible(false) reads it
     * to decide whether to fade the code back in.
     */
    private CountDownTimer qrCodeTimer;
    /**
     * Written on an io thread in dismissOverlay and read by showLecture; empty means no lecture
     * text was found for the current spot.
     */
    private String lectureContent;

    // 倒计时结束后自动播放下一节
    private MyCountDownTimer nextLessonTimer = new MyCountDownTimer(5 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, e.g. 4999 ms left reads 4s.
            nextLessonCountdownView.setText("播放下一节 (" + millisUntilFinished / 1000 + "s )");
        }

        @Override
        public void onFinish() {
            // Runs when the five-second countdown ends, with the same effect as tapping the
            // next-lesson button.
            playNextLesson();
            setContentViewVisible(false);
        }
    };

    /**
     * Public and also settable through setOnCourseMediaControlClickListener; each use in this
     * class checks it for null first.
     */
    public OnCourseMediaControlClickListener controlClickListener;
    private OnShareImageClickListener shareClickListener;
    private boolean seeMoreVisible = false;
    private Animation seeMoreShowAnimation;
    private Animation seeMoreHideAnimation;
    private View.OnClickListener seeMoreClickListener;

    private Animation.AnimationListener seeMoreAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // hideSeeMoreButton only starts the slide-out, so the button stays visible while it
            // plays and is set GONE here once it ends.
            seeMoreButton.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    private LectureView lectureView;

    public CourseDetailMediaController(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the containers and commonVideoView must be found before initViews, and
     * initViews must create speedTextView and definitionTextView before the saved speed and
     * definition are written into them.
     */
    public CourseDetailMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        topContainer = (LinearLayout) findViewById(R.id.common_controller_top_layout);
        bottomContainer = (RelativeLayout) findViewById(R.id.common_controller_bottom_layout);
        lockedBottomLayout = (RelativeLayout) findViewById(R.id.common_controller_locked_bottom_layout);
        contentContainer = (RelativeLayout) findViewById(R.id.common_controller_content_layout);
        lockedRightContainer = (RelativeLayout) findViewById(R.id.common_controller_locked_right_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.common_controller_right_layout);
        qrCodeImageView = (ImageView) findViewById(R.id.common_iv_qrcode);

        commonVideoView = super.getCommonVideoView();
        seeMoreButton = (Button) findViewById(R.id.btn_see_more);
        seeMoreButton.setOnClickListener(this);

        initViews();
        applySavedSpeed();
        applySavedDefinition();
        initAnimations();
    }

    /**
     * Replaces the list reference and refreshes the adapter if it exists; until the lesson panel
     * is first opened there is no adapter, and it picks up this list when it is created.
     */
    public void setCourseRecordBeansList(List<CourseRecordDetailBean> recordBeansList) {
        this.recordBeansList = recordBeansList;
        if (videosAdapter != null) {
            videosAdapter.setRecordBeans(this.recordBeansList);
            videosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the bean and, when asked, finds its index by a linear scan on lessonId. The first
     * match wins, and if nothing matches or the list is empty, currentCourseIndex keeps its old
     * value. The bean must be non-null when the scan runs.
     */
    public void setCurrentRecordBean(CourseRecordDetailBean courseRecordDetailBean,
            boolean setCurrentCourseIndex) {
        this.currentRecordBean = courseRecordDetailBean;
        if (setCurrentCourseIndex && recordBeansList != null && recordBeansList.size() > 0) {
            for (int i = 0; i < recordBeansList.size(); i++) {
                if (currentRecordBean.lessonId == recordBeansList.get(i).lessonId) {
                    currentCourseIndex = i;
                    break;
                }
            }
        }
    }

    public int getCurrentCourseIndex() {
        return currentCourseIndex;
    }

    public CourseRecordDetailBean getCurrentCourseRecordDetailBean() {
        return currentRecordBean;
    }

    @Override
    public IVideoPlayer getVideoPlayer() {
        // Returns null instead of throwing when the video view is missing; the position and
        // duration getters below likewise return 0.
        return commonVideoView != null ? commonVideoView.getMediaPlayer() : null;
    }

    /**
     * Moves the player and copies the value into the bean's updateTime; setPlayVideoPath sets this
     * back to 0 before each load.
     */
    public void setStartPosition(int position) {
        if (commonVideoView != null) {
            commonVideoView.setPosition(position);
        }
        if (currentRecordBean != null) {
            currentRecordBean.updateTime = position;
        }
    }

    public long getCurrentPosition() {
        return commonVideoView != null ? commonVideoView.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return commonVideoView != null ? commonVideoView.getDuration() : 0;
    }

    /**
     * Whole seconds by integer division, e.g. 125700 ms gives 125.
     */
    public long getCurrentVideoSecondsLength() {
        return commonVideoView != null ? commonVideoView.getDuration() / 1000 : 0;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public boolean showOverlay() {
        return commonVideoView != null && commonVideoView.e();
    }

    /**
     * Hides the lecture entry, clears lectureContent and reloads it on an io thread. The branch on
     * commonVideoView.a() takes the text either from the player's ware segments or from the bean's
     * draftText. The entry is shown again on the main thread only if some text was found.
     */
    public void dismissOverlay() {
        watchTextView.setVisibility(View.INVISIBLE);
        lectureContent = "";
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (commonVideoView.a()) {
                    String ijkMediaFileLectureContent = getIJKMediaFileLectureContent();
                    if (!TextUtils.isEmpty(ijkMediaFileLectureContent)) {
                        lectureContent = ijkMediaFileLectureContent;
                    }
                }else {
                    // Html.fromHtml(...).toString() keeps only the plain text of the draft markup.
                    if(currentRecordBean != null && !TextUtils.isEmpty(currentRecordBean.draftText)) {
                        lectureContent = Html.fromHtml(currentRecordBean.draftText).toString();
                    }
                }

                if (!TextUtils.isEmpty(lectureContent)) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean isVisible) {
                setLectureEntryVisible(isVisible);
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the background work are only logged, and the entry stays hidden.
                YLog.error(this, e);
            }
            @Override
            public void onCompleted() {}


            // A false result does nothing, because the entry was already made invisible at the
            // start of dismissOverlay.
            private void setLectureEntryVisible(Boolean isVisible) {
                if (isVisible) {
                    watchTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * currentRecordBean must be set, since its title and URL are read without a check. On a mobile
     * network, a source of type 2 (empty or http-prefixed URL) stops here with the notice until
     * mobile playback has been allowed; a type 1 source, such as a path not starting with http,
     * plays anyway. The flag only decides whether the loading tip is shown.
     */
    public void setPlayVideoPath(boolean isShowTipsLoading) {
        if (contentContainer != null) {
            // Clears any lecture or overlay left over from the previous source before the network
            // check.
            setContentViewVisible(false);
            if (NetworkUtil.isMobileNetwork(getContext())) {
                int sourceType = getVideoSourceType(currentRecordBean.resolveVideoUrl());
                if (sourceType != 1) {
                    if (!PrefStore.getInstance().isCourseVideoPlayWithMobileNet()) {
                        showMobileNetNotice();
                        return;
                    }
                }
            }
        }
        // Restores the start/pause buttons and hides the see-more button before the new load.
        setReplayViewVisible(false);
        hideSeeMoreButton();
        if (playMode == 1) {
            titleView.setText("回放：" + currentRecordBean.title);
        } else {
            titleView.setText(currentRecordBean.title);
        }
        startPlayTime = System.currentTimeMillis();
        // The position is reset to 0 before the path is set, so each load starts from the
        // beginning.
        resetReplayState();
        F();
        commonVideoView.setVideoPath(currentRecordBean.resolveVideoUrl());
        // Speed is applied again after setVideoPath so the saved rate also covers the new source.
        applySavedSpeed();
        if (isShowTipsLoading) {
            C();
        }
        // Reloads the lecture text for the new source.
        dismissOverlay();
    }

    /**
     * The horizontal bar is inflated into bottomContainer before the vertical one, which fixes
     * their child indices at 0 and 1.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.course_video_top_layout, topContainer, true);
        LayoutInflater.from(context).inflate(R.layout.course_video_bottom_horizontal_layout,
                bottomContainer, true);
        LayoutInflater.from(context).inflate(R.layout.course_video_bottom_vertial_layout,
                bottomContainer, true);
        LayoutInflater.from(context).inflate(R.layout.locked_seekbar_layout,
                lockedBottomLayout, true);
        lockedBottomView = lockedBottomLayout.getChildAt(0);
        lockSeekBar = (SeekBar) lockedBottomLayout.findViewById(R.id.lock_sbar_controller);
        // Zero padding removes the SeekBar's default side padding so the track spans the whole
        // bar.
        lockSeekBar.setPadding(0, 0, 0, 0);
        lockSeekBar.setOnSeekBarChangeListener(o);
        // Both child fields stay null unless exactly two children exist, and updateNetSpeed uses
        // them without a check.
        if (bottomContainer.getChildCount() == 2) {
            horizontalBottomLayoutChild = bottomContainer.getChildAt(0);
            verticalBottomLayoutChild = bottomContainer.getChildAt(1);
        }
        backView = findViewById(R.id.icon_video_controller_back_img);
        titleView = (TextView) findViewById(R.id.icon_video_controller_title_view);
        shareView = (ImageView) findViewById(R.id.icon_portrait_controller_share);
        toggleScreenView = findViewById(R.id.btn_toggle_screen);

        horizontalSeekBar = (SeekBar) findViewById(R.id.sbar_controller);
        horizontalSeekBar.setPadding(0, 0, 0, 0);
        horizontalSeekBar.setOnSeekBarChangeListener(o);
        portraitSeekBar = (SeekBar) findViewById(R.id.sbar_portrait_controller);
        portraitSeekBar.setPadding(0, 0, 0, 0);
        portraitSeekBar.setOnSeekBarChangeListener(o);

        horizontalCurrentTimeView = (TextView) findViewById(R.id.tv_horizontal_controller_current_time);
        horizontalTotalTimeView = (TextView) findViewById(R.id.tv_horizontal_controller_total_time);

        portraitCurrentTimeView = (TextView) findViewById(R.id.tv_portrait_controller_current_time);
        portraitTotalTimeView = (TextView) findViewById(R.id.tv_portrait_controller_total_time);

        speedTextView = (TextView) findViewById(R.id.tv_horizontal_controller_speed);
        definitionTextView = (TextView) findViewById(R.id.tv_horizontal_controller_definition);

        videosEntryView = findViewById(R.id.chk_horizontal_controller_videos);
        horizontalStartView = (ImageView) findViewById(R.id.chk_horizontal_controller_start);
        portraitPauseView = (ImageView) findViewById(R.id.icon_portrait_pause_btn);
        nextLessonView = (ImageView) findViewById(R.id.chk_horizontal_controller_next_lesson);
        portraitReplayView = (ImageView) findViewById(R.id.portrait_controller_replay_view);
        horizontalReplayView = (ImageView) findViewById(R.id.horizontal_controller_replay_view);
        lockSeekBar = (SeekBar) lockedBottomView.findViewById(R.id.lock_sbar_controller);

        // Runs the orientation-dependent layout once at start, so the correct bar shows before any
        // rotation.
        updateNetSpeed();

        // Chooses the seek bar stored in m from the current orientation, as updateNetSpeed also
        // does.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            m = horizontalSeekBar;
        } else {
            m = portraitSeekBar;
        }

        watchTextView = ((TextView) findViewById(R.id.tv_horizontal_controller_watchTxt));
        watchTextView.setOnClickListener(this);
        toggleScreenView.setOnClickListener(this);
        speedTextView.setOnClickListener(this);
        definitionTextView.setOnClickListener(this);
        videosEntryView.setOnClickListener(this);
        horizontalStartView.setOnClickListener(this);
        portraitPauseView.setOnClickListener(this);
        nextLessonView.setOnClickListener(this);
        backView.setOnClickListener(this);
        portraitReplayView.setOnClickListener(this);
        horizontalReplayView.setOnClickListener(this);
        // Top and bottom bars start hidden.
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        shareView.setOnClickListener(this);
    }

    /**
     * Acts only when the lecture is on screen: it hides the content layer, calls I() and resets
     * the entry label, the same steps as tapping the entry while the lecture shows.
     */
    public void scheduleHide() {
        if (lectureView != null && lectureView.getVisibility() == View.VISIBLE) {
            setContentViewVisible(false);
            I();
            watchTextView.setText("看讲义");
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the container's space in the layout.
     */
    public void setLockedRightLayoutVisible(boolean visible) {
        if (visible) {
            lockedRightContainer.setVisibility(View.VISIBLE);
        } else {
            lockedRightContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据锁屏状态切换底部进度条
     */
    private void setBottomLayoutByLockState(boolean isSensorChecked) {
        // Checked shows the locked strip and calls v(); unchecked hides the strip as INVISIBLE and
        // calls K(). Both branches set b and m before those calls.
        if (isSensorChecked) {
            b = true;
            m = lockSeekBar;
            v();
            lockedBottomView.setVisibility(View.VISIBLE);
        } else {
            b = false;
            m = horizontalSeekBar;
            lockedBottomView.setVisibility(View.INVISIBLE);
            K();
        }
    }

    /**
     * Built in code on the first toggle from portrait; it is added to lockedRightContainer, so it
     * only shows while that container is visible.
     */
    private void initLockCheckBox() {
        lockCheckBox = new CheckBox(context);
        lockCheckBox.setChecked(false);
        lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The host is told first, then the bottom bar follows the new state.
                if (controlClickListener != null) {
                    controlClickListener.onLockStateChanged(isChecked);
                }
                setBottomLayoutByLockState(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // A transparent button drawable removes the default check mark, leaving the selector
        // background as the only icon.
        lockCheckBox.setButtonDrawable(new ColorDrawable(0));
        lockCheckBox.setBackground(context.getResources().getDrawable(R.drawable.video_lock_state_selector));
        lockedRightContainer.addView(lockCheckBox);
        // addView without parameters gives the child default params generated by its
        // RelativeLayout parent, which is why this cast holds; the params must be set back for the
        // rule and margin to take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lockCheckBox
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DisplayUtils.dip2px(context, 25);
        lockCheckBox.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing until the lock box has been created.
     */
    private void setVideoLockState(boolean isChecked) {
        if (lockCheckBox != null) {
            lockCheckBox.setChecked(isChecked);
        }
    }

    /**
     * Dispatches every control by view id; after any branch, the tap is passed to the analytics
     * tracking call.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chk_horizontal_controller_start:
            case R.id.icon_portrait_pause_btn:
                I();
                break;
            case R.id.btn_toggle_screen:
                // From landscape it closes the lecture and unlocks before the host is told; from
                // portrait it makes sure the lock box exists first.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    scheduleHide();
                    setVideoLockState(false);
                } else {
                    if (lockCheckBox == null) {
                        initLockCheckBox();
                    }
                }
                if (controlClickListener != null) {
                    controlClickListener.onToggleScreen();
                }
                break;
            case R.id.btn_see_more:
                if (seeMoreClickListener != null) {
                    seeMoreClickListener.onClick(view);
                }
                break;
            case R.id.chk_horizontal_controller_videos:
                // Hides the lock container. The false call then closes any open list and the true
                // call opens the empty panel, so only the list made visible below shows.
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                // The first open builds the list and adapter inside rightLayout; tapping an item
                // notifies the host and then switches playback to that index.
                if (videosListView == null) {
                    LayoutInflater.from(context).inflate(R.layout.course_horizontal_videos_list_layout, rightLayout, true);
                    videosListView = rightLayout.findViewById(R.id.course_horizontal_videos_list_root_view);
                    RecyclerView recyclerView = (RecyclerView) rightLayout.findViewById(R.id.course_horizontal_videos_recycler_view);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    videosAdapter = new HorizontalVideosListAdapter(context);
                    videosAdapter.setRecordBeans(recordBeansList);
                    recyclerView.setAdapter(videosAdapter);
                    videosAdapter.setItemVideoClickListener(new HorizontalVideosListAdapter.OnHorizontalItemVideoClickListener() {
                        @Override
                        public void onItemVideoClick(int position) {
                            if(controlClickListener != null) {
                                controlClickListener.onVideoItemClick(position);
                            }
                            setPlayVideoByPos(position);
                        }
                    });
                    if (currentRecordBean != null) {
                        // Selection is keyed by lessonId, not by list index.
                        videosAdapter.setSelectedIndex(currentRecordBean.lessonId);
                    }
                } else {
                    if (videosAdapter != null) {
                        if (currentRecordBean != null) {
                            videosAdapter.setSelectedIndex(currentRecordBean.lessonId);
                            videosAdapter.notifyDataSetChanged();
                        }
                    }
                }
                videosListView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_horizontal_controller_definition:
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                // The definition panel is added once; each open refreshes its choices from the
                // current bean's three URLs and the saved definition.
                if (definitionListView == null) {
                    definitionView = new CourseVideoDefinitionView(context);
                    rightLayout.addView(definitionView);
                    definitionView
                            .setOnCourseVideoDefinitionClickListener(new CourseVideoDefinitionView.OnCourseVideoDefinitionClickListener() {
                                @Override
                                public void onDefinitionSelected(int definition) {
                                    setCurrentPlayDefinitionViewText(definition);
                                    PrefStore.getInstance().setVideoDefinition(definition);
                                    // Codes 1, 2 and 3 copy hdUrl, mdUrl or sdUrl into videoUrl;
                                    // any other code leaves videoUrl as it was. The label is
                                    // updated and the choice saved before playback reloads without
                                    // the loading tip.
                                    switch (definition) {
                                        case 1:
                                            StatAgent.onEvent(getContext(), "FullScreen_VideoResolution_clickUltra");
                                            currentRecordBean.videoUrl = currentRecordBean.hdUrl;
                                            break;
                                        case 2:
                                            StatAgent.onEvent(getContext(), "FullScreen_VideoResolution_clickHD");
                                            currentRecordBean.videoUrl = currentRecordBean.mdUrl;
                                            break;
                                        case 3:
                                            StatAgent.onEvent(getContext(), "FullScreen_VideoResolution_clickSD");
                                            currentRecordBean.videoUrl = currentRecordBean.sdUrl;
                                            break;
                                    }
                                    // Records the outgoing position into the bean before the
                                    // source changes.
                                    sendShowTimeout();
                                    setPlayVideoPath(false);
                                    setRightViewVisible(false);
                                }
                            });
                    definitionListView = rightLayout.findViewById(R.id.course_horizontal_definition_root_view);
                }
                if (definitionView != null && currentRecordBean != null) {
                    definitionView.showDefinitions(currentRecordBean.hdUrl, currentRecordBean.mdUrl,
                            currentRecordBean.sdUrl, PrefStore.getInstance().getVideoDefinition());
                }
                definitionListView.setVisibility(View.VISIBLE);
                break;
            case R.id.chk_horizontal_controller_next_lesson:
                playNextLesson();
                break;
            case R.id.icon_video_controller_back_img:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    scheduleHide();
                }
                if (controlClickListener != null) {
                    controlClickListener.onBackClick();
                }
                break;
            case R.id.icon_portrait_controller_share:
                if (shareClickListener != null) {
                    shareClickListener.onShareClick();
                }
                break;
            case R.id.tv_horizontal_controller_speed:
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);

                if (speedListView == null) {
                    CourseVideoPlaySpeedView speedView = new CourseVideoPlaySpeedView(context);
                    rightLayout.addView(speedView);
                    speedView
                            .setOnCourseVideoSpeedItemClickListener(new CourseVideoPlaySpeedView.OnCourseVideoSpeedItemClickListener() {

                                @Override
                                public void onSpeedSelected(float speed, String lebal) {
                                    // The label only selects an analytics event; an unknown label
                                    // sends no event, but the rate and the label are still
                                    // applied.
                                    switch (lebal) {
                                        case "0.8X":
                                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click0.8x");
                                            break;
                                        case "1.0X":
                                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click1.0x");
                                            break;
                                        case "1.2X":
                                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click1.2x");
                                            break;
                                        case "1.3X":
                                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click1.3x");
                                            break;
                                        case "1.5X":
                                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click1.5x");
                                            break;
                                        case "2.0X":
                                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click2.0x");
                                            break;
                                    }
                                    commonVideoView.setRate(speed);
                                    speedTextView.setText(lebal);
                                    setRightViewVisible(false);
                                }
                            });
                    // Highlights the saved speed index when the panel is first built.
                    speedView.setCurrentSelectedView(PrefStore.getInstance().getVideoPlaySpeedIndex());
                    speedListView = rightLayout.findViewById(R.id.course_horizontal_video_speed_root_view);
                }
                speedListView.setVisibility(View.VISIBLE);
                break;
            case R.id.horizontal_controller_replay_view:
            case R.id.portrait_controller_replay_view:
                // Cancels a running next-lesson countdown so it cannot switch lessons after the
                // replay starts, then reloads the current lesson with the loading tip.
                if (nextLessonTimer != null) {
                    nextLessonTimer.cancel();
                }
                setPlayVideoPath(true);
                break;
            case R.id.course_video_play_homework_enter_view:
                if (controlClickListener != null) {
                    controlClickListener.onHomeworkEnter();
                }
                break;
            case R.id.tv_horizontal_controller_watchTxt:
                // Toggles between lecture and video. When the lecture shows, it calls I(), hides
                // the content layer and resets the label; otherwise it relabels the entry for
                // returning to video, shows the lecture and calls J().
                if(lectureView != null && lectureView.getVisibility() == View.VISIBLE) {
                    I();
                    setContentViewVisible(false);
                    watchTextView.setText("看讲义");
                } else {
                    watchTextView.setText("看视频");
                    showLecture();
                    J();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Index 1 is the default. Saved indices 0 to 5 use the same index in the speed tables, and any
     * other saved value, such as 6, keeps the index 1 entry.
     */
    private void applySavedSpeed() {
        int speedIndex = PrefStore.getInstance().getVideoPlaySpeedIndex();
        float rate = CourseVideoPlaySpeedView.speedValues[1];
        String speedLabel = CourseVideoPlaySpeedView.speedLabels[1];

        switch (speedIndex) {
            case 0:
                rate = CourseVideoPlaySpeedView.speedValues[0];
                speedLabel = CourseVideoPlaySpeedView.speedLabels[0];
                break;
            case 1:
                rate = CourseVideoPlaySpeedView.speedValues[1];
                speedLabel = CourseVideoPlaySpeedView.speedLabels[1];
                break;
            case 2:
                rate = CourseVideoPlaySpeedView.speedValues[2];
                speedLabel = CourseVideoPlaySpeedView.speedLabels[2];
                break;
            case 3:
                rate = CourseVideoPlaySpeedView.speedValues[3];
                speedLabel = CourseVideoPlaySpeedView.speedLabels[3];
                break;
            case 4:
                rate = CourseVideoPlaySpeedView.speedValues[4];
                speedLabel = CourseVideoPlaySpeedView.speedLabels[4];
                break;
            case 5:
                rate = CourseVideoPlaySpeedView.speedValues[5];
                speedLabel = CourseVideoPlaySpeedView.speedLabels[5];
                break;
        }
        commonVideoView.setRate(rate);
        speedTextView.setText(speedLabel);
    }

    /**
     * Codes 1, 2 and 3 set the three definition labels; any other code leaves the label unchanged.
     */
    private void applySavedDefinition() {
        int definition = PrefStore.getInstance().getVideoDefinition();
        setCurrentPlayDefinitionViewText(definition);
    }

    private void setCurrentPlayDefinitionViewText(int definition) {
        switch (definition) {
            case 1:
                definitionTextView.setText("超清");
                break;
            case 2:
                definitionTextView.setText("高清");
                break;
            case 3:
                definitionTextView.setText("标清");
                break;
        }
    }

    /**
     * position must be a valid index into recordBeansList. The toast and the index update always
     * happen, but playback reloads only when the lesson at position has a different lessonId, so
     * tapping the current lesson just refreshes the selection and closes the panel.
     */
    public void setPlayVideoByPos(int position) {
        if (currentRecordBean == null) {
            return;
        }
        ToastUtil.showMessage(getContext(), recordBeansList.get(position).title);
        this.currentCourseIndex = position;
        int lessonId = currentRecordBean.lessonId;
        CourseRecordDetailBean recordDetailBean = recordBeansList.get(position);
        if (lessonId != recordDetailBean.lessonId) {
            sendShowTimeout();
            currentRecordBean = recordDetailBean;
            setPlayVideoPath(true);
        }
        if (videosAdapter != null) {
            videosAdapter.setSelectedIndex(currentRecordBean.lessonId);
            videosAdapter.notifyDataSetChanged();
        }
        setRightViewVisible(false);
    }

    /**
     * Does nothing for a null or empty list. With 3 lessons and index 1 it moves to index 2 and
     * plays it; at index 2 it shows the last-lesson toast. A next lesson whose hasVideoUrl() is
     * false gets an error toast and is not played.
     */
    private void playNextLesson() {
        if (recordBeansList != null && recordBeansList.size() > 0) {
            int length = recordBeansList.size();
            if (currentCourseIndex < length - 1) {
                currentCourseIndex = currentCourseIndex + 1;
                if(!recordBeansList.get(currentCourseIndex).hasVideoUrl()) {
                    ToastUtil.showMessage(getContext(), "下一讲视频资源异常！");
                    return;
                }
                if(controlClickListener != null) {
                    // The host hears about the change before the outgoing position is recorded and
                    // the new bean is loaded.
                    controlClickListener.onNextLessonChanged(currentCourseIndex);
                }
                sendShowTimeout();
                currentRecordBean = recordBeansList.get(currentCourseIndex);
                setPlayVideoPath(true);
            } else {
                ToastUtil.showMessage(getContext(), "当前已是最后一讲！");
            }
        }
    }

    private void resetReplayState() {
        setStartPosition(0);
    }

    /**
     * Returns early without a bean; otherwise copies the current position in milliseconds into the
     * bean's duration field. setPlayVideoByPos, playNextLesson and the definition picker call it
     * before leaving a lesson.
     */
    public void sendShowTimeout() {
        if (currentRecordBean == null) {
            return;
        }
        long position = currentRecordBean.duration = getCurrentPosition();
        long remain = getDuration() - position;
        int remainState = remain < 5 * 1000 ? -1 : (remain == 5 * 1000 ? 0 : 1);
    }

    /**
     * Swaps the play and replay controls in both orientations; landscape hides with INVISIBLE,
     * portrait with GONE.
     */
    private void setReplayViewVisible(boolean visible) {
        if (visible) {
            horizontalReplayView.setVisibility(View.VISIBLE);
            horizontalStartView.setVisibility(View.INVISIBLE);
            portraitReplayView.setVisibility(View.VISIBLE);
            portraitPauseView.setVisibility(View.GONE);
        } else {
            horizontalStartView.setVisibility(View.VISIBLE);
            horizontalReplayView.setVisibility(View.INVISIBLE);
            portraitPauseView.setVisibility(View.VISIBLE);
            portraitReplayView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the replay controls, unlocks the screen and calls L().
     */
    public void sendHideTips() {
        setReplayViewVisible(true);
        setVideoLockState(false);
        L();
    }

    /**
     * Resizes the course name for the current orientation, hides the replay controls, then calls
     * A().
     */
    @Override
    protected void f() {
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        adjustCourseNameWidth(land);
        setReplayViewVisible(false);
        A();
    }

    /**
     * Writes StringUtils.a(position) into the current-time view of the active orientation only;
     * the other view keeps its old text.
     */
    @Override
    protected void a(long position) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalCurrentTimeView.setText(StringUtils.a(position));
        } else {
            portraitCurrentTimeView.setText(StringUtils.a(position));
        }
    }

    /**
     * Same split as the current-time method, applied to the total-time views.
     */
    @Override
    protected void b(long duration) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalTotalTimeView.setText(StringUtils.a(duration));
        } else {
            portraitTotalTimeView.setText(StringUtils.a(duration));
        }
    }

    /**
     * Returns unless limitTipView is visible. Landscape sets the name to half the screen width,
     * e.g. 540 px on a 1080 px screen; portrait uses the full width less 20 dp.
     */
    private void adjustCourseNameWidth(boolean isLandscape) {
        if (limitTipView == null || limitTipView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isLandscape) {
            ViewGroup.LayoutParams params = courseNameView.getLayoutParams();
            params.width = DisplayUtils.getScreenWidth(context) / 2;
            courseNameView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = courseNameView.getLayoutParams();
            params.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 20);
            courseNameView.setLayoutParams(params);
        }
    }

    /**
     * Builds the lecture view on first use. Its taps go to performClick, so tapping the lecture
     * acts like tapping the controller, including the overlay and panel checks there. The text
     * comes from the last dismissOverlay load.
     */
    private void showLecture() {
        if (lectureView == null) {
            lectureView = new LectureView(context);
            contentContainer.addView(lectureView);
            lectureView.setLactureOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        boolean isLive = commonVideoView.a();
        lectureView.a(lectureContent, isLive);
        lectureView.setVisibility(VISIBLE);
        contentContainer.setVisibility(VISIBLE);
    }

    /**
     * Lays out the bars for the current orientation. Landscape shows the locked strip or the
     * horizontal bar depending on lock state, hides the portrait bar and shows the lock container.
     * Portrait shows its own bar, closes the right panel, unlocks and hides the lock container.
     * Both branches end with H().
     */
    public void updateNetSpeed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if((isLockChecked())) {
                m = lockSeekBar;
                lockedBottomView.setVisibility(View.VISIBLE);
            }  else {
                m = horizontalSeekBar;
                horizontalBottomLayoutChild.setVisibility(View.VISIBLE);
            }
            verticalBottomLayoutChild.setVisibility(View.GONE);
            if (courseNameView != null && limitTipView.getVisibility() == View.VISIBLE) {
                adjustCourseNameWidth(true);
            }
            adjustCourseNameWidth(true);
            setLockedRightLayoutVisible(true);
        } else {
            m = portraitSeekBar;
            verticalBottomLayoutChild.setVisibility(View.VISIBLE);
            horizontalBottomLayoutChild.setVisibility(View.GONE);
            lockedBottomView.setVisibility(View.GONE);
            setRightViewVisible(false);
            if (courseNameView != null && limitTipView.getVisibility() == View.VISIBLE) {
                adjustCourseNameWidth(false);
            }
            setVideoLockState(false);
            setLockedRightLayoutVisible(false);
        }
        H();
    }

    /**
     * Returns 2 for an empty URL or one starting with http, and 1 otherwise; only 2 can trigger
     * the mobile-network notice.
     */
    private int getVideoSourceType(String url) {
        return (TextUtils.isEmpty(url) || url.startsWith("http")) ? 2 : 1;
    }

    /**
     * Opening the panel fades out the code. Closing it fades the code in only while its display
     * timer is still running.
     */
    protected void setRightViewVisible(boolean visible) {
        if (visible) {
            rightLayout.setVisibility(View.VISIBLE);
            fadeOutQrCode();
        } else {
            rightLayout.setVisibility(View.GONE);
            // Each list that has been built is hidden, so the next open shows only the one chosen.
            if (speedListView != null) {
                speedListView.setVisibility(View.GONE);
            }
            if (definitionListView != null) {
                definitionListView.setVisibility(View.GONE);
            }
            if (videosListView != null) {
                videosListView.setVisibility(View.GONE);
            }
            if (qrCodeTimer != null) {
                fadeInQrCode();
            }
        }
    }

    /**
     * True while the limit tip, the loading error or the mobile notice is on screen. && binds
     * tighter than ||, so each view is null-checked together with its own visibility test.
     */
    private boolean isOverlayShowing() {
        return limitTipView != null && limitTipView.getVisibility() == View.VISIBLE
                || loadingErrorView != null
                        && loadingErrorView.getVisibility() == View.VISIBLE
                || (mobileNetNoticeView != null && mobileNetNoticeView
                        .getVisibility() == View.VISIBLE);
    }

    /**
     * False until the lock box exists.
     */
    public boolean isLockChecked() {
        return lockCheckBox != null && lockCheckBox.isChecked();
    }

    /**
     * Taps are swallowed while an overlay shows; while the right panel is open they close it
     * instead of reaching the base class.
     */
    @Override
    public boolean performClick() {
        if (isOverlayShowing()) {
            return false;
        }
        if (rightLayout.getVisibility() == View.VISIBLE) {
            setRightViewVisible(false);
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void i() {
        if (!isOverlayShowing()) {
            super.i();
            setPlayStatus(commonVideoView.e());
        }
    }

    /**
     * Acts only on an existing view whose e() is true, then refreshes the icons from e() again.
     */
    public void pauseIfPlaying() {
        if (commonVideoView != null && commonVideoView.e()) {
            I();
            setPlayStatus(commonVideoView.e());
        }
    }

    /**
     * true selects the _play_icon images and false the _pause_icon images, for both the landscape
     * and the portrait button.
     */
    public void setPlayStatus(boolean isPlaying) {
        if (isPlaying) {
            horizontalStartView
                    .setImageResource(R.mipmap.horizontal_media_controller_play_icon);
            portraitPauseView
                    .setImageResource(R.mipmap.vertical_media_controller_play_icon);
        } else {
            horizontalStartView
                    .setImageResource(R.mipmap.horizontal_media_controller_pause_icon);
            portraitPauseView
                    .setImageResource(R.mipmap.vertical_media_controller_pause_icon);
        }
    }

    /**
     * Inflates the error overlay once; a fresh inflation is visible by default, and later calls
     * make it visible again. Retry reloads with the tip only when a network is available and a
     * bean is set; without a network it shows a toast.
     */
    public void showLoadingError() {
        D();
        if (loadingErrorView == null) {
            LayoutInflater.from(context).inflate(R.layout.course_video_loading_error_layout,
                    contentContainer, true);
            loadingErrorView = contentContainer.findViewById(R.id.course_video_loading_error_root_view);
            contentContainer.findViewById(R.id.course_video_loading_error_retry_view)
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (NetworkUtil.isNetworkAvailable(getContext())) {
                                if (currentRecordBean != null) {
                                    setPlayVideoPath(true);
                                }
                            } else {
                                ToastUtil.showMessage(getContext(), "当前无网络！");
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            loadingErrorView.setVisibility(View.VISIBLE);
        }
        setContentViewVisible(true);
    }

    /**
     * Pauses first, then shows the notice. The root gets a click listener so taps on it are
     * consumed instead of reaching views beneath. Continue stores the mobile-network permission,
     * so setPlayVideoPath no longer stops at this notice, and then reloads.
     */
    public void showMobileNetNotice() {
        pauseIfPlaying();
        D();
        if (mobileNetNoticeView == null) {
            LayoutInflater.from(context).inflate(
                    R.layout.course_video_mobile_net_notice_layout, contentContainer, true);
            mobileNetNoticeView = contentContainer
                    .findViewById(R.id.course_video_mobile_net_notice_root_view);
            mobileNetNoticeView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            contentContainer.findViewById(R.id.course_video_mobile_net_continue_view)
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            PrefStore.getInstance().setCourseVideoPlayWithMobileNet(true);
                            if (currentRecordBean != null) {
                                setPlayVideoPath(true);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }
        mobileNetNoticeView.setVisibility(View.VISIBLE);
        setContentViewVisible(true);
    }

    /**
     * Hiding also hides the lecture and each overlay, so isOverlayShowing returns false afterwards
     * and the lecture checks in scheduleHide and onClick see the lecture as closed.
     */
    protected void setContentViewVisible(boolean visible) {
        if (visible) {
            contentContainer.setVisibility(View.VISIBLE);
        } else {
            contentContainer.setVisibility(View.GONE);
            if (lectureView != null) {
                lectureView.setVisibility(GONE);
            }
            if (limitTipView != null) {
                limitTipView.setVisibility(View.GONE);
            }
            if (loadingErrorView != null) {
                loadingErrorView.setVisibility(View.GONE);
            }
            if (mobileNetNoticeView != null) {
                mobileNetNoticeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position/1000 is integer division, so the check matches 25000 to 25999 ms; clearing
     * qrCodePending stops later updates in that same second from showing the code again.
     */
    @Override
    protected long m() {
        long position =  super.m();
        Log.d("CourseDetailMediaContro", "preformUpdateProgress: " + position + "/" + qrCodePending + "/" +  qrCodeImageUrl);
        // 播放到第25秒时显示一次二维码
        if(position/1000 == 25) {
            if(qrCodePending && !TextUtils.isEmpty(qrCodeImageUrl)) {
                showQrCodeImage();
                qrCodePending = false;
            }
        }
        return position;
    }

    /**
     * Arms one showing at the 25-second mark; a second call arms it again even if the code was
     * already shown.
     */
    public void setQrCodeImageUrl(String qrCodeImageUrl) {
        this.qrCodeImageUrl = qrCodeImageUrl;
        this.qrCodePending = true;
    }

    private void showQrCodeImage() {
        Log.d("CourseDetailMediaContro", "showQrCodeImage: ");
        // Clears the old image before Glide loads the new one, so a previous code is not shown in
        // the meantime.
        qrCodeImageView.setImageDrawable(null);
        qrCodeImageView.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(qrCodeImageUrl)
                .into(qrCodeImageView);
        // Cancels any previous timer so only one fade-out is pending.
        if (qrCodeTimer != null) {
            qrCodeTimer.cancel();
            qrCodeTimer = null;
        }
        // This timer fires about 20 s after the code appears. It then drops itself, so closing
        // the right panel later will not fade the code back in.
        qrCodeTimer = new CountDownTimer(20001, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                qrCodeTimer = null;
                fadeOutQrCode();
            }
        };
        qrCodeTimer.start();
    }

    /**
     * Cancels and nulls the timer, so closing the right panel later will not fade the code back
     * in.
     */
    public void hideQrCodeImage() {
        if (qrCodeTimer != null) {
            qrCodeTimer.cancel();
            qrCodeTimer = null;
        }
        qrCodeImageView.setVisibility(View.GONE);
    }

    public void hideVideosEntry() {
        videosEntryView.setVisibility(View.GONE);
    }

    public void hideDefinitionEntry() {
        definitionTextView.setVisibility(GONE);
    }

    /**
     * Starts the slide-in and makes the button visible at once.
     */
    public void showSeeMoreButton() {
        seeMoreVisible = true;
        seeMoreButton.startAnimation(seeMoreShowAnimation);
        seeMoreButton.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the slide-out only if the button is visible; the animation listener sets it GONE when
     * the slide-out ends.
     */
    public void hideSeeMoreButton() {
        seeMoreVisible = false;
        if (seeMoreButton.getVisibility() == View.VISIBLE) {
            seeMoreButton.startAnimation(seeMoreHideAnimation);
        }
    }

    /**
     * Returns without effect when the image is already hidden, so the panel and the timer can both
     * call it without replaying the fade.
     */
    private void fadeOutQrCode() {
        if (qrCodeImageView.getVisibility() == View.GONE
                || qrCodeImageView.getVisibility() == View.INVISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.fade_out);
        qrCodeImageView.setAnimation(animation);
        animation.start();
        qrCodeImageView.setVisibility(View.GONE);
    }

    /**
     * No visibility check here; setRightViewVisible calls it only while qrCodeTimer is non-null.
     */
    private void fadeInQrCode() {
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.fade_in);
        qrCodeImageView.setAnimation(animation);
        animation.start();
        qrCodeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks to the host screen; every call site checks controlClickListener for null, so the
     * host may leave it unset.
     */
    public interface OnCourseMediaControlClickListener {
        void onToggleScreen();

        void onBackClick();

        void onVideoItemClick(int position);

        void onHomeworkEnter();

        void onLockStateChanged(boolean isLock);

        void onPlaybackEnd();

        void onNextLessonChanged(int position);

        void onNetworkWarning();
    }

    public interface OnShareImageClickListener {
        void onShareClick();
    }

    /**
     * The media player must be an IJKMediaPlayer, since it is cast without a check. The method
     * picks the first non-null segment whose endTime exceeds the play position in whole seconds:
     * at 95400 ms, with segments ending at 60 and 120, the second is used. The bytes are decoded
     * with the platform default charset.
     */
    public String getIJKMediaFileLectureContent() {
        IJKMediaPlayer ijkMediaPlayer = (IJKMediaPlayer) (commonVideoView.getMediaPlayer());
        if(ijkMediaPlayer == null) {
            return null;
        }
        List<WarePara> paraList = ijkMediaPlayer.getWareParaList();
        WarePara currentWare = null;
        if(paraList != null) {
            long currentTime = ijkMediaPlayer.getPlayPosition() / 1000;
            for(int i = 0; i < paraList.size(); ++i) {
                currentWare = paraList.get(i);
                if(currentWare != null) {
                    if(currentTime < currentWare.endTime)
                        break;
                }
                // 没有匹配到当前时间段时不使用任何讲义
                currentWare = null;
            }

            String text = null;
            if(currentWare != null && currentWare.contentLength > 0) {
                text = new String(currentWare.content, 0, currentWare.contentLength);
            }
            return text;
        }
        return null;
    }

    public void setOnCourseMediaControlClickListener(OnCourseMediaControlClickListener clickListener) {
        this.controlClickListener = clickListener;
    }

    public void setOnShareImageClickListener(OnShareImageClickListener clickListener) {
        this.shareClickListener = clickListener;
    }

    public void setSeeMoreClickListener(OnClickListener listener) {
        seeMoreClickListener = listener;
    }

    /**
     * Show and hide durations are copied from d and e; only the hide animation has the listener
     * that sets the button GONE.
     */
    private void initAnimations() {
        seeMoreShowAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        seeMoreShowAnimation.setDuration(d.getDuration());

        seeMoreHideAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        seeMoreHideAnimation.setAnimationListener(seeMoreAnimationListener);
        seeMoreHideAnimation.setDuration(e.getDuration());
    }

    /**
     * After the base handling, message 8 goes to the host as onPlaybackEnd. Message 6 calls
     * onNetworkWarning when a network is available and a listener is set, then sends itself again
     * through p after 5 * 60 * 1000 = 300000 ms. The warning therefore repeats every five minutes
     * until one of those conditions fails.
     */
    @Override
    protected void a(CommonVideoController controller, Message msg) {
        super.a(controller, msg);
        int what = msg.what;
        switch (what) {
            case 8:
                if (controlClickListener != null) {
                    controlClickListener.onPlaybackEnd();
                }
                break;
            case 6:
                if (NetworkUtil.isNetworkAvailable(context) && controlClickListener != null) {
                    controlClickListener.onNetworkWarning();
                    p.a(p.obtainMessage(6), 5 * 60  * 1000);
                }
                break;
        }
    }

    /**
     * Besides the base work, clears all pending callbacks and messages on p, which ends the
     * repeating message-6 cycle, and cancels the next-lesson countdown.
     */
    @Override
    public void s() {
        super.s();
        if (p != null) {
            p.removeCallbacksAndMessages(null);
        }
        if (nextLessonTimer != null) {
            nextLessonTimer.cancel();
        }
    }

    /**
     * This override and the two below only delegate to the base class.
     */
    @Override
    protected void t() {
        super.t();
    }

    @Override
    protected void u() {
        super.u();
    }

    @Override
    public void v() {
        super.v();
    }

    /**
     * INVISIBLE keeps the button's space in the bar.
     */
    public void hideNextLessonButton() {
        nextLessonView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets GONE directly, without the slide-out animation.
     */
    public void hideSeeMore() {
        seeMoreButton.setVisibility(GONE);
    }

    /**
     * Hides the locked strip; updateNetSpeed or a lock change can show it again.
     */
    public void hideLockedBottomView() {
        lockedBottomView.setVisibility(GONE);
    }
}

/*
 * Runs a course video player's controls on top of the time-keeping controller: portrait and
 * landscape bottom bars, a lock mode, side panels for speed, definition and lesson list, a lecture
 * text overlay, network and error overlays, and a timed QR code. The host gives it the lesson list
 * and a current record, then calls setPlayVideoPath. That call clears overlays, checks consent for
 * mobile data, restores the last saved position, rebinds the TimeKeeper and hands the resolved URL
 * to the CommonVideoView. The inherited seekBar field is moved among three seek bars as
 * orientation and lock state change, so progress updates land on the visible bar. Lesson switches
 * and definition changes save progress through DbStore before reloading, and user actions go to
 * the host through OnCourseMediaControlClickListener.
 */
package com.lorlanex.android.playercontroller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.IVideoPlayer;

import com.bumptech.glide.Glide;
import com.velrono.data.models.CourseRecordDetailBean;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.PlayRecord;
import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.zaltenex.newclass.storage.DbStore;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.MyCountDownTimer;
import com.lorlanex.android.playercontroller.util.PrefUtils;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.storage.bean.TimeKeeperBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;
import com.yy.yycwpack.WarePara;

import io.vov.vitamio.caidao.LectureView;
import io.vov.vitamio.caidao.TimeKeeper;
import io.vov.vitamio.utils.StringUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailMediaController extends TimeKeeperMediaController implements View.OnClickListener {

    /**
     * Callbacks sent to the host. Every call site checks the listener for null, so with no
     * listener set the event is dropped.
     */
    public interface OnCourseMediaControlClickListener {

        void onVideoOrTextClick(View currentText, boolean textBefore);

        void onStartDragSeekBar();

        void onDefinitionChanged(int newDefinitionType);

        void onNextClick();

        void onBackClick();

        void onFullScreenClick();

        /**
         * Fired from the lesson list panel before setPlayVideoByPos switches lessons, so
         * currentRecord still holds the old lesson at that moment.
         */
        void onVideosItemListClick(int itemPosition);

        /**
         * Fired on each message 6 while the device is connected; the controller then posts the
         * next message five minutes later.
         */
        void onUploadByIntervalHandler();

        void onEnterHomeworkClick();

        /**
         * Receives the index after it has been advanced, before the old lesson's progress is saved
         * and the new lesson is loaded.
         */
        void onNextPlayLessonClick(int lessonPosition);

        /**
         * Receives the new checkbox state before the bottom bar is swapped to or from the locked
         * seek bar.
         */
        void onSetLockEnable(boolean enable);
    }

    public interface OnShareImageClickListener {
        void onShareClick();
    }

    private Context context;
    private LinearLayout topContainer;
    private RelativeLayout bottomContainer;
    private RelativeLayout lockedBottomLayout;
    private RelativeLayout contentContainer;
    private RelativeLayout lockedRightContainer;
    private RelativeLayout rightLayout;

    /**
     * Lecture toggle. It stays hidden until loadLectureContent finds text, and its caption
     * switches between the lecture and the video wording.
     */
    private TextView watchLectureText;

    private View   topOverlayView;
    private TextView lectureTitleBar;
    private View   backButton;
    private TextView titleText;
    private ImageView shareButton;

    private CheckBox lockCheckBox;
    private ImageView qrCodeImage;

    private View portraitBottomLayout;
    private View horizontalBottomLayout;
    private View lockedBottomView;

    private SeekBar horizontalSeekBar;
    private SeekBar portraitSeekBar;
    private SeekBar lockSeekBar;

    private View toggleScreenButton;

    private TextView horizontalCurrentTimeText;
    private TextView horizontalTotalTimeText;

    private TextView portraitCurrentTimeText;
    private TextView portraitTotalTimeText;

    private TextView speedText;
    private View     speedPanel;

    private TextView         definitionText;
    /**
     * definitionView is the panel object added to rightLayout; definitionPanel is its root, found
     * by id and used to show or hide it.
     */
    private CourseVideoDefinitionView definitionView;
    private View             definitionPanel;

    private View videosButton;
    private View videosPanel;
    private HorizontalVideosListAdapter videosAdapter;

    private ImageView nextLessonButton;
    private ImageView playButton;
    private ImageView portraitPlayButton;

    /**
     * Counts down five seconds in one second steps. Each tick shows the whole seconds left, so
     * 3999 ms left reads as 3. When it finishes it plays the next lesson and hides the content
     * overlays.
     */
    private MyCountDownTimer
            nextLessonTimer =
            new MyCountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    nextLessonCountdownText.setText(
                            "播放下一节 (" + (millisUntilFinished / 1000) + "s )");
                }

                @Override
                public void onFinish() {
                    playNextLesson();
                    setContentViewVisible(false);
                }
            };

    private TextView nextLessonCountdownText;

    private View loadingErrorView;
    private View mobileNetNoticeView;
    private Button seeMoreButton;
    private LectureView lectureView;

    /**
     * Written on an io thread by loadLectureContent and read on the main thread by
     * showLectureView; an empty string means there is no lecture.
     */
    private String lectureContent;
    private String qrCodeImageUrl;

    private ImageView portraitReplayButton;
    private ImageView horizontalReplayButton;

    /**
     * A value of 1 takes the live-product save path in saveCurrentPlayRecord and adds the title
     * prefix in setPlayVideoPath; any other value uses the stored-course lookup.
     */
    private int playRecordType;
    private CommonVideoView commonVideoView;

    /**
     * Ordered lesson list. currentCourseIndex indexes into it, and the videos panel adapter shows
     * it.
     */
    private List<CourseRecordDetailBean> courseRecordList;

    private int recordSource;
    private long userId;
    private CourseRecordDetailBean currentRecord;            // 需要播放的课节
    /**
     * Position of currentRecord within courseRecordList, kept in step by setRecordAndSyncIndex,
     * playNextLesson and setPlayVideoByPos.
     */
    private int currentCourseIndex;
    private long startPlayTime;                // 开始播放时间戳
    private int courseCategoryId;
    public OnCourseMediaControlClickListener mediaControlClickListener;
    private OnShareImageClickListener        shareImageClickListener;
    /**
     * Set by setQrCodeImageUrl and cleared when the QR code is shown, so each URL that is set is
     * shown at most once.
     */
    private boolean qrCodePending;

    /**
     * Non-null while the QR code's display window is running; setRightViewVisible treats a
     * non-null timer as the signal to show the image again when panels close.
     */
    private CountDownTimer qrCodeTimer;
    /**
     * Rate last applied to the player. setPlayVideoPath applies it again after each new path, so
     * the speed carries over to the next lesson.
     */
    private float         playbackRate;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * Receives the see-more button click; when it is null the click is only tracked.
     */
    private View.OnClickListener seeMoreClickListener;

    public CourseDetailMediaController(Context context) {
        this(context, null);
    }

    /**
     * The order of the calls below matters. initRootViews inflates the bottom and locked layouts
     * that initViews and updateLayoutForOrientation read. The prefs are applied only after
     * initViews has found speedText and definitionText. initAnimations reads the base class's top
     * bar animations. userId is read last and is used later by buildTimeKeeperBean and
     * saveCurrentPlayRecord.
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
        qrCodeImage = (ImageView) findViewById(R.id.common_iv_qrcode);
        // The base class's video view, cast so the controller can use its rate, position, path and
        // local-source calls.
        commonVideoView = (CommonVideoView) super.getCommonVideoView();
        seeMoreButton = (Button) findViewById(R.id.btn_see_more);
        seeMoreButton.setOnClickListener(this);
        initRootViews();
        initViews();
        applyPlaybackSpeedFromPrefs();
        applyDefinitionFromPrefs();
        initAnimations();

        userId = ServiceFactory.getAccountService().getUid();
    }

    // 切换锁屏状态根 布局
    private void setBottomLayoutByLockState(boolean isLock) {
        // Locking points the base class's seekBar at the thin locked bar and hides the full
        // controller at once. Unlocking restores the horizontal bar and shows the controller with
        // no delay.
        if(isLock) {
            locked = true;
            seekBar = lockSeekBar;
            hideControllerImmediately();
            lockedBottomView.setVisibility(VISIBLE);
        }else {
            locked = false;
            seekBar = horizontalSeekBar;
            lockedBottomView.setVisibility(INVISIBLE);
            showControllerNoDelay();
        }
    }

    // 展示二维码
    private void showQrCode() {
        Animation anima = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        qrCodeImage.setAnimation(anima);
        anima.start();
        qrCodeImage.setVisibility(VISIBLE);
    }

    // 隐藏二维码
    private void hideQrCode() {
        // Returning early when the image is already hidden keeps the fade-out from running again
        // each time a panel opens.
        if(qrCodeImage.getVisibility() == GONE || qrCodeImage.getVisibility() == INVISIBLE) {
            return;
        }

        Animation anima = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        qrCodeImage.setAnimation(anima);
        anima.start();
        qrCodeImage.setVisibility(GONE);
    }

    // 取消下一课节计时器的回调
    private void cancelNextLessonTimer() {
        // Skips the cancel when the timer was already cancelled.
        if ((nextLessonTimer != null) && (!nextLessonTimer.isCancelled())) {
            nextLessonTimer.cancel();
        }
    }

    // 初始化动画的效果
    private void initAnimations() {
        slideInAnimation =
                AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        // The durations are copied from the top bar's enter and exit animations so the see-more
        // button moves in step with the controller bars.
        slideInAnimation.setDuration(topEnterAnimation.getDuration());
        slideOutAnimation =
                AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        // The listener hides the button only when sliding out ends, so it stays on screen for the
        // whole animation.
        slideOutAnimation.setAnimationListener(slideOutListener);
        slideOutAnimation.setDuration(topExitAnimation.getDuration());
    }

    // 动画结束监听
    private Animation.AnimationListener slideOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            seeMoreButton.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    // 设置播放速度
    private void applyPlaybackSpeedFromPrefs() {
        // Index 1 is the default. Stored values 0 through 5 pick the matching entries of
        // speedValues and speedLabels; any other value keeps index 1, so a stored 7 falls back to
        // speedValues[1].
        int  prefsSpeed = PrefUtils.getMediaPlaySpeed(context);
        String showText = BaseVideoPlaySpeedView.speedLabels[1];
        playbackRate = BaseVideoPlaySpeedView.speedValues[1];

        switch (prefsSpeed) {
            case 0:
                playbackRate = BaseVideoPlaySpeedView.speedValues[0];
                showText = BaseVideoPlaySpeedView.speedLabels[0];
                break;
            case 1:
                playbackRate = BaseVideoPlaySpeedView.speedValues[1];
                showText = BaseVideoPlaySpeedView.speedLabels[1];
                break;
            case 2:
                playbackRate = BaseVideoPlaySpeedView.speedValues[2];
                showText = BaseVideoPlaySpeedView.speedLabels[2];
                break;
            case 3:
                playbackRate = BaseVideoPlaySpeedView.speedValues[3];
                showText = BaseVideoPlaySpeedView.speedLabels[3];
                break;
            case 4:
                playbackRate = BaseVideoPlaySpeedView.speedValues[4];
                showText = BaseVideoPlaySpeedView.speedLabels[4];
                break;
            case 5:
                playbackRate = BaseVideoPlaySpeedView.speedValues[5];
                showText = BaseVideoPlaySpeedView.speedLabels[5];
                break;
        }
        // Applied to both the player and the label so the two agree before any choice is made in
        // the speed panel.
        commonVideoView.setRate(playbackRate);
        speedText.setText(showText);
    }

    // 设置清晰度
    private void applyDefinitionFromPrefs() {
        setCurrentPlayDefinitionViewText(PrefUtils.getVideoDefinition(context));
    }

    // 设置清晰度展示的文字
    private void setCurrentPlayDefinitionViewText(int defType) {
        // Only types 1, 2 and 3 have labels; any other value leaves the current text as it is.
        switch (defType) {
            case 1:
                definitionText.setText("超清");
                break;
            case 2:
                definitionText.setText("高清");
                break;
            case 3:
                definitionText.setText("标清");
                break;
        }
    }

    /**
     * 初始化布局
     */
    private void initRootViews() {
        // The horizontal bottom bar is inflated before the vertical one, and this order fixes
        // their child positions in bottomContainer.
        LayoutInflater.from(context).inflate(R.layout.pc_course_video_top_layout, topContainer, true);
        LayoutInflater.from(context).inflate(R.layout.pc_course_video_bottom_horizontal_layout, bottomContainer, true);
        LayoutInflater.from(context).inflate(R.layout.pc_course_video_bottom_vertial_layout, bottomContainer, true);
        LayoutInflater.from(context).inflate(R.layout.pc_locked_seekbar_layout, lockedBottomLayout, true);

        // The root of the locked bar layout becomes lockedBottomView, which is shown and hidden as
        // one block when the lock changes.
        lockedBottomView = lockedBottomLayout.getChildAt(0);
        lockSeekBar = (SeekBar) lockedBottomLayout.findViewById(R.id.lock_sbar_controller);
        lockSeekBar.setPadding(0, 0, 0, 0);
        // All three seek bars share seekBarChangeListener, so dragging any of them goes through
        // the same base-class handling.
        lockSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // Child 0 is the horizontal bar and child 1 the vertical bar only because of the inflate
        // order above. The fields are set only when exactly these two children exist.
        if (bottomContainer.getChildCount() == 2) {
            horizontalBottomLayout = bottomContainer.getChildAt(0);
            portraitBottomLayout = bottomContainer.getChildAt(1);
        }
    }

    // 设置各 View 的点击事件
    private void initViews() {
        backButton = findViewById(R.id.icon_video_controller_back_img);
        titleText = (TextView) findViewById(R.id.icon_video_controller_title_view);
        shareButton = (ImageView) findViewById(R.id.icon_portrait_controller_share);
        toggleScreenButton = findViewById(R.id.btn_toggle_screen);
        horizontalSeekBar = (SeekBar) findViewById(R.id.sbar_controller);
        horizontalSeekBar.setPadding(0, 0, 0, 0);
        horizontalSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        portraitSeekBar = (SeekBar) findViewById(R.id.sbar_portrait_controller);
        portraitSeekBar.setPadding(0, 0, 0, 0);
        portraitSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        horizontalCurrentTimeText = (TextView) findViewById(R.id.tv_horizontal_controller_current_time);
        horizontalTotalTimeText = (TextView) findViewById(R.id.tv_horizontal_controller_total_time);
        portraitCurrentTimeText = (TextView) findViewById(R.id.tv_portrait_controller_current_time);
        portraitTotalTimeText = (TextView) findViewById(R.id.tv_portrait_controller_total_time);
        speedText = (TextView) findViewById(R.id.tv_horizontal_controller_speed);
        definitionText = (TextView) findViewById(R.id.tv_horizontal_controller_definition);
        videosButton = findViewById(R.id.chk_horizontal_controller_videos);
        playButton = (ImageView) findViewById(R.id.chk_horizontal_controller_start);
        portraitPlayButton = (ImageView) findViewById(R.id.icon_portrait_pause_btn);
        nextLessonButton = (ImageView) findViewById(R.id.chk_horizontal_controller_next_lesson);
        portraitReplayButton = (ImageView) findViewById(R.id.portrait_controller_replay_view);
        horizontalReplayButton = (ImageView) findViewById(R.id.horizontal_controller_replay_view);
        // Looked up again from lockedBottomView, with the same id that initRootViews used.
        lockSeekBar = (SeekBar) lockedBottomView.findViewById(R.id.lock_sbar_controller);

        // This runs before the lock checkbox exists, so isLockEnabled is false and landscape takes
        // the horizontal bar.
        updateLayoutForOrientation();

        // Sets the seek bar again from the current orientation after the layout update.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            seekBar = horizontalSeekBar;
        } else {
            seekBar = portraitSeekBar;
        }

        watchLectureText = (TextView) findViewById(R.id.tv_horizontal_controller_watchTxt);

        watchLectureText.setOnClickListener(this);
        toggleScreenButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        videosButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        portraitPlayButton.setOnClickListener(this);
        nextLessonButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        portraitReplayButton.setOnClickListener(this);
        horizontalReplayButton.setOnClickListener(this);

        // Both bars start hidden until the controller is shown.
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        shareButton.setOnClickListener(this);
    }

    // 判断控制栏是否要隐藏
    @Override
    public boolean performClick() {

        // Taps are swallowed while the top overlay, loading error or mobile-network notice is up.
        // A tap while a side panel is open only closes the panel and does not toggle the
        // controller.
        if(isOverlayVisible()) {
            return false;
        }
        if(rightLayout.getVisibility() == VISIBLE) {
            setRightViewVisible(false);
            return false;
        }
        return super.performClick();
    }

    // 判断是否页面处于可见状态
    private boolean isOverlayVisible(){
        // Each view is null-checked because the error and mobile-network views are inflated only
        // on first use.
        return ((topOverlayView!=null) && (topOverlayView.getVisibility() == VISIBLE))
                || ((loadingErrorView!=null) && (loadingErrorView.getVisibility() == VISIBLE))
                || ((mobileNetNoticeView!=null) && (mobileNetNoticeView.getVisibility() == VISIBLE));
    }

    @Override
    public void hideControllerImmediately() {
        super.hideControllerImmediately();
    }

    @Override
    protected void showControls() {
        super.showControls();
    }

    @Override
    protected void hideControls() {
        super.hideControls();
    }

    @Override
    protected void onSeekGestureEnd() {
        // After a seek gesture the title width is refit to the orientation, the replay buttons
        // give way to the play buttons, and the controller hides.
        boolean landscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        updateTitleWidth(landscape);
        setReplayViewVisible(false);

        hideController();
    }

    // 根据横竖屏切换底部布局
    public void updateLayoutForOrientation() {
        // Landscape keeps the checkbox's lock state: locked picks the thin bar, unlocked the
        // horizontal bar, and the lock column is shown. Portrait always shows the vertical bar,
        // closes the side panels and hides the lock column.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            if(isLockEnabled()) {
                seekBar = lockSeekBar;
                lockedBottomView.setVisibility(VISIBLE);
            }else {
                seekBar = horizontalSeekBar;
                horizontalBottomLayout.setVisibility(VISIBLE);
            }
            portraitBottomLayout.setVisibility(GONE);
            if(lectureTitleBar!=null && topOverlayView.getVisibility()==VISIBLE) {
                updateTitleWidth(true);
            }
            updateTitleWidth(true);
            setLockedRightLayoutVisible(true);
        }else {
            seekBar = portraitSeekBar;
            portraitBottomLayout.setVisibility(VISIBLE);
            horizontalBottomLayout.setVisibility(GONE);
            lockedBottomView.setVisibility(GONE);
            setRightViewVisible(false);
            if(lectureTitleBar!=null && topOverlayView.getVisibility()==VISIBLE) {
                updateTitleWidth(false);
            }

            // Clearing the checkbox fires its change listener only if it was checked. In that case
            // it reports onSetLockEnable(false) and runs setBottomLayoutByLockState(false).
            setVideoLockState(false);
            setLockedRightLayoutVisible(false);
        }

        // Progress is refreshed at once so the newly chosen bar shows the current position.
        updateProgress();
    }

    // 根据横竖屏调整标题宽度
    private void updateTitleWidth(boolean isLandspace) {
        // Only adjusts while the top overlay is visible. Landscape uses half the screen width, so
        // 1080 px gives 540 px; portrait uses the full width minus 20 dp converted to pixels.
        if(topOverlayView!=null && topOverlayView.getVisibility() == VISIBLE) {
            if(isLandspace) {
                ViewGroup.LayoutParams lp = lectureTitleBar.getLayoutParams();
                lp.width = DisplayUtils.getScreenWidth(context) / 2;
                lectureTitleBar.setLayoutParams(lp);
            }else {
                ViewGroup.LayoutParams lp = lectureTitleBar.getLayoutParams();
                lp.width = DisplayUtils.getScreenWidth(context)
                        - DisplayUtils.dip2px(context, 20f);
                lectureTitleBar.setLayoutParams(lp);
            }
        }
    }

    public boolean isLocalPath(String videoUrl) {
        // Any non-empty string that does not start with http counts as local, so https URLs are
        // also treated as remote; an empty or null string is not local.
        return !TextUtils.isEmpty(videoUrl) && !videoUrl.startsWith("http");
    }

    // 重置消息处理
    @Override
    public void release() {
        super.release();
        // Removing every message from delayedHandler also stops the five-minute upload loop that
        // message 6 reposts; the next-lesson countdown is cancelled as well.
        Handler handler = delayedHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (nextLessonTimer != null) {
            nextLessonTimer.cancel();
        }
    }

    // 有遮挡页面时不切换控制栏
    @Override
    protected void toggleControllerVisibility() {
        // While an overlay covers the video, a tap leaves the controller unchanged. Otherwise the
        // play icons are refreshed from the player after the toggle.
        if (!isOverlayVisible()) {
            super.toggleControllerVisibility();
            setPlayStatus(commonVideoView.isPlaying());
        }
    }

    protected void setContentViewVisible(boolean isVisible) {
        // Showing only reveals the container, so callers must make the child they want visible
        // themselves. Hiding also hides every child overlay, so the next show starts with none of
        // them visible.
        if (isVisible) {
            contentContainer.setVisibility(VISIBLE);
        } else {
            contentContainer.setVisibility(GONE);
            if (lectureView != null) {
                lectureView.setVisibility(GONE);
            }
            if(topOverlayView!=null) {
                topOverlayView.setVisibility(GONE);
            }
            if(loadingErrorView!=null) {
                loadingErrorView.setVisibility(GONE);
            }
            if(mobileNetNoticeView!=null) {
                mobileNetNoticeView.setVisibility(GONE);
            }
        }
    }

    private void showLectureView() {
        // The lecture view is created once and added to the content container. Taps on it go
        // through performClick, so they follow the same overlay and panel rules.
        if (lectureView == null) {
            lectureView = new LectureView(context);
            contentContainer.addView(lectureView);
            lectureView.setLactureOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CourseDetailMediaController.this.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The content is loaded again on every show, using the text last set by loadLectureContent
        // and whether the source is local.
        boolean isLocalPath = commonVideoView.isLocalSource();
        lectureView.loadContent(lectureContent, isLocalPath);
        lectureView.setVisibility(VISIBLE);
        contentContainer.setVisibility(VISIBLE);
    }

    public void showIndicator() {
        // Cancelling and dropping the QR timer also stops setRightViewVisible from bringing the
        // image back later.
        if (qrCodeTimer != null) {
            qrCodeTimer.cancel();
            qrCodeTimer = null;
        }
        qrCodeImage.setVisibility(GONE);
    }

    public void hideIndicator() {
        definitionText.setVisibility(GONE);
    }

    public void updateNetSpeed() {
        // Only acts while the lecture is open. It closes the lecture and calls togglePlayPause to
        // resume, because opening the lecture paused playback, then restores the lecture caption.
        if ((lectureView != null) && (lectureView.getVisibility() == VISIBLE)) {
            setContentViewVisible(false);
            togglePlayPause();
            watchLectureText.setText("看讲义");
        }
    }

    /**
     * Saves the current lesson's position. With a duration of 600000 ms and a position of 597000
     * ms, 3000 ms remain, so 0 is stored; a position of 300000 ms stores 300000. Type 1 records
     * use courseCategoryId and recordSource. Other records take the category from the stored
     * Course, and nothing is saved when that course is not found.
     */
    public void saveCurrentPlayRecord() {
        if (currentRecord == null) {
            return;
        }
        long position = getCurrentPosition();
        // The record in memory keeps the exact position even when the saved value is reset to 0.
        currentRecord.currentPosition = position;
        long videoLength = getDuration();
        long posTime = videoLength - position;
        // 保存播放记录，若课程仅剩余5秒播放结束，则从0开始播放
        long lastPlayTime = (posTime < 5000) ? 0 : position;
        if (playRecordType == 1) {
            DbStore.getInstance()
                    .getPlayRecordStorage()
                    .saveRecordWithLiveProduct(currentRecord.mLessonId, currentRecord.mCourseId,
                            courseCategoryId,
                            String.valueOf(userId),
                            lastPlayTime,
                            currentRecord.videoName, currentRecord.categoryName, currentRecord.className,
                            System.currentTimeMillis(), playRecordType, currentRecord.mGoodsId, recordSource);
        } else {
            Course
                    course =
                    DbStore.getInstance()
                            .getCourseStorage()
                            .getCourse(currentRecord.mCourseId, userId);
            if (course != null) {
                int categoryId = course.second_category;
                DbStore.getInstance()
                        .getPlayRecordStorage()
                        .saveRecord(currentRecord.mLessonId, currentRecord.mCourseId, categoryId,
                                String.valueOf(userId),
                                lastPlayTime,
                                currentRecord.videoName,
                                currentRecord.categoryName, currentRecord.className,
                                System.currentTimeMillis(), playRecordType,
                                currentRecord.mGoodsId);
            }
        }
    }

    // 设置 position
    public void setStartPosition(int startPosition) {

        // Stores the position on the player and on the record; a null player or a null record only
        // skips its own part.
        if (commonVideoView != null) {
            commonVideoView.setPosition(startPosition);
        }

        if (currentRecord != null) {
            currentRecord.startPlayPosition = startPosition;
        }
    }

    // 恢复播放的状态
    private void restoreStartPosition() {

        // Only positive lesson ids are looked up, using a uid fetched fresh from the account
        // service. The last stored record gives the start position, narrowed to int, and a lesson
        // with no record starts at 0.
        if ((currentRecord != null) && (currentRecord.mLessonId > 0)) {
            PlayRecord
                    startPlayRecord =
                    DbStore.getInstance()
                            .getPlayRecordStorage()
                            .getLastRecord(String.valueOf(ServiceFactory.getAccountService().getUid()),
                                    currentRecord.mLessonId);
            if (startPlayRecord != null) {
                setStartPosition((int) startPlayRecord.getPosition());
            } else {
                setStartPosition(0);
            }
        }
    }

    public void loadLectureContent() {

        // The lecture button stays hidden and the text stays cleared while the background lookup
        // runs, so the previous lesson's text is not offered in the meantime.
        watchLectureText.setVisibility(INVISIBLE);
        lectureContent = "";

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                // Runs on an io thread. A local source reads the lecture text from the media
                // player at the current position; an online source passes the record's draftUrl
                // through Html.fromHtml and keeps the plain text.
                if (commonVideoView.isLocalSource()) {
                    String mediaLectureContent = getIJKMediaFileLectureContent();
                    if (!TextUtils.isEmpty(mediaLectureContent)) {
                        lectureContent = mediaLectureContent;
                    }
                } else if ((currentRecord != null) && (!TextUtils.isEmpty(
                        currentRecord.draftUrl))) {
                    lectureContent = Html.fromHtml(currentRecord.draftUrl).toString();
                }

                if (!TextUtils.isEmpty(lectureContent)) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure is only logged, and the lecture button stays hidden.
                YLog.e(this, e);
            }

            @Override
            public void onNext(Boolean hasLecture) {

                // Only a true result shows the button; false leaves it hidden.
                if (hasLecture) {
                    watchLectureText.setVisibility(VISIBLE);
                }
            }
        });
    }

    public void pauseIfPlaying() {
        // togglePlayPause works as a pause here because this branch runs only while playing; the
        // icons are then refreshed from the player's new state.
        if ((commonVideoView != null) && (commonVideoView.isPlaying())) {
            togglePlayPause();
            setPlayStatus(commonVideoView.isPlaying());
        }
    }

    public boolean isVideoPlaying() {
        return commonVideoView != null && commonVideoView.isPlaying();
    }

    /** Whether url is the one the player has open. */
    public boolean isCurrentPlayUrl(String url) {
        // Uses exact string equality, so a null url or a missing player gives false.
        return commonVideoView != null && url != null && url.equals(commonVideoView.getVideoPath());
    }

    public CourseRecordDetailBean getCurrentCourseRecordDetailBean() {

        return currentRecord;
    }

    public long getCurrentPosition() {
        if (commonVideoView != null) {
            return commonVideoView.getCurrentPosition();
        }

        return 0;
    }

    public long getDuration() {
        if (commonVideoView != null) {
            return commonVideoView.getDuration();
        }

        return 0;
    }

    public long getCurrentVideoSecondsLength() {
        if (commonVideoView != null) {
            // Integer division drops the remainder, so 125999 ms reports 125 seconds.
            return commonVideoView.getDuration() / 1000;
        }

        return 0;
    }

    public String getIJKMediaFileLectureContent() {
        String lectureDraft = null;
        // The cast expects the view to be backed by an IJKMediaPlayer. A null player or a null
        // parameter list returns null.
        IJKMediaPlayer
                player =
                (IJKMediaPlayer) commonVideoView.getMediaPlayer();

        if (player == null) {
            return lectureDraft;
        }

        List<WarePara> warePara = player.getWareParas();
        if (warePara == null) {
            return lectureDraft;
        }

        // Picks the first entry whose time is later than the current whole second. With times 30,
        // 90 and 150 and a position of 95000 ms, sec is 95 and the entry at 150 gives the text. If
        // there is no later entry, or its content is empty, the result is null.
        long currentPosition = player.getCurrentPosition();
        long sec = currentPosition / 1000;

        WarePara target = null;

        for (int i = 0; i < warePara.size(); i++) {
            WarePara tmpWare = warePara.get(i);
            if ((tmpWare != null) && (sec < tmpWare.time)) {
                target = tmpWare;
                break;
            }
        }

        if ((target != null) && (target.contentLength > 0)) {
            lectureDraft = new String(target.content, 0, target.contentLength);
        }

        return lectureDraft;
    }

    /* 显示二维码的控件 */
    private void showQrCodeOverlay() {
        // Clearing the drawable first keeps the previous image from showing while Glide loads the
        // new URL.
        qrCodeImage.setImageDrawable(null);
        qrCodeImage.setVisibility(VISIBLE);
            Glide.with(getContext()).load(qrCodeImageUrl).into((qrCodeImage));
        // Any running display window is cancelled so that only one timer can hide the image.
        if(qrCodeTimer!=null) {
            qrCodeTimer.cancel();
            qrCodeTimer = null;
        }

        // Runs for 20001 ms: a bit over 20 seconds so the final tick is not lost. After it, the
        // image hides and, with the timer dropped, setRightViewVisible does not show it again.
        qrCodeTimer = new CountDownTimer(20001, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                qrCodeTimer = null;
                hideQrCode();
            }
        };

        qrCodeTimer.start();
    }

    // 播放到第25秒时展示二维码
    @Override
    protected long updateProgress() {
        long position = super.updateProgress();
        // Fires for any position from 25000 to 25999 ms, since position/1000 must equal 25, and
        // only while armed and with a non-empty URL. Clearing qrCodePending stops further progress
        // ticks in that second from showing it again. Each display adds one to a per-category show
        // count kept in prefs.
        if (position / 1000 == 25 && qrCodePending && !TextUtils.isEmpty(qrCodeImageUrl)) {
            int showCount = PrefUtils.getCourseQrcodeShowCount(context, courseCategoryId);
            PrefUtils.setCourseQrcodeShowCount(context, courseCategoryId, showCount + 1);
            showQrCodeOverlay();
            qrCodePending = false;
        }
        return position;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public void resetToReplayState() {

        // Shows the replay buttons and drops any lock so the full bars come back before the
        // controller is shown.
        setReplayViewVisible(true);
        setVideoLockState(false);
        showControllerAndCancelHide();
    }

    public void showSeeMoreButton() {
        // Slides in from the left; scheduleProgressUpdate slides it out, and the slide-out
        // listener hides it.
        seeMoreButton.startAnimation(slideInAnimation);
        seeMoreButton.setVisibility(VISIBLE);
    }

    public void setSeeMoreClickListener(View.OnClickListener seeMoreClickListener) {
        this.seeMoreClickListener = seeMoreClickListener;
    }

    public void scheduleProgressUpdate() {
        // Only a visible button is animated out, and the listener sets it GONE when the slide
        // ends. setPlayVideoPath calls this on every lesson load.
        if (seeMoreButton.getVisibility() == VISIBLE) {
            seeMoreButton.startAnimation(slideOutAnimation);
        }
    }

    public void scheduleNetSpeedRefresh() {
        videosButton.setVisibility(View.GONE);
    }

    public boolean isLockEnabled() {
        // False until the checkbox is created, which happens on the first full-screen toggle from
        // portrait.
        return (lockCheckBox != null) && (lockCheckBox.isChecked());
    }

    private void setVideoLockState(boolean enableState) {
        if (lockCheckBox != null) {
            lockCheckBox.setChecked(enableState);
        }
    }

    /**
     * Picks the icon pair for both bars from the playing state, so the landscape and portrait
     * buttons stay in step.
     */
    public void setPlayStatus(boolean isPlaying) {
        if(isPlaying) {
            playButton.setImageResource(R.mipmap.pc_horizontal_media_controller_play_icon);
            portraitPlayButton.setImageResource(R.mipmap.pc_vertical_media_controller_play_icon);
        }else {
            playButton.setImageResource(R.mipmap.pc_horizontal_media_controller_pause_icon);
            portraitPlayButton.setImageResource(R.mipmap.pc_vertical_media_controller_pause_icon);
        }
    }

    public int getCurrentCourseIndex() {
        return currentCourseIndex;
    }

    @Override
    public IVideoPlayer getVideoPlayer() {
        if (commonVideoView != null) {
            return commonVideoView.getMediaPlayer();
        }

        return null;
    }

    public void setQrCodeImageUrl(String qrCodeImageUrl) {
        // Arms the one-time display that updateProgress performs at the 25 second mark.
        this.qrCodeImageUrl = qrCodeImageUrl;
        qrCodePending = true;
    }

    public void setOnShareImageClickListener(OnShareImageClickListener shareImageClickListener) {
        this.shareImageClickListener = shareImageClickListener;
    }

    @Override
    protected void onDurationChanged(long duration) {
        // Only the labels for the current orientation are written; the other set keeps its old
        // text until an update arrives in its orientation.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
                horizontalTotalTimeText.setText(StringUtils.generateTime(duration));
            } else {
            portraitTotalTimeText.setText(StringUtils.generateTime(duration));
        }
    }

    @Override
    protected void onProgressUpdate(long position) {

        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalCurrentTimeText.setText(StringUtils.generateTime(position));
        } else {
            portraitCurrentTimeText.setText(StringUtils.generateTime(position));
        }
    }

    @Override
    protected void handleDelayedMessage(CommonVideoController controller, Message msg) {

        // The base class handles the message first. Message 6, when the device is connected and a
        // listener is set, triggers an upload and posts itself again after 300000 ms. When offline
        // or without a listener it is not posted again, which ends the loop. Message 8 reports the
        // start of a seek bar drag.
        super.handleDelayedMessage(controller, msg);
        switch (msg.what) {
            case 6: {
                if (NetworkUtils.isNetConnected(context)) {
                    if (this.mediaControlClickListener != null) {
                        this.mediaControlClickListener.onUploadByIntervalHandler();
                        this.delayedHandler.sendMessageDelayed(
                                this.delayedHandler.obtainMessage(6),
                                5 * 60 * 1000);
                    }
                }

                break;
            }

            case 8: {
                if (mediaControlClickListener != null) {
                    mediaControlClickListener.onStartDragSeekBar();
                }
                break;
            }
        }
    }

    private int getVideoSourceType(String videoUrl) {
        // Returns 1 for a local path and 2 for an empty or http-prefixed string, so a file path
        // gives 1 and an https URL gives 2. setPlayVideoPath asks for mobile-network consent only
        // when the type is not 1.
        int ret = 2;

        if (TextUtils.isEmpty(videoUrl) || (videoUrl.startsWith("http"))) {
            ret = 2;
        } else {
            ret = 1;
        }
        return ret;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Opening the lecture pauses playback and hides the controller. Closing it calls
        // togglePlayPause to resume and restores the caption.
        if (id == R.id.tv_horizontal_controller_watchTxt) {
            if ((lectureView != null) && (lectureView.getVisibility() == VISIBLE)) {
                togglePlayPause();
                setContentViewVisible(false);
                watchLectureText.setText("看讲义");
            } else {
                watchLectureText.setText("看视频");
                showLectureView();
                pauseAndHideController();
            }
        }else if(id == R.id.btn_toggle_screen) {
            // In landscape the press leaves full screen, so any open lecture is closed and the
            // lock is cleared first. In portrait the lock checkbox is created once, before the
            // host switches to full screen.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                updateNetSpeed();
                setVideoLockState(false);
            }else {
                if(lockCheckBox==null) {
                    setupLockCheckBox();
                }
            }
            if(mediaControlClickListener!=null) {
                mediaControlClickListener.onFullScreenClick();
            }
        }else if(id == R.id.tv_horizontal_controller_speed) {
            // Each panel button hides the lock column, closes every panel and then opens the side
            // layout again, so only the chosen panel is visible.
            setLockedRightLayoutVisible(false);
            setRightViewVisible(false);
            setRightViewVisible(true);

            if(speedPanel==null) {
                BaseVideoPlaySpeedView speedView = new BaseVideoPlaySpeedView(context);
                rightLayout.addView(speedView);

                // The panel is built once. Choosing a speed logs a stat event for its label,
                // applies the rate to the player, updates playbackRate so later lesson loads reuse
                // it, and closes the panel.
                speedView.setOnCourseVideoSpeedItemClickListener((final float speed, final String showText) -> {
                    switch (showText){
                        case "0.8X" :
                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click0.8x");
                            break;
                        case "1.0X" :
                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click1.0x");
                            break;
                        case "1.2X" :
                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click1.2x");
                            break;
                        case "1.3X" :
                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click1.3x");
                            break;
                        case "1.5X" :
                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click1.5x");
                            break;
                        case "2.0X" :
                            StatAgent.onEvent(getContext(), "FullScreen_SpeedPlayback_click2.0x");
                            break;
                    }
                    playbackRate = speed;
                    commonVideoView.setRate(speed);
                    speedText.setText(showText);
                    setRightViewVisible(false);
                });
                // The initial selection comes from the stored pref, not from playbackRate.
                speedView.setCurrentSelectedView(PrefUtils.getMediaPlaySpeed(context));
                speedPanel = rightLayout.findViewById(R.id.course_horizontal_video_speed_root_view);
            }
            speedPanel.setVisibility(View.VISIBLE);
        }else if(id == R.id.tv_horizontal_controller_definition) {
            setLockedRightLayoutVisible(false);
            setRightViewVisible(false);
            setRightViewVisible(true);
            if (definitionPanel == null) {
                definitionView = new CourseVideoDefinitionView(context);
                rightLayout.addView(definitionView);
                // clarity 的回调事件
                definitionView.setOnCourseVideoDefinitionClickListener(new CourseVideoDefinitionView.OnCourseVideoDefinitionClickListener() {
                    @Override
                    public void onCourseVideoDefinitionClick(int definition) {

                        // With no record there is nothing to switch, so the choice is ignored.
                        if (currentRecord == null) {
                            return;
                        }
                        setCurrentPlayDefinitionViewText(definition);
                        PrefUtils.setVideoDefinition(context, definition);
                        // The chosen type picks the record's high, middle or standard URL. The
                        // position is saved before setPlayVideoPath(false) reloads, so
                        // restoreStartPosition can read it back and playback resumes near the same
                        // point.
                        switch (definition) {
                            case 1:
                                StatAgent.onEvent(getContext(), "FullScreen_VideoResolution_clickUltra");
                                currentRecord.videoUrl = currentRecord.highUrl;
                                break;
                            case 2:
                                StatAgent.onEvent(getContext(), "FullScreen_VideoResolution_clickHD");
                                currentRecord.videoUrl = currentRecord.middleUrl;
                                break;
                            case 3:
                                StatAgent.onEvent(getContext(), "FullScreen_VideoResolution_clickSD");
                                currentRecord.videoUrl = currentRecord.standUrl;
                                break;
                        }
                        saveCurrentPlayRecord();
                        setPlayVideoPath(false);
                        setRightViewVisible(false);
                    }
                });
                definitionPanel = rightLayout.findViewById(R.id.course_horizontal_definition_root_view);
            }
            // Refreshed every time the panel opens, so the options match the current record's URLs
            // and the stored pref.
            if (definitionView != null) {
                if (currentRecord != null) {
                    definitionView.updateDefinitions(currentRecord.highUrl,
                            currentRecord.middleUrl,
                            currentRecord.standUrl,
                            PrefUtils.getVideoDefinition(context));
                }
            }

            definitionPanel.setVisibility(View.VISIBLE);
        }else if(id == R.id.chk_horizontal_controller_videos) {
            setLockedRightLayoutVisible(false);
            setRightViewVisible(false);
            setRightViewVisible(true);

            // The lesson list is inflated and wired once; an item click notifies the host and then
            // switches lessons. Later opens only move the selection to the current lesson.
            if(videosPanel==null) {
                LayoutInflater.from(context).inflate(R.layout.pc_course_horizontal_videos_list_layout, rightLayout, true);
                videosPanel = rightLayout.findViewById(R.id.course_horizontal_videos_list_root_view);
                RecyclerView videosList = (RecyclerView) rightLayout.findViewById(R.id.course_horizontal_videos_recycler_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setAutoMeasureEnabled(true);
                videosList.setLayoutManager(layoutManager);
                videosAdapter = new HorizontalVideosListAdapter(context);
                videosAdapter.setData(courseRecordList);
                videosList.setAdapter(videosAdapter);
                videosAdapter.setItemClickListener(new HorizontalVideosListAdapter.OnHorizontalItemVideoClickListener() {
                    @Override
                    public void onHorizontalItemClick(int pos) {
                        if (mediaControlClickListener != null) {
                            mediaControlClickListener.onVideosItemListClick(pos);
                        }
                        setPlayVideoByPos(pos);
                    }
                });
                if(currentRecord!=null) {
                    videosAdapter.setSelectedId(currentRecord.mLessonId);
                }
            }else {
                if(videosAdapter!=null && currentRecord!=null) {
                    videosAdapter.setSelectedId(currentRecord.mLessonId);
                    videosAdapter.notifyDataSetChanged();
                }
            }
            videosPanel.setVisibility(View.VISIBLE);
        }else if(id == R.id.chk_horizontal_controller_start
                || id == R.id.icon_portrait_pause_btn) {
            // The landscape and portrait play buttons share this one toggle.
            togglePlayPause();
        } else if (id == R.id.chk_horizontal_controller_next_lesson) {
            playNextLesson();
        } else if (id == R.id.icon_video_controller_back_img) {
            // Going back from landscape closes any open lecture and resumes playback before the
            // host handles the back press.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                updateNetSpeed();
            }
            if(mediaControlClickListener!=null) {
                mediaControlClickListener.onBackClick();
            }
        } else if (id == R.id.course_video_play_homework_enter_view) {

            if (mediaControlClickListener != null) {
                mediaControlClickListener.onEnterHomeworkClick();
            }
        } else if (id == R.id.portrait_controller_replay_view
                || id == R.id.horizontal_controller_replay_view) {
            // Replay cancels any pending next-lesson countdown, so the countdown cannot switch
            // lessons after the reload starts.
            if (nextLessonTimer != null) {
                nextLessonTimer.cancel();
            }
            setPlayVideoPath(true);
        } else if(id == R.id.icon_portrait_controller_share) {
            if (shareImageClickListener != null) {
                shareImageClickListener.onShareClick();
            }
        } else if (id == R.id.btn_see_more) {
            if (seeMoreClickListener != null) {
                seeMoreClickListener.onClick(v);
            }
        }

        // Every click is passed to the click-tracking helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void playNextLesson() {
        // The index moves only when a later lesson exists. With 5 lessons, index 3 moves to 4,
        // while index 4 shows the last-lesson toast; a null or empty list does nothing. The old
        // lesson's progress is saved before currentRecord switches.
        int courseIndex = currentCourseIndex;

        if ((courseRecordList!=null) && (courseRecordList.size() > 0)) {
            if (courseIndex < (courseRecordList.size() - 1)) {
                currentCourseIndex = ++courseIndex;
                CourseRecordDetailBean courseDetail = courseRecordList.get(courseIndex);
                // A next lesson with no online URL shows a toast and returns before any save or
                // reload.
                if(!courseDetail.hasOnlineUrl()) {
                    ToastUtil.showToast(getContext(), "下一讲视频资源异常！");
                    return;
                }
                if(mediaControlClickListener!=null) {
                    mediaControlClickListener.onNextPlayLessonClick(currentCourseIndex);
                }
                saveCurrentPlayRecord();
                this.currentRecord = courseRecordList.get(currentCourseIndex);
                setPlayVideoPath(true);
            } else {
                ToastUtil.showToast(getContext(), "当前已是最后一讲！");
            }
        }
    }

    /**
     * Sets the record and, when asked, moves currentCourseIndex to the first list entry with the
     * same lesson id. With no match or no list, the old index stays.
     */
    public void setRecordAndSyncIndex(CourseRecordDetailBean recordBean, boolean syncIndex) {
        this.currentRecord = recordBean;
        if(syncIndex) {
            if((courseRecordList!=null) && (courseRecordList.size() > 0)) {
                for(int i = 0; i < courseRecordList.size(); ++i) {
                    if(currentRecord.mLessonId == courseRecordList.get(i).mLessonId) {
                        currentCourseIndex = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Needs a non-null currentRecord. Overlays are cleared first. On a mobile network, a non-local
     * source stops here and shows the consent notice unless mobile playback was already allowed.
     * Otherwise the title, start time and saved position are set, the TimeKeeper is created once
     * or rebound to the new lesson, and the URL and current rate go to the player.
     */
    public void setPlayVideoPath(boolean autoPlay) {

        // A reload stops any next-lesson countdown so it cannot jump ahead during the load.
        cancelNextLessonTimer();

        if (contentContainer != null) {
            setContentViewVisible(false);
            // 移动网络下播放在线视频需用户确认
            if(NetworkUtils.isMobileNetwork(context)
                    && getVideoSourceType(currentRecord.resolveVideoUrl()) != 1) {
                if(!ServiceFactory.getAppService().isAllowMobileNetPlayVideo(context)) {
                    showMobileNetNotice();
                    return;
                }
            }
        }

        setReplayViewVisible(false);
        scheduleProgressUpdate();

        if (playRecordType == 1) {
            titleText.setText("回放：" + currentRecord.videoName);
        } else {
            titleText.setText(currentRecord.videoName);
        }

        startPlayTime = System.currentTimeMillis();
        // The saved position is stored on the player before the new path is set.
        restoreStartPosition();

        TimeKeeper timeKeeper = getTimeKeeper();
        if (null == timeKeeper) {
            timeKeeper = new TimeKeeper(context,
                    buildTimeKeeperBean(currentRecord.mLessonId, currentRecord.mCourseId));
            setTimeKeeper(timeKeeper);
        } else {
            // An existing TimeKeeper is stopped before it receives the new lesson's bean.
            timeKeeper.stop();
            timeKeeper.setBean(
                    buildTimeKeeperBean(currentRecord.mLessonId, currentRecord.mCourseId));
        }
        onHideRequested();
        commonVideoView.setVideoPath(currentRecord.resolveVideoUrl());
        // The rate is applied again after the path so the new source plays at the chosen speed.
        commonVideoView.setRate(playbackRate);

        if (autoPlay) {
            resetTips();
        }
        // The lecture text is looked up again for each lesson.
        loadLectureContent();
    }

    public void showMobileNetNotice() {
        // Playback is paused before the notice appears. The notice is inflated once; its root
        // click listener absorbs taps so they do not reach the views beneath it, and the continue
        // button stores consent and then reloads with autoplay.
        pauseIfPlaying();
        hideTips();

        if (mobileNetNoticeView == null) {
            LayoutInflater.from(context).inflate(R.layout.pc_course_video_mobile_net_notice_layout, contentContainer, true);
            mobileNetNoticeView = contentContainer.findViewById(R.id.course_video_mobile_net_notice_root_view);
            mobileNetNoticeView.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            contentContainer.findViewById(R.id.course_video_mobile_net_continue_view).setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {

                    ServiceFactory.getAppService().setIsAllowMobileNetPlayVideo(context, true);
                    if (currentRecord != null) {
                        setPlayVideoPath(true);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The container is shown after the notice because setContentViewVisible(true) only reveals
        // the container itself.
        mobileNetNoticeView.setVisibility(View.VISIBLE);
        setContentViewVisible(true);
    }

    public void showLoadingError() {
        hideTips();

        // Later calls must set the view VISIBLE again because setContentViewVisible(false) hides
        // it on every load. Retry reloads only when there is a network connection and a current
        // record.
        if (loadingErrorView == null) {
            LayoutInflater.from(context).inflate(R.layout.pc_course_video_loading_error_layout, contentContainer, true);
            loadingErrorView = contentContainer.findViewById(R.id.course_video_loading_error_root_view);
            contentContainer.findViewById(R.id.course_video_loading_error_retry_view).setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {

                    if (NetworkUtils.isNetConnected(getContext())) {
                        if (currentRecord != null) {
                            setPlayVideoPath(true);
                        }
                    } else {
                        ToastUtil.showToast(getContext(), "当前无网络！");
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            loadingErrorView.setVisibility(View.VISIBLE);
        }

        setContentViewVisible(true);
    }

    private TimeKeeperBean buildTimeKeeperBean(int lessonId, int categoryId) {
        // Starts with state 0 and zeroed times and length. The second argument is written as
        // course_id, and setPlayVideoPath passes mCourseId there.
        TimeKeeperBean timeKeeperBean = new TimeKeeperBean();
        timeKeeperBean.setState(0);
        timeKeeperBean.setStart_time(0L);
        timeKeeperBean.setEnd_time(0L);
        timeKeeperBean.setPlay_length(0L);
        timeKeeperBean.setLesson_id(lessonId);
        timeKeeperBean.setCourse_id(categoryId);
        timeKeeperBean.setUser_id(String.valueOf(userId));
        return timeKeeperBean;
    }

    public void setPlayVideoByPos(int pos) {
        // Needs a current record and a pos within courseRecordList. The lesson name is shown in a
        // toast and the index is updated every time. A reload happens only when the lesson id
        // differs, after the old lesson's progress is saved; picking the lesson already playing
        // just closes the panel.
        if(currentRecord == null) {
            return;
        }
        ToastUtil.showToast(getContext(), courseRecordList.get(pos).videoName);
        currentCourseIndex = pos;
        if(currentRecord.mLessonId != courseRecordList.get(pos).mLessonId){
            saveCurrentPlayRecord();
            currentRecord = courseRecordList.get(pos);
            setPlayVideoPath(true);
        }
        if (videosAdapter != null) {
            videosAdapter.setSelectedId(currentRecord.mLessonId);
            videosAdapter.notifyDataSetChanged();
        }
        setRightViewVisible(false);
    }

    private void setupLockCheckBox() {
        lockCheckBox = new CheckBox(context);
        // The default button drawable is replaced by a transparent color, so only the state
        // selector background is drawn.
        lockCheckBox.setChecked(false);
        lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A check change notifies the host first and then swaps the bottom bar.
                if (mediaControlClickListener != null) {
                    mediaControlClickListener.onSetLockEnable(isChecked);
                }

                setBottomLayoutByLockState(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        lockCheckBox.setButtonDrawable(new ColorDrawable(0));
        lockCheckBox.setBackground(context.getResources().getDrawable(R.drawable.video_lock_state_selector));
        lockedRightContainer.addView(lockCheckBox);
        // addView gives the checkbox default params from lockedRightContainer, which lets the
        // RelativeLayout cast succeed. The checkbox is centered vertically with a 25 dp right
        // margin.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lockCheckBox.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = DisplayUtils.dip2px(context, 25f);
        lockCheckBox.setLayoutParams(lp);
    }

    protected void setRightViewVisible(boolean isVisible) {
        if(isVisible) {
            rightLayout.setVisibility(View.VISIBLE);
            // An open panel hides the QR code. Closing the panels brings it back only while its 20
            // second timer is still running.
            hideQrCode();
        }else {
            rightLayout.setVisibility(View.GONE);
            // Panels that were never built are still null and are skipped.
            if(speedPanel!=null) {
                speedPanel.setVisibility(View.GONE);
            }
            if(definitionPanel!=null) {
                definitionPanel.setVisibility(View.GONE);
            }
            if(videosPanel!=null) {
                videosPanel.setVisibility(View.GONE);
            }
            if(qrCodeTimer != null) {
                showQrCode();
            }
        }
    }

    public void setLockedRightLayoutVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the column's space in the layout.
        if(isVisible) {
            lockedRightContainer.setVisibility(VISIBLE);
        }else {
            lockedRightContainer.setVisibility(INVISIBLE);
        }
    }

    private void setReplayViewVisible(boolean isVisible) {
        // The horizontal play button goes INVISIBLE so its space is kept, while the portrait one
        // goes GONE; each branch swaps play and replay on both bars together.
        if(isVisible) {
            horizontalReplayButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            portraitReplayButton.setVisibility(View.VISIBLE);
            portraitPlayButton.setVisibility(View.GONE);
        }else {
            playButton.setVisibility(View.VISIBLE);
            horizontalReplayButton.setVisibility(View.INVISIBLE);
            portraitPlayButton.setVisibility(View.VISIBLE);
            portraitReplayButton.setVisibility(View.GONE);
        }
    }

    public void setCourseRecordBeansList(List<CourseRecordDetailBean> courseRecordList) {

        // If the panel is already built, its adapter is refreshed; otherwise the list reaches the
        // adapter when the panel is first opened.
        this.courseRecordList = courseRecordList;
        if (videosAdapter != null) {
            videosAdapter.setData(courseRecordList);
            videosAdapter.notifyDataSetChanged();
        }
    }

    public void setOnCourseMediaControlClickListener(OnCourseMediaControlClickListener listener) {
        // The same listener can also be set through the public field.
        mediaControlClickListener = listener;
    }
}

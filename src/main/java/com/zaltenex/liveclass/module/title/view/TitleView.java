/*
 * Fragment that draws the live class title bar and turns its taps into bus events. onCreateView
 * binds the widgets and listeners, attaches itself to the presenter, which pushes the current
 * state at once, and then pulls the title and count. Notices take two paths: the full list drives
 * a notice button and popup, and the first notify notice plays in a marquee. When the marquee
 * ends, it posts an ignore event for the notice last shown. onDestroyView releases the presenter,
 * so pushes stop until the next onCreateView.
 */
package com.zaltenex.liveclass.module.title.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.courseware.message.DownloadCoursewareEvent;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;
import com.zaltenex.liveclass.module.danmaku.message.ChangeDanmakuEnableEvent;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.liveclass.module.notice.message.IgnoreNoticeEvent;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.liveclass.module.signal.widget.SignalView;
import com.zaltenex.liveclass.module.title.widget.MarqueeNotice;
import com.zaltenex.liveclass.module.title.widget.NoticePopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TitleView extends Fragment implements TitleContract.View {

    private TitleContract.Presenter presenter;

    private SignalView signalView;
    private TextView classNameText;
    private TextView countText;
    private View cartView;
    private View couponView;
    private View coursewareView;
    private CheckBox danmakuCheckBox;
    private View noticeButton;
    private View settingView;
    private View shareView;

    private NoticePopup noticePopup;
    private MarqueeNotice marqueeNotice;

    /**
     * Starts empty so updateNoticeButton works before the first setNotices, then holds the list
     * reference passed to setNotices.
     */
    private List<Notice> notices = new ArrayList<>();
    /**
     * Notice last passed to showNotice, used for the link click and the ignore event; null until
     * the first notice is shown.
     */
    private Notice currentNotice;

    /**
     * Must be called before the view is created, because onCreateView calls presenter.setView.
     */
    public void setPresenter(TitleContract.Presenter presenter) {
        CLog.info("LC:TitleView", "setPresenter");
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        CLog.info("LC:TitleView", "onCreateView");

        View rootView = inflater.inflate(R.layout.lc_fragment_title, container, false);

        signalView = (SignalView) rootView.findViewById(R.id.lc_title_signal);

        classNameText = (TextView) rootView.findViewById(R.id.lc_title_class_name);
        countText = (TextView) rootView.findViewById(R.id.lc_title_count);

        cartView = rootView.findViewById(R.id.lc_title_cart);
        cartView.setClickable(true);
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RxBus.getInstance().post(new ShowGoodsDetailEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        couponView = rootView.findViewById(R.id.lc_title_coupon);
        couponView.setClickable(true);
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RxBus.getInstance().post(new ShowCouponDetailEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        coursewareView = rootView.findViewById(R.id.lc_title_courseware);
        coursewareView.setClickable(true);
        coursewareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RxBus.getInstance().post(new DownloadCoursewareEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        danmakuCheckBox = (CheckBox) rootView.findViewById(R.id.lc_title_danmaku);
        // Checked before the listener is attached, so this default posts nothing; the presenter's
        // later setDanmakuChecked fires the listener only if the real setting differs.
        danmakuCheckBox.setChecked(true);
        danmakuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                RxBus.getInstance().post(new ChangeDanmakuEnableEvent(isChecked));
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        noticeButton = rootView.findViewById(R.id.lc_title_notice);
        // Opening the popup hides this button, and the popup's dismiss listener restores it based
        // on the list.
        noticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showNoticePopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        settingView = rootView.findViewById(R.id.lc_title_setting);
        settingView.setClickable(true);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RxBus.getInstance().post(new ShowSettingEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        shareView = rootView.findViewById(R.id.lc_title_share);
        shareView.setClickable(true);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RxBus.getInstance().post(new ShowShareEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        marqueeNotice = (MarqueeNotice) rootView.findViewById(R.id.lc_title_marquee_notice);
        // Clicks act only on notices with a link; showNotice also switches clickability to match.
        marqueeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openNoticeUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        marqueeNotice.setCallback(new MarqueeNotice.Callback() {
            @Override
            public void onStart() {

            }

            // When a marquee pass ends, the notice last shown is reported as ignored.
            @Override
            public void onEnd() {
                postIgnoreNotice();
            }
        });
        // The marquee starts hidden until a notify notice arrives.
        marqueeNotice.hideNotice();

        // Triggers the presenter's snapshot push, which may already start the marquee and set
        // visibilities before the view is returned.
        presenter.setView(this);

        // Title and count are pulled here because setView does not push them.
        refreshTitle();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        CLog.info("LC:TitleView", "onDestroyView");

        // Detaches from the presenter so bus-driven updates stop reaching the destroyed widgets.
        presenter.release();

        super.onDestroyView();
    }

    /**
     * No teardown here; the widgets are let go through onDestroyView.
     */
    @Override
    public void release() {
        // do nothing
    }

    @Override
    public void refreshTitle() {
        String className = presenter.getClassName();
        classNameText.setText(className);
        int count = presenter.getOnlineCount();
        // Example: a count of 35 gives " (35人) ", with the surrounding spaces.
        countText.setText(" (" + count + "人) ");
    }

    @Override
    public void setSignalLevel(SignalLevel level) {
        signalView.setLevel(level);
    }

    @Override
    public void setDanmakuChecked(boolean checked) {
        danmakuCheckBox.setChecked(checked);
    }

    /**
     * The list must be non-null. An open popup is refreshed, or dismissed once the list is empty;
     * a closed popup is left alone and reads the list when it next opens.
     */
    @Override
    public void setNotices(List<Notice> notices) {
        this.notices = notices;
        updateNoticeButton();

        if (noticePopup != null && noticePopup.isShowing()) {
            if (notices.size() > 0) {
                noticePopup.showNotices(notices);
            } else {
                dismissNoticePopup();
            }
        }
    }

    /**
     * A running animation takes priority: updates that arrive mid-animation are dropped, so the
     * marquee changes only on an update after it ends. A null or empty list hides the marquee;
     * otherwise only the first notice is shown.
     */
    @Override
    public void showMarqueeNotice(List<Notice> notices) {
        if (isMarqueeBusy()) {
            return;
        }

        if (notices == null || notices.size() <= 0) {
            stopMarquee();
            return;
        }

        Notice notice = notices.get(0);
        showNotice(notice);
    }

    @Override
    public void setCartVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden entries take no space in the bar.
        cartView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCouponVisible(boolean visible) {
        couponView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCoursewareVisible(boolean visible) {
        coursewareView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideShare() {
        shareView.setVisibility(View.GONE);
    }

    /**
     * Visible only when at least one notice exists.
     */
    private void updateNoticeButton() {
        noticeButton.setVisibility(notices.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The popup is built once per dismissNoticePopup cycle and placed on the activity's root view
     * at offset 0,0 with no gravity; a dismissal by any route runs updateNoticeButton again.
     */
    private void showNoticePopup() {
        noticeButton.setVisibility(View.GONE);
        if (noticePopup == null) {
            noticePopup = new NoticePopup(getActivity());
            noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateNoticeButton();
                }
            });
        }

        View root = getActivity().findViewById(R.id.lc_liveclass_root);
        noticePopup.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        noticePopup.showNotices(notices);
    }

    /**
     * Nulls the reference, so the next showNoticePopup builds a new popup with its dismiss
     * listener.
     */
    private void dismissNoticePopup() {
        if (noticePopup != null) {
            noticePopup.dismiss();
            noticePopup = null;
        }
    }

    private boolean isMarqueeBusy() {
        return marqueeNotice.isAnimating();
    }

    private void showNotice(Notice notice) {
        currentNotice = notice;
        // A notice with a link is underlined through HTML and made clickable; its text goes into
        // the markup unchanged, so any markup inside it is parsed as well.
        if (!TextUtils.isEmpty(notice.link)) {
            marqueeNotice.setClickable(true);
            marqueeNotice.showNotice(Html.fromHtml("<u>" + notice.text + "</u>"));
        } else {
            marqueeNotice.setClickable(false);
            marqueeNotice.showNotice(notice.text);
        }
    }

    private void stopMarquee() {
        marqueeNotice.hideNotice();
    }

    /**
     * Posts whichever notice was last passed to showNotice.
     */
    private void postIgnoreNotice() {
        RxBus.getInstance().post(new IgnoreNoticeEvent(currentNotice));
    }

    /**
     * Does nothing without a current notice that has a link; otherwise posts the link in a
     * ConfirmOpenUrlEvent instead of opening it here.
     */
    private void openNoticeUrl() {
        if (currentNotice == null || TextUtils.isEmpty(currentNotice.link)) {
            return;
        }

        RxBus.getInstance().post(new ConfirmOpenUrlEvent(currentNotice.link));
    }

    /**
     * These lifecycle overrides call super first and then report the event to the analytics
     * fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

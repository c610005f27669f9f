/*
 * Fragment for the live-class title bar: signal level, course name with online count, and buttons
 * for cart, coupon, courseware download, danmaku, notices, settings and share. Clicks become
 * EventBus requests rather than being handled here, while state comes in from the presenter
 * through the TitleContract.View update methods. setPresenter must be called before onCreateView,
 * which wires the widgets, attaches to the presenter and fills in the title; onDestroyView
 * detaches. The full notice list drives a notice icon and a popup. Notify notices drive a
 * scrolling marquee; when a pass ends, its notice is marked active and an IgnoreNoticeEvent is
 * posted.
 */
package com.zaltenex.edu.module.title.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.os.Bundle;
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

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.courseware.message.DownloadCoursewareEvent;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;
import com.zaltenex.liveclass.module.danmaku.message.ChangeDanmakuEnableEvent;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.edu.module.notice.message.IgnoreNoticeEvent;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.edu.module.signal.widget.SignalView;
import com.zaltenex.liveclass.module.title.widget.MarqueeNotice;
import com.zaltenex.liveclass.module.title.widget.NoticePopup;
import com.zaltenex.liveclass.Notice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TitleView extends Fragment implements TitleContract.View {
	private TitleContract.Presenter presenter;

	private SignalView signalView;
	private TextView courseNameText;
	private TextView onlineCountText;
	private View cartView;
	private View couponView;
	private View coursewareView;
	private CheckBox danmakuCheckBox;
	private View noticeView;
	private View settingView;
	private View shareView;

	private NoticePopup noticePopup;

	private MarqueeNotice marqueeNotice;
	/**
	 * Starts empty so refreshNoticeVisibility works before the first updateAllNotices, and each
	 * update replaces the list reference.
	 */
	private List<Notice> notices = new ArrayList<>();
	/**
	 * The notice currently in the marquee; showNotice sets it, and the marquee's click and end
	 * callbacks read it.
	 */
	private Notice currentNotice;

	public TitleView() {
	}

	private void openNoticeUrl() {
		// Only a notice with a non-empty link leads anywhere, and it goes out as a
		// ConfirmOpenUrlEvent rather than opening directly.
		if (currentNotice != null && !TextUtils.isEmpty(currentNotice.link)) {
			EventBus.getDefault().post(new ConfirmOpenUrlEvent(currentNotice.link));
		}
	}

	private void showNoticePopup() {
		// The icon is hidden while the popup is open, and the dismiss listener restores it if
		// notices remain.
		noticeView.setVisibility(View.GONE);
		if (noticePopup == null) {
			// The popup is built once and kept until dismissNoticePopup clears it, after which the
			// next open builds a new one with its own dismiss listener.
			noticePopup = new NoticePopup(getActivity());
			noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					refreshNoticeVisibility();
				}
			});
		}
		// Anchored to the activity's root at offset 0,0 with NO_GRAVITY.
		View anchorView = getActivity().findViewById(R.id.lc_liveclass_root);
		noticePopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
		noticePopup.showNotices(Notice.toSdkNotices(notices));
	}

	private void refreshNoticeVisibility() {
		// For example, a list of 3 notices shows the icon and an empty list hides it.
		noticeView.setVisibility(notices.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void disableShare() {
		shareView.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CLog.logInfo("LC:TitleView", "onCreateView");
		View fragment = inflater.inflate(R.layout.lc_fragment_title, container, false);

		signalView = (SignalView) fragment.findViewById(R.id.lc_title_signal);

		courseNameText = (TextView) fragment.findViewById(R.id.lc_title_class_name);

		onlineCountText = (TextView) fragment.findViewById(R.id.lc_title_count);

		cartView = fragment.findViewById(R.id.lc_title_cart);
		cartView.setClickable(true);
		cartView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				EventBus.getDefault().post(new ShowGoodsDetailEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		couponView = fragment.findViewById(R.id.lc_title_coupon);
		couponView.setClickable(true);
		couponView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				EventBus.getDefault().post(new ShowCouponDetailEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

        coursewareView = fragment.findViewById(R.id.lc_title_courseware);
        coursewareView.setClickable(true);
        coursewareView.setOnClickListener(new View.OnClickListener() {
            @Override
			@SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new DownloadCoursewareEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

		danmakuCheckBox = (CheckBox) fragment.findViewById(R.id.lc_title_danmaku);
		// Checked by default until attachView sets the real value through updateDanmake.
		danmakuCheckBox.setChecked(true);
		danmakuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EventBus.getDefault().post(new ChangeDanmakuEnableEvent(isChecked));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		noticeView = fragment.findViewById(R.id.lc_title_notice);
		// Not made clickable explicitly, but setOnClickListener makes a view clickable on its own.
		noticeView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				showNoticePopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		settingView = fragment.findViewById(R.id.lc_title_setting);
		settingView.setClickable(true);
		settingView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				EventBus.getDefault().post(new ShowSettingEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		shareView = fragment.findViewById(R.id.lc_title_share);
		shareView.setClickable(true);
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				EventBus.getDefault().post(new ShowShareEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		marqueeNotice = (MarqueeNotice) fragment.findViewById(R.id.lc_title_marquee_notice);
		marqueeNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				openNoticeUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Only onEnd acts: when a marquee pass finishes, the notice it showed is marked as
		// handled.
		marqueeNotice.setCallback(new MarqueeNotice.Callback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onEnd() {
				ignoreCurrentNotice();
			}
		});
		// The marquee stays hidden until updateNotifyNotices finds a notice to scroll.
		marqueeNotice.hideNotice();

		// Attaching comes after every widget is bound, because attachView pushes state into them
		// at once. updateTitle follows because attachView does not fill in the name or count.
		presenter.attachView(this);
		updateTitle();

		return fragment;
	}

	@Override
	public void onDestroyView() {
		CLog.logInfo("LC:TitleView", "onDestroyView");
		// Detaching before the view hierarchy is torn down stops later presenter events from
		// reaching these widgets.
		presenter.detachView();
		super.onDestroyView();
	}

	@Override
	public void updateAllNotices(List<Notice> notices) {
		this.notices = notices;

		refreshNoticeVisibility();

		// An open popup is refreshed in place with the new list, or dismissed and dropped if the
		// list is now empty; a closed popup is left alone.
		if (noticePopup != null && noticePopup.isShowing()) {
			if (notices.size() > 0) {
				noticePopup.showNotices(Notice.toSdkNotices(notices));
			} else {
				dismissNoticePopup();
			}
		}
	}

	@Override
	public void updateCart(boolean isAdd) {
		int visibility = isAdd ? View.VISIBLE : View.GONE;
		cartView.setVisibility(visibility);
	}

    @Override
    public void updateCoupon(boolean isAdd) {
        int visibility = isAdd ? View.VISIBLE : View.GONE;
        couponView.setVisibility(visibility);
    }

    @Override
    public void updateCourseware(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        coursewareView.setVisibility(visibility);
    }

	@Override
	public void updateDanmake(boolean show) {
		// The change listener is already set, so setChecked posts ChangeDanmakuEnableEvent
		// whenever the value differs from the current state; a false value here, against the
		// default true, posts one.
		danmakuCheckBox.setChecked(show);
	}

	@Override
	public void updateNotifyNotices(List<Notice> notices) {
		// A running marquee is never cut short, and this list is dropped, so another notice is
		// picked only on a later update.
		if (isMarqueeRunning()) {
			return;
		}

		// Notices whose active flag is false are still waiting to scroll, and the first in list
		// order is shown. For example, [A active, B inactive, C inactive] shows B, and a list with
		// none hides the marquee.
		List<Notice> inactiveNotices = new ArrayList<>();
		for (Notice n : notices) {
			if (!n.active) {
				inactiveNotices.add(n);
			}
		}

		if (inactiveNotices.size() > 0) {
			showNotice(inactiveNotices.get(0));
		} else {
			stopNoticeScroll();
		}
	}

	@Override
	public void updateSignal(SignalLevel level) {
		signalView.setLevel(level);
	}

	@Override
	public void updateTitle() {
		String className = presenter.getCourseName();
		// A null course name keeps the previous text, while the count is rewritten on every call.
		if (className != null) {
			courseNameText.setText(className);
		}

		int onlineCount = presenter.getOnlineCount();
		// For example, a count of 12 renders as " (12人) ".
		onlineCountText.setText(" (" + onlineCount + "人) ");
	}

	private void dismissNoticePopup() {
		if (noticePopup != null) {
			// Dismissing runs the dismiss listener, which refreshes the notice icon; clearing the
			// field makes the next open build a new popup.
			noticePopup.dismiss();
			noticePopup = null;
		}
	}

	private void ignoreCurrentNotice() {
		// Marking the notice active makes updateNotifyNotices skip it if the same object is passed
		// again, and the event tells other handlers to ignore it.
		currentNotice.active = true;
		EventBus.getDefault().post(new IgnoreNoticeEvent(currentNotice));
	}

	private boolean isMarqueeRunning() {
		return marqueeNotice.isAnimating();
	}

	@Override
	public void setPresenter(TitleContract.Presenter presenter) {
		CLog.logInfo("LC:TitleView", "setPresenter");
		this.presenter = presenter;
	}

	private void showNotice(Notice notice) {
		currentNotice = notice;

		// A notice with a link is underlined through HTML and made clickable; one without a link
		// is not clickable, so openNoticeUrl is reached only for linked notices.
		if (!TextUtils.isEmpty(notice.link)) {
			marqueeNotice.setClickable(true);
			marqueeNotice.showNotice(Html.fromHtml("<u>" + notice.text + "</u>"));
		} else {
			marqueeNotice.setClickable(false);
			marqueeNotice.showNotice(notice.text);
		}
	}

	private void stopNoticeScroll() {
		marqueeNotice.hideNotice();
	}

	@Override
	public void destroy() {
	}

    /**
     * These lifecycle overrides only call through to Fragment and report the change to the
     * analytics fragment tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

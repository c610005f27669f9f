/*
 * Fragment showing the portrait tab bar with three tabs: discuss, consultation and teacher info.
 * Each tab root carries its PortraitPage as a view tag, so one click handler selects the tab
 * locally and posts a ChangePortraitPageEvent on RxBus. The presenter pushes state through the
 * contract setters, and selecting a page sets the selected state on the matching tab, icon and
 * text while clearing it on the others. attachPresenter must be called before onCreateView, which
 * ends by handing the fragment to the presenter. The last four overrides only pass lifecycle
 * changes on to analytics tracking after the framework call.
 */
package com.zaltenex.liveclass.module.tabbar.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TabBarView extends Fragment implements View.OnClickListener, TabBarContract.View {

    private TabBarContract.Presenter presenter;

    private View discussTab;
    private ImageView discussIcon;
    private TextView discussText;
    private TextView onlineCountText;
    private View discussRedDot;

    private View consultationTab;
    private ImageView consultationIcon;
    private TextView consultationText;
    private View consultationRedDot;

    private View teacherInfoTab;
    private ImageView teacherInfoIcon;
    private TextView teacherInfoText;

    /**
     * Only stores the presenter; attaching is deferred to onCreateView, when the widgets the
     * presenter writes to exist.
     */
    public void attachPresenter(TabBarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_p_fragment_tabbar, container, false);

        discussTab = view.findViewById(R.id.lc_p_tab_bar_discuss);
        discussTab.setClickable(true);
        discussTab.setOnClickListener(this);
        // onClick casts this tag back to PortraitPage, so every view given this listener needs
        // such a tag.
        discussTab.setTag(PortraitPage.Discuss);

        discussIcon = (ImageView) view.findViewById(R.id.lc_p_tab_bar_discuss_icon);

        discussText = (TextView) view.findViewById(R.id.lc_p_tab_bar_discuss_text);

        onlineCountText = (TextView) view.findViewById(R.id.lc_p_tab_bar_online_count);
        // Left blank until the presenter supplies a count in attachView.
        onlineCountText.setText("");

        discussRedDot = view.findViewById(R.id.lc_p_tab_bar_discuss_red_dot);
        // Both red dots start GONE; only the presenter turns them on.
        discussRedDot.setVisibility(android.view.View.GONE);

        consultationTab = view.findViewById(R.id.lc_p_tab_bar_consultation);
        consultationTab.setClickable(true);
        consultationTab.setOnClickListener(this);
        consultationTab.setTag(PortraitPage.Consultation);

        consultationIcon = (ImageView) view.findViewById(R.id.lc_p_tab_bar_consultation_icon);

        consultationText = (TextView) view.findViewById(R.id.lc_p_tab_bar_consultation_text);

        consultationRedDot = view.findViewById(R.id.lc_p_tab_bar_consultation_red_dot);
        consultationRedDot.setVisibility(android.view.View.GONE);

        teacherInfoTab = view.findViewById(R.id.lc_p_tab_bar_teacher_info);
        teacherInfoTab.setClickable(true);
        teacherInfoTab.setOnClickListener(this);
        teacherInfoTab.setTag(PortraitPage.TeacherInfo);
        teacherInfoIcon = (ImageView) view.findViewById(R.id.lc_p_tab_bar_teacher_info_icon);
        teacherInfoText = (TextView) view.findViewById(R.id.lc_p_tab_bar_teacher_info_text);

        // The consultation tab starts disabled with the unavailable label until the presenter
        // reports assistant state.
        setConsultationEnabled(false, false);

        // Must come last: attachView immediately calls setters that use every field looked up
        // above.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view reference so later events are not pushed into discarded
        // widgets.
        presenter.detachView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(android.view.View v) {
        // Selects the tab at once rather than waiting for a page change to come back; if one does,
        // selecting the same page again changes nothing.
        PortraitPage portraitPage = (PortraitPage) v.getTag();
        selectPage(portraitPage);
        RxBus.getDefault().post(new ChangePortraitPageEvent(portraitPage));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setPortraitPage(PortraitPage portraitPage) {
        selectPage(portraitPage);
    }

    @Override
    public void setOnlineCount(int onlineCount) {
        // Example: a count of 12 is shown as (12人).
        onlineCountText.setText(String.format("(%d人)", onlineCount));
    }

    @Override
    public void setDiscussRedDotVisible(boolean visible) {
        discussRedDot.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void setConsultationEnabled(boolean enable, boolean hasShowReady) {
        consultationTab.setEnabled(enable);
        consultationIcon.setEnabled(enable);
        consultationText.setEnabled(enable);

        // The normal label needs both flags; enabled alone, as in the presenter's FAIL case, still
        // shows the unavailable text.
        if (enable && hasShowReady) {
            consultationText.setText("咨询");
        } else {
            consultationText.setText("暂不可咨询");
        }
    }

    @Override
    public void setConsultationRedDotVisible(boolean visible) {
        consultationRedDot.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void setTeacherInfoVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden tab takes no space in the layout.
        teacherInfoTab.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Exactly one group is marked selected for each of the three pages; any other value, including
     * null, leaves every tab unselected.
     */
    private void selectPage(PortraitPage page) {
        // Discuss
        discussTab.setSelected(page == PortraitPage.Discuss);
        discussIcon.setSelected(page == PortraitPage.Discuss);
        discussText.setSelected(page == PortraitPage.Discuss);
        onlineCountText.setSelected(page == PortraitPage.Discuss);
        // Consultation
        consultationTab.setSelected(page == PortraitPage.Consultation);
        consultationIcon.setSelected(page == PortraitPage.Consultation);
        consultationText.setSelected(page == PortraitPage.Consultation);
        // TeacherInfo
        teacherInfoTab.setSelected(page == PortraitPage.TeacherInfo);
        teacherInfoIcon.setSelected(page == PortraitPage.TeacherInfo);
        teacherInfoText.setSelected(page == PortraitPage.TeacherInfo);
    }

    @Override
    public void detachView() {

    }

    /**
     * Calls the framework method first, then reports the same change to the analytics helper.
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
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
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

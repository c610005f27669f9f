/*
 * Keeps the tab bar view in step with the course's online count, the portrait page, room chat, the
 * assistant state and teacher info visibility. The course and chat listeners are added in the
 * constructor and removed only in destroy, so they run whether or not a view is attached and must
 * check for one. attachView pulls every value from its source at once. After that, each bus event
 * or listener call updates one part, and any that arrive with no view are dropped.
 */
package com.zaltenex.edu.module.tabbar.view;

import com.zaltenex.edu.component.assistant.AssistantComponent;
import com.zaltenex.edu.component.chat.RoomChatComponent;
import com.zaltenex.edu.component.chat.RoomChatListener;
import com.zaltenex.edu.component.chat.RoomChatListenerImpl;
import com.zaltenex.edu.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.edu.service.course.CourseListener;
import com.zaltenex.edu.service.course.CourseListenerImpl;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.teacherinfo.event.TeacherInfoVisibleChangedEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;

import java.util.List;

/**
 * The edu class's portrait tab bar (the live class's TabBarView): the online count, the page
 * shown, the discussion's red dot while another page is up, the consultation tab's state and
 * the teacher info tab.
 */
public class TabBarPresenter extends EventPresenter
        implements com.zaltenex.liveclass.module.tabbar.view.TabBarContract.Presenter {
    private com.zaltenex.liveclass.module.tabbar.view.TabBarContract.View view;
    private final CourseService courseService;
    private final CourseListener courseListener;
    private final AssistantComponent assistantComponent;
    private final ViewStateComponent viewStateComponent;
    private final RoomChatComponent roomChatComponent;
    private final RoomChatListener roomChatListener;
    private final TeacherInfoComponent teacherInfoComponent;

    public TabBarPresenter(CourseService courseService, AssistantComponent assistantComponent,
                           ViewStateComponent viewStateComponent, RoomChatComponent roomChatComponent,
                           TeacherInfoComponent teacherInfoComponent) {
        this.courseService = courseService;
        this.assistantComponent = assistantComponent;
        this.viewStateComponent = viewStateComponent;
        this.roomChatComponent = roomChatComponent;
        this.teacherInfoComponent = teacherInfoComponent;
        courseListener = new CourseListenerImpl() {
            @Override
            public void onOnlineCountUpdate(int count) {
                if (view != null) {
                    view.setOnlineCount(count);
                }
            }
        };
        // Because the listener is added here and not in attachView, counts that arrive between
        // detach and a later attach are ignored, and the attach reads the current count.
        courseService.addListener(courseListener);
        roomChatListener = new RoomChatListenerImpl() {
            @Override
            public void onNewMessages(List<Message> messages) {
                // A message sets the discussion dot only when a page other than the discussion
                // page is shown.
                if (view != null && TabBarPresenter.this.viewStateComponent.getPortraitPage() != PortraitPage.Discuss) {
                    view.setDiscussRedDotVisible(true);
                }
            }
        };
        roomChatComponent.addListener(roomChatListener);
    }

    @Override
    public void attachView(com.zaltenex.liveclass.module.tabbar.view.TabBarContract.View view) {
        this.view = view;
        view.setPortraitPage(viewStateComponent.getPortraitPage());
        view.setOnlineCount(courseService.getOnlineCount());
        updateAssistantState(assistantComponent.getAssistantState());
        // The dot is cleared on every attach, so messages that came in while detached leave no
        // dot.
        view.setDiscussRedDotVisible(false);
        view.setTeacherInfoVisible(teacherInfoComponent.isTeacherInfoVisible());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        courseService.removeListener(courseListener);
        // Both listeners are removed after super.destroy; without this, chat and course callbacks
        // would keep reaching this presenter.
        roomChatComponent.removeListener(roomChatListener);
    }

    public void onEventMainThread(OnPortraitPageChangedEvent event) {
        if (view != null) {
            view.setPortraitPage(event.getPortraitPage());
            // Opening the discussion page clears the dot. Leaving it does not set the dot; only a
            // new message does.
            if (event.getPortraitPage() == PortraitPage.Discuss) {
                view.setDiscussRedDotVisible(false);
            }
        }
    }

    /**
     * Unlike the other handlers, this one does its view check inside updateAssistantState, which
     * returns there when no view is attached.
     */
    public void onEventMainThread(OnAssistantStateChangeEvent event) {
        updateAssistantState(event.getAssistantState());
    }

    public void onEventMainThread(TeacherInfoVisibleChangedEvent event) {
        if (view != null) {
            view.setTeacherInfoVisible(event.isVisible());
        }
    }

    /**
     * Expects a non-null state. LOADING gives setConsultationEnabled(false, true) and FAIL gives
     * (true, false), both with no red dot. SUCCESS passes isReady as the first flag and isVisible
     * as the dot; for example, ready and visible gives (true, true) with the dot on. Any other
     * service state leaves the view as it was.
     */
    private void updateAssistantState(AssistantState state) {
        if (view == null) {
            return;
        }
        if (state.getServiceState() == ServiceState.LOADING) {
            view.setConsultationEnabled(false, true);
            view.setConsultationRedDotVisible(false);
        } else if (state.getServiceState() == ServiceState.FAIL) {
            view.setConsultationEnabled(true, false);
            view.setConsultationRedDotVisible(false);
        } else if (state.getServiceState() == ServiceState.SUCCESS) {
            view.setConsultationEnabled(state.isReady(), true);
            view.setConsultationRedDotVisible(state.isVisible());
        }
    }
}

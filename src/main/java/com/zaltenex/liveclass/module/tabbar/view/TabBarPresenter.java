/*
 * Feeds the portrait tab bar from several sources: a CourseService listener for the online count,
 * a RoomChatComponent listener for incoming messages, RxBus subscriptions for portrait page and
 * assistant state changes, and a greenrobot EventBus registration for teacher info visibility. All
 * of these are set up in the constructor and stay active whether or not a view is attached; each
 * callback first checks for a view. attachView reads current state from the components so a
 * freshly created view starts consistent. destroy undoes the EventBus registration and both
 * listener registrations, so it must be called when the presenter is discarded.
 */
package com.zaltenex.liveclass.module.tabbar.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;
import com.zaltenex.liveclass.component.assistant.AssistantComponent;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.chat.RoomChatComponent;
import com.zaltenex.liveclass.component.chat.RoomChatListener;
import com.zaltenex.liveclass.component.chat.RoomChatListenerImpl;
import com.zaltenex.liveclass.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.liveclass.component.teacherinfo.event.TeacherInfoVisibleChangedEvent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.liveclass.service.course.CourseListener;
import com.zaltenex.liveclass.service.course.CourseListenerImpl;
import com.zaltenex.liveclass.service.course.CourseService;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TabBarPresenter extends RxPresenter implements TabBarContract.Presenter {

    private TabBarContract.View view;

    // Dependencies
    private CourseService courseService;
    private CourseListener courseListener;
    private AssistantComponent assistantComponent;
    private ViewStateComponent viewStateComponent;
    private RoomChatComponent roomChatComponent;
    private RoomChatListener roomChatListener;
    private TeacherInfoComponent teacherInfoComponent;

    public TabBarPresenter(CourseService courseService, AssistantComponent assistantComponent, ViewStateComponent viewStateComponent, RoomChatComponent roomChatComponent, TeacherInfoComponent teacherInfoComponent) {
        this.courseService = courseService;
        // Online count updates reach the view only while one is attached; attachView reads
        // getOnlineCount() to catch up on any missed update.
        this.courseListener = new CourseListenerImpl() {
            @Override
            public void onOnlineCountChanged(int onlineCount) {
                if (view != null) {
                    view.setOnlineCount(onlineCount);
                }
            }
        };
        this.courseService.addListener(this.courseListener);

        this.assistantComponent = assistantComponent;

        this.viewStateComponent = viewStateComponent;

        this.roomChatComponent = roomChatComponent;
        this.roomChatListener = new RoomChatListenerImpl() {
            @Override
            public void onMessagesReceived(List<Message> messages) {
                if (view != null) {
                    // New messages light the discuss red dot only while another page is selected;
                    // the page change handler clears it once Discuss is opened.
                    if (TabBarPresenter.this.viewStateComponent.getPage() != PortraitPage.Discuss) {
                        view.setDiscussRedDotVisible(true);
                    }
                }
            }
        };
        this.roomChatComponent.addRoomChatListener(this.roomChatListener);

        this.teacherInfoComponent = teacherInfoComponent;

        // Keeps the selected tab in step with page changes posted from anywhere; selecting Discuss
        // also clears its red dot.
        RxBus.getDefault().toObservable(OnPortraitPageChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnPortraitPageChangedEvent>() {
                    @Override
                    public void call(OnPortraitPageChangedEvent o) {
                        onPortraitPageChanged(o);
                    }

                    public void onPortraitPageChanged(OnPortraitPageChangedEvent event) {
                        if (view != null) {
                            view.setPortraitPage(event.getPortraitPage());

                            if (event.getPortraitPage() == PortraitPage.Discuss) {
                                view.setDiscussRedDotVisible(false);
                            }
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnAssistantStateChangeEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAssistantStateChangeEvent>() {
                    @Override
                    public void call(OnAssistantStateChangeEvent o) {
                        onAssistantStateChanged(o);
                    }

                    public void onAssistantStateChanged(OnAssistantStateChangeEvent event) {
                        updateAssistantState(event.getAssistantState());
                    }
                });

        // Registers onEventMainThread with greenrobot EventBus, which calls it by method name on
        // the main thread; paired with the unregister in destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void attachView(TabBarContract.View view) {
        this.view = view;
        // Seeds the new view with current state; the discuss red dot is reset to hidden because
        // the presenter keeps no count of unread messages.
        this.view.setPortraitPage(this.viewStateComponent.getPage());
        this.view.setOnlineCount(this.courseService.getOnlineCount());
        updateAssistantState(this.assistantComponent.getAssistantState());
        this.view.setDiscussRedDotVisible(false);

        this.view.setTeacherInfoVisible(this.teacherInfoComponent.isTeacherInfoShown());
    }

    /**
     * Maps assistant service state onto the consultation tab. Example: LOADING gives (false,
     * true), shown as disabled with the unavailable label; FAIL gives (true, false), enabled but
     * still labelled unavailable; SUCCESS enables the tab per isReady and shows the red dot per
     * isVisible. A state matching none of the three leaves the view unchanged.
     */
    private void updateAssistantState(AssistantState assistantState) {
        if (this.view != null) {
            if (assistantState.getServiceState() == ServiceState.LOADING) {
                view.setConsultationEnabled(false, true);
                view.setConsultationRedDotVisible(false);
            } else if (assistantState.getServiceState() == ServiceState.FAIL) {
                view.setConsultationEnabled(true, false);
                view.setConsultationRedDotVisible(false);
            } else if (assistantState.getServiceState() == ServiceState.SUCCESS) {
                view.setConsultationEnabled(assistantState.isReady(), true);
                view.setConsultationRedDotVisible(assistantState.isVisible());
            }
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Without these removals the course service, chat component and EventBus would keep
        // calling into this discarded presenter.
        EventBus.getDefault().unregister(this);

        courseService.removeListener(this.courseListener);
        roomChatComponent.removeRoomChatListener(roomChatListener);
    }

    /**
     * Invoked by EventBus by method-name convention on the main thread; nothing in this class
     * calls it directly.
     */
    public void onEventMainThread(TeacherInfoVisibleChangedEvent event) {
        if (view != null) {
            view.setTeacherInfoVisible(event.isVisible());
        }
    }

}

/*
 * Tracks which page the portrait layout shows, starting at Discuss. The page changes on
 * ChangePortraitPageEvent, or when the assistant becomes disabled; both are handled on the main
 * thread through the default EventBus, with subscription tied to onInit and onUninit. Each real
 * change is posted as OnPortraitPageChangedEvent, and moving to TeacherInfo also asks for the
 * control bar to be hidden.
 */
package com.zaltenex.edu.component.viewstate;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.controlbar.message.SetControlBarVisibleEvent;

import de.greenrobot.event.EventBus;

public class ViewStateComponent extends BaseComponent {

    private PortraitPage portraitPage;


    public ViewStateComponent() {
        portraitPage = PortraitPage.Discuss;
    }

    private void changePortraitPage(PortraitPage page) {
        // An unchanged page returns without posting, so a repeated request produces neither event.
        if (portraitPage != page) {
            portraitPage = page;
            EventBus.getDefault().post(new OnPortraitPageChangedEvent(portraitPage));
            if (portraitPage == PortraitPage.TeacherInfo) {
                EventBus.getDefault().post(new SetControlBarVisibleEvent(false));
            }
        }
    }

    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUninit() {
        EventBus.getDefault().unregister(this);
    }

    public PortraitPage getPortraitPage() {
        return portraitPage;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.ViewState;
    }

    public void onEventMainThread(ChangePortraitPageEvent event) {
        changePortraitPage(event.getPortraitPage());
    }

    public void onEventMainThread(OnAssistantStateChangeEvent event) {
        // A disabled assistant sends the view back to Discuss unless TeacherInfo is showing; for
        // example Consultation becomes Discuss, while TeacherInfo stays.
        if (!event.getAssistantState().isEnabled() && portraitPage != PortraitPage.TeacherInfo) {
            changePortraitPage(PortraitPage.Discuss);
        }
    }
}

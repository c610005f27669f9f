/*
 * Tracks whether the rank list is on, and its latest data, by listening to the growth service, and
 * announces changes on the event bus. initServices adds the listener only when the service exists,
 * release removes it, and the class's After state turns the list off.
 */
package com.zaltenex.edu.module.rank;

import com.zaltenex.edu.component.classstate.ClassStateComponent;
import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerImpl;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.RankListUpdateEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;

import de.greenrobot.event.EventBus;

/**
 * The edu class's rank list: whether the teacher shows it and its data, from the growth service
 * where the class serves one (the edu class's service getter serves none, so the list stays
 * hidden there); the class's end hides it.
 */
public class RankComponent extends ClassStateComponent {
    private GrowthService growthService;
    private GrowthListener growthListener;
    private boolean rankListShown = false;
    private String rankListData = "";

    @Override
    public ComponentType getType() {
        return ComponentType.Rank;
    }

    @Override
    protected void initServices() {
        growthService = (GrowthService) getService(ServiceType.Growth);
        // With no growth service, no listener is created, so rankListShown stays false and
        // rankListData keeps its initial value.
        if (growthService != null) {
            growthListener = new GrowthListenerImpl() {
                @Override
                public void onRankListSwitched(boolean enabled) {
                    setRankListShown(enabled);
                }

                @Override
                public void onRankListUpdated(String ranklist) {
                    // The field is set before the event is posted, so a subscriber that calls
                    // getRankListData sees the new data.
                    rankListData = ranklist;
                    EventBus.getDefault().post(new RankListUpdateEvent(ranklist));
                }
            };
            growthService.addListener(growthListener);
        }
    }

    @Override
    protected void release() {
        if (growthService != null) {
            growthService.removeListener(growthListener);
            growthService = null;
        }
    }

    @Override
    protected void onStateChanged(ClassState state) {
        if (state == ClassState.After) {
            // Other states change nothing here, and a later switch-on from the service can still
            // show the list again.
            setRankListShown(false);
        }
    }

    private void setRankListShown(boolean shown) {
        // Repeated values post nothing. For example, true, true, false, false posts two switch
        // events and one show event.
        if (rankListShown != shown) {
            rankListShown = shown;
            EventBus.getDefault().post(new RankListSwitchEvent(shown));
            if (shown) {
                EventBus.getDefault().post(new ShowRankListEvent());
            }
        }
    }

    public boolean isRankListShown() {
        return rankListShown;
    }

    public String getRankListData() {
        return rankListData;
    }
}

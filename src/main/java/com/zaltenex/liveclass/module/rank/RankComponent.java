/*
 * Tracks whether the rank list should be shown and holds its latest data, both fed by callbacks
 * from the growth service, and republishes each change as an RxBus event for the rank presenter.
 * onAttached registers the listener and onDestroy removes it, so onAttached must run first. When
 * the class state reaches After, the list is forced hidden.
 */
package com.zaltenex.liveclass.module.rank;

import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerImpl;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.RankListUpdateEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;

public class RankComponent extends ClassStateComponent {

    private GrowthService growthService;
    private GrowthListener growthListener;
    private boolean rankListVisible = false;
    private String rankData = "";

    @Override
    public ComponentType getType() {
        return ComponentType.Rank;
    }

    @Override
    protected void onAttached() {
        growthService = (GrowthService) getService(ServiceType.Growth);
        growthListener = new GrowthListenerImpl() {
            @Override
            public void onRankListSwitched(boolean visible) {
                setRankListVisible(visible);
            }

            @Override
            public void onRankListUpdated(String data) {
                setRankData(data);
            }
        };
        growthService.addListener(growthListener);
    }

    @Override
    protected void onDestroy() {
        growthService.removeListener(growthListener);
    }

    @Override
    protected void onStateChanged(ClassState classState) {
        if (classState == ClassState.After) {
            setRankListVisible(false);
        }
    }

    /**
     * Posts only on a real change. False to true posts RankListSwitchEvent(true) and then
     * ShowRankListEvent, true to false posts just RankListSwitchEvent(false), and a repeated value
     * posts nothing.
     */
    private void setRankListVisible(boolean visible) {
        if (rankListVisible != visible) {
            rankListVisible = visible;
            RxBus.getInstance().post(new RankListSwitchEvent(rankListVisible));
            if (rankListVisible) {
                RxBus.getInstance().post(new ShowRankListEvent());
            }
        }
    }

    public boolean isRankListVisible() {
        return rankListVisible;
    }

    /**
     * Unlike visibility, the data is republished on every callback, even when it is unchanged.
     */
    private void setRankData(String data) {
        this.rankData = data;
        RxBus.getInstance().post(new RankListUpdateEvent(this.rankData));
    }

    /**
     * RankPresenter reads this when the list is shown, so a newly opened list gets the last data
     * received.
     */
    public String getRankData() {
        return rankData;
    }
}

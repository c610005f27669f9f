/*
 * MVP pairing of a Presenter and a package-private View that shows a TeamInfo, dismisses it,
 * reports whether it is showing and takes a screen orientation.
 */
package com.zaltenex.edu.module.team.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.interactive.TeamInfo;

public class TeamContract {
    public interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {
        void showTeam(TeamInfo teamInfo);
        void dismissTeam();
        boolean isShow();
        void setScreenOrientation(ScreenOrientation orientation);
    }
}

/*
 * MVP contract for the text input: the presenter only needs a view attached, and the view shows
 * the input for a page with prefilled text.
 */
package com.zaltenex.liveclass.module.textinput.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class TextInputContract {
    public interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {
        void showTextInput(PortraitPage page, String text);
    }
}

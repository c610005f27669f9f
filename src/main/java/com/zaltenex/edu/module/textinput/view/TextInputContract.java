/*
 * Pairs the MVP presenter and view interfaces for text input; both expose showView with a
 * PortraitPage and text. The view interface is package-private, so only classes in this package
 * can implement it.
 */
package com.zaltenex.edu.module.textinput.view;

import android.content.Context;

import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.edu.module.textinput.expression.emoji.EmojiIcon;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class TextInputContract {
    public interface Presenter extends IPresenter<View> {
        void showView(PortraitPage page, String text);
    }

    interface View extends IView<Presenter> {
        Context getContext();
        void showView(PortraitPage page, String text);
    }

}

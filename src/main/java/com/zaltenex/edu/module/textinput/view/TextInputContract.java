package com.zaltenex.edu.module.textinput.view;

import android.content.Context;

import com.zaltenex.edu.component.viewstate.model.PortraitPage;
import com.zaltenex.edu.module.textinput.expression.emoji.EmojiIcon;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class TextInputContract {
    public interface Presenter extends IPresenter<View> {

        long getElapsedTime();

        /**
         * isTeacher is passed along with the content. The sender's page is given as me.
         */
        void sendContent(PortraitPage me, String content, boolean isTeacher);
    }

    /**
     * This view contract is package-private, so only classes in this package can implement it.
     */
    interface View extends IView<Presenter> {

        void showInputPanel();

        void hideInputPanel();

        void clearInput();

        void showContent(PortraitPage me, String content, boolean isTeacher);

        void insertEmoji(EmojiIcon emoji);

        Context getContext();

        void setOrientation(ScreenOrientation orientation);
    }

}

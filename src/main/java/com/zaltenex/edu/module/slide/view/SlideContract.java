package com.zaltenex.edu.module.slide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;

import java.util.List;

public class SlideContract {
    /**
     * Package-private view contract; the presenter is public so other modules can hold it.
     */
    interface View extends IView<Presenter> {

        void setEnabledState(boolean enabled);

        void setVisibleState(boolean visible);

        /**
         * The refresh flag tells the view whether to replace or add to the shown list.
         */
        void showMessages(List<Message> messages, boolean refresh);

        void showMessage(Message message);

        void appendMessage(Message message);

        void clearMessages();

        void setLoading(boolean loading);

        void setInputMessage(String inputMessage);

        void showServiceState(ServiceState serviceState);

        void setScrollLocked(boolean scrollLocked);

        void scrollToBottom();

        void setRefreshing(boolean refreshing);

        /**
         * The only query here; every other member is a one-way command.
         */
        boolean isShowing();

        void showNotice(String userName, String message);

        void showRoomMessage(long timestamp, String userName, String message);

        void setMuted(boolean muted);

        void setInputEnabled(boolean enabled);

        void setChatEnabled(boolean enabled);
    }

    public interface Presenter extends IPresenter<View> {
        void setSlideEnabled(boolean enabled);

        void setSlideVisible(boolean isVisible);
    }
}

/*
 * Opens the portrait text-input view when an OpenPortraitTextInputEvent arrives on the main
 * thread. If room chat is disabled and the request comes from the Discuss page, it shows a short
 * centered toast instead. The view is held only between attachView and detachView, and each view
 * call checks for null, so requests that arrive while detached are dropped.
 */
package com.zaltenex.edu.module.textinput.view;

import android.view.Gravity;
import android.widget.Toast;

import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.RoomChatSetting;

public class TextInputPresenter extends EventPresenter
        implements TextInputContract.Presenter {
    private TextInputContract.View view;

    private MessageService messageService;

    public TextInputPresenter(MessageService messageService) {
        this.messageService = messageService;
    }

    @Override
    public void attachView(TextInputContract.View v) {
        view = v;
    }

    @Override
    public void destroy() {
	    super.destroy();
	    // super.destroy() runs before the service reference is released.
	    messageService = null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void onEventMainThread(OpenPortraitTextInputEvent event) {
        // A null setting counts as chat allowed, so the input view opens.
        RoomChatSetting roomChatSetting = messageService.getRoomChatSetting();
        // All three conditions must hold to block the input: a disabled room still opens it for
        // any page other than Discuss.
        if (roomChatSetting != null && roomChatSetting.isRoomChatDisabled()
                && event.getPage() == PortraitPage.Discuss) {
            // The toast is built from the view's context, so it is only shown while a view is
            // attached; otherwise the request is silently dropped.
            if (view != null) {
                Toast toast = Toast.makeText(view.getContext(), "老师屏蔽了上课发言", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            showView(event.getPage(), event.getText());
        }
    }

    @Override
    public void showView(PortraitPage page, String text) {
        if (view != null) {
            view.showView(page, text);
        }
    }
}

/*
 * Turns OpenPortraitTextInputEvent bus events into calls that show the text input on the attached
 * view. The subscription is made in the constructor and delivered on the main thread. It ends once
 * getObservable() emits. Events that arrive while no view is attached are dropped.
 */
package com.zaltenex.liveclass.module.textinput.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TextInputPresenter extends RxPresenter implements TextInputContract.Presenter {

    private TextInputContract.View view;

    public TextInputPresenter() {
        RxBus.getInstance().toObservable(OpenPortraitTextInputEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenPortraitTextInputEvent>() {
                    @Override
                    public void call(OpenPortraitTextInputEvent openPortraitTextInputEvent) {
                        onOpenEvent(openPortraitTextInputEvent);
                    }

                    public void onOpenEvent(OpenPortraitTextInputEvent event) {
                        showTextInput(event.getPage(), event.getText());
                    }
                });
    }

    @Override
    public void setView(TextInputContract.View view) {
        this.view = view;
    }

    /**
     * Detaches only the view; the bus subscription stays until getObservable() emits.
     */
    @Override
    public void release() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Can also be called directly, and does nothing while no view is attached.
     */
    public void showTextInput(PortraitPage page, String text) {
        if (view != null) {
            view.showTextInput(page, text);
        }
    }
}

/*
 * Tracks which portrait page is shown, starting with Discuss. The page changes on each
 * ChangePortraitPageEvent. When the assistant becomes disabled, the page falls back to Discuss
 * unless the teacher info page is showing. Both subscriptions are observed on the main thread and
 * last until observeEvents() emits, which is why onDestroy releases nothing.
 */
package com.zaltenex.liveclass.component.viewstate;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.controlbar.message.SetControlBarVisibleEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ViewStateComponent extends BaseComponent {

  @Override
  public ComponentType getType() {
    return ComponentType.ViewState;
  }

  @Override
  protected void onAttached() {
    RxBus.getInstance().toObservable(ChangePortraitPageEvent.class).takeUntil(observeEvents()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChangePortraitPageEvent>() {
      @Override
      public void call(ChangePortraitPageEvent changePortraitPageEvent) {
        setPage(changePortraitPageEvent.getPortraitPage());
      }
    });

    RxBus.getInstance().toObservable(OnAssistantStateChangeEvent.class).takeUntil(observeEvents()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OnAssistantStateChangeEvent>() {
      @Override
      public void call(OnAssistantStateChangeEvent onAssistantStateChangeEvent) {
        // If the page is already Discuss, setPage does nothing. Any other page except TeacherInfo
        // is switched to Discuss.
        if (!onAssistantStateChangeEvent.getAssistantState().isEnabled() && page != PortraitPage.TeacherInfo) {
          setPage(PortraitPage.Discuss);
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
  }

  public PortraitPage getPage() {
    return page;
  }

  private void setPage(PortraitPage page) {
    // A repeated request for the current page posts no events.
    if (this.page != page) {
      this.page = page;
      RxBus.getInstance().post(new OnPortraitPageChangedEvent(this.page));

      // The control bar is hidden after the page event is posted. Leaving TeacherInfo does not
      // show the bar again here.
      if (this.page == PortraitPage.TeacherInfo) {
        RxBus.getInstance().post(new SetControlBarVisibleEvent(false));
      }
    }
  }

  /**
   * Written only by setPage, which both subscriptions call on the main thread.
   */
  private PortraitPage page = PortraitPage.Discuss;

}

/*
 * Derives the user's hand-up state and forwards hand-up requests to the suite service. Three
 * inputs feed the state: RxBus events set whether behavior type 1 is active and whether the user's
 * uid is in the hand-up student list, and the inherited class state supplies the third. Every
 * change to any of them calls updateHandUpState, which posts OnHandUpStateChangedEvent only when
 * the derived state differs. SetHandUpEvent and SwitchHandUpEvent, like the public methods, only
 * call the service and never set the state themselves; the state moves only when a new student
 * list arrives.
 */
package com.zaltenex.liveclass.component.handup;

import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorBegin;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorEnd;
import com.zaltenex.liveclass.component.handup.message.OnHandUpStateChangedEvent;
import com.zaltenex.liveclass.component.handup.message.OnHandUpStudentChangedEvent;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.component.handup.message.SwitchHandUpEvent;
import com.zaltenex.liveclass.component.handup.model.HandUpState;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 举手需要用户处于["可举手的课程阶段"]，其中可举手的课程阶段是：["课中阶段"]
 */
public class HandUpComponent extends ClassStateComponent {

  /**
   * 老师开启举手（课堂行为类型为1）期间为true，此时才允许举手
   */
  private boolean behaviorActive = false;

  /**
   * 处于举手列表中的情况：举手学生列表中包含自己的id
   */
  private boolean inHandUpList = false;

  /**
   * 当前举手状态
   */
  private HandUpState handUpState = HandUpState.None;

  @Override protected void onAttached() {
    super.onAttached();

    // Each subscription below ends once observeEvents() emits and runs on the main thread, so
    // these handlers write the flags on the main thread and onDestroy has no subscriptions to
    // cancel.
    RxBus.getDefault().toObservable(OnHandUpStudentChangedEvent.class)
        .takeUntil(observeEvents())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnHandUpStudentChangedEvent>() {
          @Override public void call(OnHandUpStudentChangedEvent event) {
            onStudentChanged(event);
          }

          public void onStudentChanged(OnHandUpStudentChangedEvent event) {
            long studentId;
            try {
              // The user's own uid is compared against the hand-up list; on failure -1 is used,
              // so no list entry matches and the user counts as not in the list.
              studentId = getMyUid();
            } catch (Exception e) {
              CLog.warn("LC:HandUpComponent","get my yy uid with exception: " + e.getMessage());
              studentId = -1;
            }

            // Each Integer id is unboxed and widened to long before the comparison, so it compares
            // values; the first match stops the scan. Example: ids [5, 9] with uid 9 sets the flag
            // true, and with uid 7 the loop ends and the flag is set false.
            for (Integer studentIdItem : event.getStudentIds()) {
              if (studentIdItem == studentId) {
                inHandUpList = true;
                updateHandUpState();
                return;
              }
            }
            inHandUpList = false;
            updateHandUpState();
          }
        });


    RxBus.getDefault().toObservable(SetHandUpEvent.class)
        .takeUntil(observeEvents())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<SetHandUpEvent>() {
          @Override public void call(SetHandUpEvent event) {
            onSetHandUp(event);
          }

          public void onSetHandUp(SetHandUpEvent event) {
            if (event.isHandUp()) {
              handUp();
            } else {
              cancelHandUp();
            }
          }
        });

    RxBus.getDefault().toObservable(SwitchHandUpEvent.class)
        .takeUntil(observeEvents())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<SwitchHandUpEvent>() {
          @Override public void call(SwitchHandUpEvent event) {
            onSwitchHandUp(event);
          }

          public void onSwitchHandUp(SwitchHandUpEvent event) {
            toggleHandUp();
          }
        });

    RxBus.getDefault().toObservable(OnClassroomBehaviorBegin.class)
        .takeUntil(this.observeEvents())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnClassroomBehaviorBegin>() {
          @Override public void call(OnClassroomBehaviorBegin event) {
            onBehaviorBegin(event);
          }

          public void onBehaviorBegin(OnClassroomBehaviorBegin event) {
            // Events for any other behavior type leave the flag and the state untouched.
            if (event.getBehavior() == 1) {
              behaviorActive = true;
              updateHandUpState();
            }
          }
        });

    RxBus.getDefault().toObservable(OnClassroomBehaviorEnd.class)
        .takeUntil(this.observeEvents())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<OnClassroomBehaviorEnd>() {
          @Override public void call(OnClassroomBehaviorEnd event) {
            onBehaviorEnd(event);
          }

          public void onBehaviorEnd(OnClassroomBehaviorEnd event) {
            if (event.getBehavior() == 1) {
              behaviorActive = false;
              updateHandUpState();
            }
          }
        });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onStateChanged(ClassState classState) {
    // Leaving the On state clears list membership, so on returning to On with behavior active the
    // state shows Down rather than a stale Up until a new student list arrives.
    if (classState != ClassState.On) {
      inHandUpList = false;
    }
    updateHandUpState();
  }

  public boolean isHandUp() {
    return handUpState == HandUpState.Up;
  }

  /**
   * The choice uses the derived state, so both Disable and Down lead to handUp; the method returns
   * true whatever the service did.
   */
  public boolean toggleHandUp() {
    if (isHandUp()) {
      cancelHandUp();
    } else {
      handUp();
    }
    return true;
  }

  /**
   * Service errors are logged and swallowed, and the method always returns true, so callers cannot
   * tell a failed request from a sent one; cancelHandUp behaves the same way.
   */
  public boolean handUp() {
    try {
      SuiteService service = ((SuiteService) getService(ServiceType.Suite));
      service.handup();
    } catch (Exception ex) {
      CLog.warn("LC:HandUpComponent","hand up with exception "+ex.getMessage());
    }
    return true;
  }

  public boolean cancelHandUp() {
    try {
      SuiteService service = ((SuiteService) getService(ServiceType.Suite));
      service.cancelHandup();
    } catch (Exception ex) {
      CLog.warn("LC:HandUpComponent","hand down with exception "+ex.getMessage());
    }

    return true;
  }

  private void updateHandUpState() {

    HandUpState newHandUpState = this.handUpState;
    // Class state outranks behavior: outside On the state is Disable even while behavior type 1 is
    // active. Example: On, behavior active and uid in the list gives Up; the same inputs with
    // behavior ended give Disable.
    if (this.getState() != ClassState.On) {
      newHandUpState = HandUpState.Disable;
    } else if (!this.behaviorActive) {
      newHandUpState = HandUpState.Disable;
    } else {
      newHandUpState = inHandUpList ? HandUpState.Up : HandUpState.Down;
    }

    // handUpState starts as None, which no branch above produces, so the first call always posts
    // an event; after that, only real changes are posted.
    if (this.handUpState != newHandUpState) {
      this.handUpState = newHandUpState;
      RxBus.getDefault().post(new OnHandUpStateChangedEvent(handUpState));
    }
  }

  @Override public ComponentType getType() {
    return ComponentType.HandUp;
  }

}

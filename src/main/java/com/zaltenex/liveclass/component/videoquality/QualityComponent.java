/*
 * Keeps the chosen video quality level and applies it to media streams as code rates. A static
 * MediaHandler gets media messages: lists of available rates are stored per id in codeRates,
 * results of rate changes are only logged, and level suggestions can raise a one-time decrease
 * suggestion on RxBus. setLevel, also driven by ChangeVideoQualityEvent, uses the level's ordinal
 * to pick a rate from each stored list, asks the media manager to switch, and then posts
 * OnVideoQualityChangeEvent. The handler is added on attach and removed on destroy.
 */
package com.zaltenex.liveclass.component.videoquality;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.component.videoquality.model.QualityState;
import com.zaltenex.liveclass.component.videoquality.model.QualitySuggest;
import com.zaltenex.liveclass.module.videoquality.message.ChangeVideoQualityEvent;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualityChangeEvent;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualitySuggestEvent;
import com.norletix.video.MediaVideoMsg;
import com.bratevik.outlet.IProtoMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class QualityComponent extends BaseComponent {

  @Override
  public ComponentType getType() {
    return ComponentType.Quality;
  }

  @Override
  protected void onAttached() {
    IProtoMgr.instance().getMedia().addMsgHandler(mediaHandler);

    // The subscription lasts until observeEvents() emits, and it forwards each requested level to
    // setLevel.
    RxBus.getInstance().toObservable(ChangeVideoQualityEvent.class).takeUntil(observeEvents()).subscribe(new Action1<ChangeVideoQualityEvent>() {
      @Override
      public void call(ChangeVideoQualityEvent changeVideoQualityEvent) {
        setLevel(changeVideoQualityEvent.getLevel());
      }
    });
  }

  @Override
  protected void onDestroy() {
    IProtoMgr.instance().getMedia().removeMsgHandler(mediaHandler);
  }

  public QualityLevel getLevel() {
    return level;
  }

  public void setLevel(QualityLevel level) {
    // Asking for the current level again skips both the rate change and the event.
    if (this.level == level) {
      return;
    }
    this.level = level;

    // change video code rate
    for (Map.Entry<Integer, List<Integer>> item : codeRates.entrySet()) {
      int appId = item.getKey();
      List<Integer> codeRate = item.getValue();
      // The ordinal indexes the stream's rate list: Origin 0, Stand 1, High 2. For example, with
      // the list [1500, 800, 400] and Stand, 800 is requested. A stream whose list has only one
      // entry is skipped for Stand and High.
      if (codeRate != null && level.ordinal() < codeRate.size()) {
        CLog.debug("QualityComponent", "change code rate, appId: " + appId + ", " + codeRate.get(level.ordinal()));
        IProtoMgr.instance().getMedia().changeCodeRate(codeRate.get(level.ordinal()), appId);
      }
    }

    // send event
    RxBus.getInstance().post(new OnVideoQualityChangeEvent(level, QualityState.changed));
  }

  /**
   * The level is stored even when no rate lists are known yet; in that case nothing is switched.
   */
  private QualityLevel level = QualityLevel.Origin;
  /**
   * Keyed by the id from each rate notification; a later notification for the same id replaces its
   * list.
   */
  private Map<Integer, List<Integer>> codeRates = new HashMap<>();
  /**
   * Never reset once set, so a component posts the decrease suggestion at most once.
   */
  private boolean suggestedDecrease = false;

  private MediaHandler mediaHandler = new MediaHandler(this);
  /**
   * Static, with only a weak reference to the component, so pending messages don't keep it alive;
   * messages that arrive after it is collected are dropped.
   */
  private static class MediaHandler extends Handler {

    private WeakReference<QualityComponent> component;

    public MediaHandler(QualityComponent component) {
      this.component = new WeakReference<QualityComponent>(component);
    }

    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
        // available code rates of a video stream
        case 106: {
          MediaVideoMsg.VideoCodeRateInfo info = (MediaVideoMsg.VideoCodeRateInfo) message.obj;
          List<Integer> codeRate = new ArrayList<>();
          // Only the keys of rateMap are kept, in the map's iteration order; this order decides
          // which rate each quality ordinal selects.
          for (Map.Entry item : info.rateMap.entrySet()) {
            codeRate.add((Integer) item.getKey());
          }
          QualityComponent component = this.component.get();
          if (component != null) {
            // info.rate is passed in as the key used for codeRates.
            component.onCodeRateNotify(info.rate, codeRate);
          }
          break;
        }
        // result of a code rate change
        case 107: {
          MediaVideoMsg.VideoCodeRateChange change = (MediaVideoMsg.VideoCodeRateChange) message.obj;
          QualityComponent component = this.component.get();
          if (component != null) {
            component.onCodeRateChange(change.oldRate, change.reason, change.newRate);
          }
          break;
        }
        // suggested code rate level
        case 112: {
          MediaVideoMsg.VideoCodeRateLevelSuggest suggest = (MediaVideoMsg.VideoCodeRateLevelSuggest) message.obj;
          QualityComponent component = this.component.get();
          if (component != null) {
            component.onCodeRateLevelSuggest(suggest.level, suggest.suggestLevel);
          }
          break;
        }
      }
    }
  }

  private void onCodeRateNotify(int appId, List<Integer> codeRate) {
    // The rates are logged joined by "_"; for example, [1500, 800] prints as "1500_800".
    CLog.debug("QualityComponent", "onVideoCodeRateNotify appId: " + appId + ", codeRate: " + TextUtils.join("_", codeRate.toArray()));
    codeRates.put(appId, codeRate);
  }

  private void onCodeRateChange(int appId, int code, int result) {
    CLog.debug("QualityComponent", "onVideoCodeRateChange appId: " + appId + ", codeRate: " + code + ", result: " + result);
  }

  private void onCodeRateLevelSuggest(int appId, int level) {
    CLog.debug("QualityComponent", "onVideoCodeRateLevelSuggest " + appId + ", " + level);
    // Only a suggested level of 0 triggers a post, and only the first time.
    if (!suggestedDecrease && level == 0) {
      suggestedDecrease = true;
      RxBus.getInstance().post(new OnVideoQualitySuggestEvent(QualitySuggest.decrease));
    }
  }

}

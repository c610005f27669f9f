/*
 * Keeps the course's notice lists in step with the suite service and lets the user hide notices
 * per course. A SuiteListener reacts to stage 0 by loading the ignored ids from default
 * SharedPreferences and taking the service's notice list. It sends loaded lists through the same
 * update. updateNotices keeps enabled notices in one list and the enabled, unignored ones in a
 * second, and posts an RxBus event for a list only when its ids change. An IgnoreNoticeEvent,
 * handled on the main thread, adds the id to the ignored set, saves it under a course-specific key
 * and removes the notice from the visible list.
 */
package com.zaltenex.liveclass.component.notice;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.module.notice.message.IgnoreNoticeEvent;
import com.zaltenex.liveclass.module.notice.message.OnAllNoticesChangedEvent;
import com.zaltenex.liveclass.module.notice.message.OnNotifyNoticesChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NoticeComponent extends BaseComponent {

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    /**
     * notices holds enabled notices and notifyNotices holds the enabled ones not ignored; the
     * getters return these live lists, which ignoreNotice edits in place.
     */
    private List<Notice> notices = new ArrayList<>();
    private List<Notice> notifyNotices = new ArrayList<>();
    /**
     * Used as a set: key and value are the same id. It stays empty until stage 0 loads it, so
     * lists arriving earlier are not filtered by saved ignores.
     */
    private Map<Long, Long> ignoredNotices = new HashMap<>();

    @Override
    public ComponentType getType() {
        return ComponentType.Notice;
    }

    @Override
    protected void onAttached() {
        suiteService = (SuiteService) getService(ServiceType.Suite);
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onStageChanged(int state) {
                // 状态为 0 时加载忽略列表并初始化公告
                if (state == 0) {
                    // Replaces the in-memory set with the stored one for the current course id.
                    ignoredNotices = loadIgnoredNotices();

                    updateNotices(suiteService.getNoticeList());
                }
            }

            @Override
            public void onNoticesLoaded(List<Notice> noticeList) {
                updateNotices(noticeList);
            }
        };
        suiteService.addListener(suiteListener);

        RxBus.getDefault().toObservable(IgnoreNoticeEvent.class)
                .takeUntil(observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IgnoreNoticeEvent>() {
                    @Override
                    public void call(IgnoreNoticeEvent e) {handleIgnoreNotice(e);}
                    public void handleIgnoreNotice(IgnoreNoticeEvent event) {
                        ignoreNotice(event.getNotice());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        suiteService.removeListener(suiteListener);
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public List<Notice> getNotifyNotices() {
        return notifyNotices;
    }

    private void updateNotices(List<Notice> noticeList) {
        // 1 筛出有效的公告
        List<Notice> enabledNotices = new ArrayList<>();
        List<Notice> unignoredNotices = new ArrayList<>();
        // Disabled notices are dropped from both lists; ignored ones stay in notices but are left
        // out of notifyNotices.
        for (Notice n : noticeList) {
            if (n.enable) {
                enabledNotices.add(n);
                if (!ignoredNotices.containsKey(n.id)) {
                    unignoredNotices.add(n);
                }
            }
        }

        // 2 检查是否有更新
        if (!isSameNotices(notices, enabledNotices)) {
            // Comparison is by id and position only, so a list with the same ids in the same order
            // but changed content posts nothing.
            notices = enabledNotices;
            RxBus.getDefault().post(new OnAllNoticesChangedEvent(notices));
        }
        if (!isSameNotices(notifyNotices, unignoredNotices)) {
            notifyNotices = unignoredNotices;
            RxBus.getDefault().post(new OnNotifyNoticesChangedEvent(notifyNotices));
        }
    }

    private void ignoreNotice(Notice ignored) {
        if (ignored == null) {
            return;
        }

        // 变更内存中的忽略id
        if (ignoredNotices.containsKey(ignored.id)) {
            return;
        }

        ignoredNotices.put(ignored.id, ignored.id);

        // 保存到持久化设置中
        saveIgnoredNotices(ignoredNotices);

        // 变更可见公告并通知
        for (Notice n : notifyNotices) {
            if (n.id == ignored.id) {
                notifyNotices.remove(n);
                break;
            }
        }

        // Posted even when the id was not in notifyNotices.
        RxBus.getDefault().post(new OnNotifyNoticesChangedEvent(notifyNotices));
    }

    /**
     * Returns an empty map when the key is missing or empty; if parsing fails partway, the ids
     * read before the error are kept.
     */
    private Map<Long, Long> loadIgnoredNotices() {
        Map<Long, Long> ignored = new HashMap<>();

        try {
            String ignoredJsonStr = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
                    .getString("IGNORE_NOTICES_" + getCourseId(), "");
            if (!TextUtils.isEmpty(ignoredJsonStr)) {
                JSONArray jarray = new JSONArray(ignoredJsonStr);
                for (int i = 0; i < jarray.length(); i++) {
                    long id = jarray.getLong(i);
                    ignored.put(id, id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ignored;
    }

    /**
     * Writes every ignored id as a JSON array; commit writes synchronously, and any failure is
     * only printed.
     */
    private void saveIgnoredNotices(Map<Long, Long> ignoredNotices) {
        try {
            JSONArray jarray = new JSONArray();

            for (Long id : ignoredNotices.keySet()) {
                jarray.put(id.longValue());
            }

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
            editor.putString("IGNORE_NOTICES_" + getCourseId(), jarray.toString());
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: [1,2] and [2,1] differ, and [1,2] and [1,2] match even if fields other than id
     * changed; a null list equals only another null.
     */
    private boolean isSameNotices(List<Notice> oldNotices, List<Notice> newNotices) {
        if (oldNotices == null && newNotices == null) {
            return true;
        } else if (oldNotices != null && newNotices != null) {
            if (oldNotices.size() != newNotices.size()) {
                return false;
            }
            int size = oldNotices.size();
            if (size == 0) {
                return true;
            }

            for (int i = 0; i < size; ++ i) {
                Notice oldNotice = oldNotices.get(i);
                Notice newNotice = newNotices.get(i);
                if (oldNotice.id != newNotice.id) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}

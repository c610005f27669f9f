/*
 * Keeps two lists of course notices: every enabled notice, and the subset the user has not
 * dismissed. The suite listener added in onInit recomputes both through updateNotices whenever the
 * notice list updates. After a successful login, it first reloads the dismissed ids from shared
 * preferences. An IgnoreNoticeEvent from the bus goes to ignoreNotice, which saves inactive
 * dismissals and refreshes the shown list. Each list is announced with its own event, and
 * updateNotices announces a list only when its ids change.
 */
package com.zaltenex.edu.component.notice;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.module.notice.message.IgnoreNoticeEvent;
import com.zaltenex.edu.module.notice.message.OnAllNoticesChangedEvent;
import com.zaltenex.edu.module.notice.message.OnNotifyNoticesChangedEvent;
import com.zaltenex.ghost.app.App;
import com.zaltenex.liveclass.Notice;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 处理公告展示的逻辑
 * 1. 本地忽略某个公告
 * 2. 检查公告是不是 enable
 */
public class NoticeComponent extends BaseComponent {
    private List<Notice> notices = new ArrayList<>();
    private List<Notice> notifyNotices = new ArrayList<>();

    private SuiteService suiteService;
    /**
     * This map is used as a set of dismissed ids, with key and value equal. It stays empty until a
     * successful login loads it, so before then every enabled notice is shown.
     */
    private Map<Long, Long> ignoredNotices = new HashMap<>();
    private SuiteListener listener;

    /**
     * Reads ignored ids saved under a key scoped by the course id. Malformed JSON is logged and
     * gives the entries parsed before the error; an empty string gives an empty map.
     */
    private Map<Long, Long> loadIgnoredNotices() {
        Map<Long, Long> ignoreNoticeList = new HashMap<>();
        try {
            String config = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("IGNORE_NOTICES_" + getCourseId(), "");
            if (!TextUtils.isEmpty(config)) {
                JSONArray array = new JSONArray(config);
                for (int i = 0; i < array.length(); ++i) {
                    long noticeId = array.getLong(i);
                    ignoreNoticeList.put(noticeId, noticeId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ignoreNoticeList;
    }

    @Override
    protected void onUninit() {
        suiteService.removeListener(listener);
        EventBus.getDefault().unregister(this);
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public List<Notice> getNotifyNotices() {
        return notifyNotices;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Notice;
    }

    public void onEventMainThread(IgnoreNoticeEvent event) {
        ignoreNotice(event.getNotice());
    }

    @Override
    protected void onInit() {
        suiteService = (SuiteService) getService(ServiceType.Suite);
        listener = new SuiteListenerImpl() {
            @Override
            public void onCourseNoticeUpdate(List<Notice> noticeList) {
                updateNotices(noticeList);
            }

            @Override
            public void onLoginResp(boolean isSuccess, int code, String message) {
                if (isSuccess) {
                    // Ids are loaded before recomputing, so the list below is filtered with this
                    // course's saved dismissals.
                    ignoredNotices = loadIgnoredNotices();
                    updateNotices(suiteService.getNoticeList());
                }
            }
        };
        suiteService.addListener(listener);
        EventBus.getDefault().register(this);
    }

    /**
     * Notices with enable false are dropped from both lists; of the rest, ids in ignoredNotices
     * leave only the shown list. For example, enabled ids 1, 2, 3 with 2 ignored give notices 1,
     * 2, 3 and notifyNotices 1, 3.
     */
    private void updateNotices(List<Notice> noticeList) {
        List<Notice> validNoticeList = new ArrayList<>();
        List<Notice> toShowNoticeList = new ArrayList<>();
        for (Notice notice : noticeList) {
            if (notice.enable) {
                validNoticeList.add(notice);
                if (!ignoredNotices.containsKey(notice.id)) {
                    toShowNoticeList.add(notice);
                }
            }
        }
        // 全部的公告，包含不需要显示的
        if (!isSameNotices(notices, validNoticeList)) {
            // The field is replaced, not changed in place, so a list returned earlier by
            // getNotices keeps its old contents.
            notices = validNoticeList;
            EventBus.getDefault().post(new OnAllNoticesChangedEvent(notices));
        }

        // 待展示的公告
        if (!isSameNotices(notifyNotices, toShowNoticeList)) {
            notifyNotices = toShowNoticeList;
            EventBus.getDefault().post(new OnNotifyNoticesChangedEvent(notifyNotices));
        }
    }

    private void ignoreNotice(Notice notice) {
        if (notice == null) return;
        // An id that is already dismissed is skipped with no event.
        if (ignoredNotices.containsKey(notice.id)) return;
        // Only an inactive notice is saved as dismissed; an active one just has its flag copied
        // onto the matching shown entry below.
        if (!notice.active) {
            ignoredNotices.put(notice.id, notice.id);
            saveIgnoredNotices(ignoredNotices);
        }

        for (Notice n : notifyNotices) {
            if (n.id == notice.id) {
                if (!notice.active) {
                    // Removes the entry from the shown list in place, and the loop stops at the
                    // first match right after.
                    notifyNotices.remove(n);
                }
                n.active = notice.active;
                break;
            }
        }
        // Posted even when no entry matched, unlike updateNotices, which posts only on a change.
        EventBus.getDefault().post(new OnNotifyNoticesChangedEvent(notifyNotices));
    }

    /**
     * 保存当前忽略的公告
     */
    private void saveIgnoredNotices(Map<Long, Long> ignoredNotices) {
        JSONArray array = new JSONArray();
        try {
            // Writes the whole set each time as a JSON array of ids, under the same course-scoped
            // key that loadIgnoredNotices reads. commit writes it before returning.
            for (long key : ignoredNotices.keySet()) {
                array.put(key);
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
            editor.putString("IGNORE_NOTICES_" + getCourseId(), array.toString());
            editor.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares ids in order only. A change to any other field, such as the active flag, still
     * counts as the same list, while reordered ids count as different: [3, 5] against [5, 3]
     * returns false.
     */
    private boolean isSameNotices(List<Notice> oldNoticeList, List<Notice> newNoticeList) {
        if (oldNoticeList == null && newNoticeList == null) {
            return true;
        }

        if (oldNoticeList == null || newNoticeList == null) {
            return false;
        }

        if (oldNoticeList.size() != newNoticeList.size()) {
            return false;
        }

        int count = oldNoticeList.size();
        if (count == 0) return true;

        for (int i = 0; i < count; ++i) {
            Notice oldNotice = oldNoticeList.get(i);
            Notice newNotice = newNoticeList.get(i);
            if (oldNotice.id != newNotice.id) {
                return false;
            }
        }

        return true;
    }
}

/*
 * Builds one instance of each live-class component, keyed by the type each reports, and drives
 * their lifecycle. initComponents creates the set when none exists and then calls init on every
 * component with the shared service getter. uninitComponents calls uninit on each and empties the
 * map. getComponent looks one up by type. initComponents must run first: the map is null until
 * then, so uninitComponents or getComponent called earlier would throw.
 */
package com.zaltenex.edu.base.component;

import android.content.Context;

import com.zaltenex.edu.CLog;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.edu.base.service.IServiceGetter;
import com.zaltenex.edu.component.ad.AdComponent;
import com.zaltenex.edu.component.answercard.AnswerCardComponent;
import com.zaltenex.edu.component.assistant.AssistantComponent;
import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.edu.component.chat.RoomChatComponent;
import com.zaltenex.edu.component.conversation.ConversationComponent;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.goods.GoodsComponent;
import com.zaltenex.edu.component.handup.HandUpComponent;
import com.zaltenex.edu.component.message.MessageComponent;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.edu.component.notice.NoticeComponent;
import com.zaltenex.edu.component.setting.SettingComponent;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.component.taillight.TailLightComponent;
import com.zaltenex.edu.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.edu.component.videoquality.QualityComponent;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.edu.component.whiteboard.WhiteboardComponent;
import com.zaltenex.edu.module.rank.RankComponent;
import com.zaltenex.edu.module.signal.SignalComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件管理
 * 负责创建、初始化、取消初始化组件
 */
public class ComponentManager {
    /**
     * One entry per ComponentType; if two components report the same type, the one added later
     * replaces the earlier.
     */
    private Map<ComponentType, IComponent> componentMap;
    /**
     * Handed unchanged to every component on init; in BaseComponent it is what getService reads
     * from.
     */
    private IServiceGetter serviceGetter;

    public ComponentManager(IServiceGetter serviceGetter) {
        this.serviceGetter = serviceGetter;
    }

    public void initComponents(Context context) {
        // The components are built on the first call and after uninitComponents. Later calls
        // reuse the same instances and run init on them again.
        if (componentMap == null || componentMap.isEmpty()) {
            // A HashMap does not keep insertion order, so the init loop below does not follow the
            // order of the addComponent calls.
            componentMap = new HashMap<>();
            addComponent(new HandUpComponent());
            addComponent(new CameraComponent());
            addComponent(new MicComponent(context));
            addComponent(new AnswerCardComponent());
            addComponent(new WhiteboardComponent());
            addComponent(new NoticeComponent());
            addComponent(new MessageComponent());
            addComponent(new AssistantComponent());
            addComponent(new ConversationComponent());
            addComponent(new RoomChatComponent());
            addComponent(new ViewStateComponent());
            addComponent(new SignalComponent());
            addComponent(new SettingComponent(context));
            addComponent(new GoodsComponent());
            addComponent(new TailLightComponent(context));
            addComponent(new QualityComponent());
            addComponent(new AdComponent());
            addComponent(new ShareComponent(context));
            addComponent(new RankComponent());
            addComponent(new CoursewareComponent(context));
            addComponent(new TeacherInfoComponent());
        }

        // Runs on every call, even when the instances are reused, so a component's onInit hooks
        // can run more than once across init/uninit cycles.
        for (IComponent component : componentMap.values()) {
            component.init(serviceGetter);
        }
    }

    public void uninitComponents() {
        // Each component is uninitialised while it is still in the map; clearing afterwards keeps
        // the map non-null for getComponent.
        for (IComponent component : componentMap.values()) {
            component.uninit();
        }
        // After clear, the map stays non-null but empty. A later initComponents then builds
        // the components again; until then getComponent returns null for every type.
        componentMap.clear();
    }

    /**
     * Returns null, with a debug log, for a type never added or after uninitComponents; callers
     * must check for null.
     */
    public IComponent getComponent(ComponentType type) {
        if (componentMap.containsKey(type)) {
            return componentMap.get(type);
        }
        CLog.logDebug("ComponentManager", "component not exist: " + type);
        return null;
    }

    private void addComponent(IComponent component) {
        // Uses the component's own getType as the key, so a wrong type from a component puts it
        // under another slot.
        componentMap.put(component.getType(), component);
    }
}

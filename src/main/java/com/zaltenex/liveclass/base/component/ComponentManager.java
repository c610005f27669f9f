/*
 * Builds and owns one instance of each live-class component, keyed by the type each component
 * reports, and gives them all the shared service getter. init fills the map on first use or after
 * destroy, then attaches services to every stored component. destroy tears each component down and
 * empties the map. getComponent finds a component by type, or logs an error and returns null. init
 * must run before destroy or getComponent, since the map is null until then.
 */
package com.zaltenex.liveclass.base.component;

import android.content.Context;

import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.base.service.IServiceGetter;
import com.zaltenex.liveclass.component.ad.AdComponent;
import com.zaltenex.liveclass.component.answercard.AnswerCardComponent;
import com.zaltenex.liveclass.component.assistant.AssistantComponent;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.chat.RoomChatComponent;
import com.zaltenex.liveclass.component.conversation.ConversationComponent;
import com.zaltenex.liveclass.component.courseware.CoursewareComponent;
import com.zaltenex.liveclass.component.goods.GoodsComponent;
import com.zaltenex.liveclass.component.handup.HandUpComponent;
import com.zaltenex.liveclass.component.message.MessageComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.component.setting.SettingComponent;
import com.zaltenex.liveclass.component.share.ShareComponent;
import com.zaltenex.liveclass.component.taillight.TailLightComponent;
import com.zaltenex.liveclass.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.whiteboard.WhiteboardComponent;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.signal.SignalComponent;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager {
    private Map<ComponentType, IComponent> components;

    private IServiceGetter serviceGetter;

    public ComponentManager(IServiceGetter serviceGetter) {
        this.serviceGetter = serviceGetter;
    }

    public void init(Context context) {
        // Components are created on the first call and after destroy; later calls reuse the same
        // instances and attach services again.
        if (components == null || components.isEmpty()) {
            components = new HashMap<>();

            register(new HandUpComponent());
            register(new CameraComponent(context));
            register(new MicComponent(context));
            register(new AnswerCardComponent());
            register(new WhiteboardComponent());
            register(new NoticeComponent());
            register(new MessageComponent());
            register(new AssistantComponent());
            register(new ConversationComponent());
            register(new RoomChatComponent());
            register(new ViewStateComponent());
            register(new SignalComponent());
            register(new SettingComponent(context));
            register(new GoodsComponent());
            register(new TailLightComponent(context));
            register(new QualityComponent());
            register(new AdComponent());
            register(new ShareComponent(context));
            register(new RankComponent());
            register(new CoursewareComponent(context));
            register(new TeacherInfoComponent());
        }

        // HashMap iteration order is unspecified, so components need not be attached in the order
        // they were registered.
        for (IComponent component : components.values()) {
            // On a repeated init this runs again on the same instances, so each component's
            // onAttached hook runs once per init call.
            component.attachServices(serviceGetter);
        }
    }

    public void destroy() {
        for (IComponent component : components.values()) {
            // Each destroy completes that component's event stream. The instances are then dropped
            // by clear, so a later init creates fresh ones with fresh streams.
            component.destroy();
        }
        // After clear the map is empty but not null; a later init creates the components again.
        components.clear();
    }

    /**
     * For example, after destroy has emptied the map, every type takes the null branch, so callers
     * must check the result.
     */
    public IComponent getComponent(ComponentType type) {
        if (components.containsKey(type)) {
            return components.get(type);
        } else {
            CLog.error("ComponentManager", "component not exist: " + type);
            return null;
        }
    }

    /**
     * Keyed by getType, so if two components report the same type, only the later one stays in the
     * map.
     */
    private void register(IComponent component) {
        components.put(component.getType(), component);
    }
}

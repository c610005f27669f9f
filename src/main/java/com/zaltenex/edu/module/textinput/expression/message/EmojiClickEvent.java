/*
 * Carries the EmojiIcon of a tapped grid cell; EmotionGridViewAdapter sets it and posts the event
 * on the default EventBus.
 */
package com.zaltenex.edu.module.textinput.expression.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.edu.module.textinput.expression.emoji.EmojiIcon;

/**
* emoji的单击事件
*/
public class EmojiClickEvent extends BaseEvent {

    private EmojiIcon emojiIcon;

    public EmojiIcon getEmojiIcon() {
        return emojiIcon;
    }

    public void setEmojiIcon(EmojiIcon emojiIcon) {
        this.emojiIcon = emojiIcon;
    }
}

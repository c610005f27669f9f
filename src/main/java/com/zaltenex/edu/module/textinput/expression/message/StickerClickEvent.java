/*
 * Carries the Sticker of a tapped cell; StickerGridViewAdapter sets it from the clicked position
 * and posts it on the default EventBus.
 */
package com.zaltenex.edu.module.textinput.expression.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.edu.module.textinput.expression.sticker.Sticker;

/**
* 贴纸的单击事件
*/
public class StickerClickEvent extends BaseEvent {
    private Sticker sticker;

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }
}

/*
 * Carries no data; subscribers tell it apart by its type alone.
 */
package com.zaltenex.edu.module.textinput.expression.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
* 表情区域删除按钮单击事件
*/
public class ExpressionDeleteClickEvent extends BaseEvent {
    public ExpressionDeleteClickEvent() {
    }
}

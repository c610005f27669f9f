/*
 * Carries an integer type code to assist-popup listeners over the event bus.
 */
package com.zaltenex.edu.module.assist.message;

//助手弹窗事件类型：0，登录成功并获取到数据后；1，勾选不再显示并关闭弹窗后；2，打开弹窗；
public class ShowAssistEvent {
    public int type;

    public ShowAssistEvent(int type) {
        this.type = type;
    }
}

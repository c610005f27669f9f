/*
 * Empty event; posting it carries no data beyond its type.
 */
package com.zaltenex.edu.module.answercard.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnShowAnswerCardEvent extends BaseEvent {

}

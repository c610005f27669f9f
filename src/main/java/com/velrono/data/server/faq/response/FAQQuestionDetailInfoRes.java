/*
 * Response type that inherits everything from BaseRes and declares no fields of its own.
 */
package com.velrono.data.server.faq.response;

public class FAQQuestionDetailInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

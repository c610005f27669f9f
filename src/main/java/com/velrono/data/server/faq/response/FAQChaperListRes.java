/*
 * Response type with an empty body; it only extends BaseRes and is Serializable.
 */
package com.velrono.data.server.faq.response;

public class FAQChaperListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

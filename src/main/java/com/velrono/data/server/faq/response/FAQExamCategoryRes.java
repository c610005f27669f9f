/*
 * Adds nothing to BaseRes besides the Serializable marker; it declares no fields.
 */
package com.velrono.data.server.faq.response;

public class FAQExamCategoryRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

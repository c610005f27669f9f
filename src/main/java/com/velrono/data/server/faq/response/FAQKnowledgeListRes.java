/*
 * Response type declaring no members; its whole content is what BaseRes holds.
 */
package com.velrono.data.server.faq.response;

public class FAQKnowledgeListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

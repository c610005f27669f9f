/*
 * Plain serializable data: an id, a name and HTML content.
 */
package com.lorlanex.android.tiku.model;

/**
 * A knowledge point as the knowledge details api gives it for a scanned code (loadQrKnowledgeById):
 * its id, name and content (HTML).
 */
public class QrKnowledge implements java.io.Serializable {
    public long id;
    public String name;
    public String content;
}

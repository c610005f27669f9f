/*
 * A process-wide slot for a single PaperContent, with every access synchronized. A second set
 * before the service takes the first content replaces it.
 */
package com.lorlanex.android.tiku.utils;

import com.lorlanex.android.tiku.model.wrapper.PaperContent;

/**
 * Hands a paper's content to the background task service, which is started with an intent too
 * small to carry it: set before the start, taken and released by the service.
 */
public class TransactionDataContainer {

    private static final TransactionDataContainer INSTANCE = new TransactionDataContainer();

    private PaperContent paperContent;

    public static TransactionDataContainer getInstance() {
        return INSTANCE;
    }

    public synchronized void setPaperContent(PaperContent paperContent) {
        this.paperContent = paperContent;
    }

    public synchronized PaperContent getPaperContent() {
        return paperContent;
    }

    /**
     * Clears the slot so the content can be garbage-collected; get returns null until the next
     * set.
     */
    public synchronized void releasePagerContent() {
        paperContent = null;
    }
}

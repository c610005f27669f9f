/*
 * Pairs a paper's content with a user's answers, using plain getters and setters and no parcel
 * support.
 */
package com.lorlanex.android.tiku.model.wrapper;

import com.lorlanex.android.tiku.model.PaperUserAnswer;

public class PaperSolutionModel {

    private PaperContent paperContent;
    private PaperUserAnswer paperUserAnswer;

    public PaperContent getPaperContent() {
        return paperContent;
    }

    public PaperUserAnswer getPaperUserAnswer() {
        return paperUserAnswer;
    }

    public void setPaperContent(PaperContent paperContent) {
        this.paperContent = paperContent;
    }

    public void setPaperUserAnswer(PaperUserAnswer paperUserAnswer) {
        this.paperUserAnswer = paperUserAnswer;
    }
}

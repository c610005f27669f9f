/*
 * Holds the merged answer, the expected and returned request counts and a failure flag. Every
 * method is synchronized, so parts arriving one after another never interleave their merging or
 * counting. The done event is posted only from onDataBack, so requestCount must be set before the
 * last part comes back.
 */
package com.lorlanex.android.tiku.dataloader.datahandler;

import com.lorlanex.android.tiku.common.message.ReportPaperMessage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperUserAnswer;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Gathers the answer details of a paper's questions, which arrive in several requests of a few
 * questions each, into one PaperUserAnswer; tells its listener once all have come back, or at the
 * first that fails, and posts the paper with the gathered answers (or the failure) on the event
 * bus for the report that asked.
 */
public class PaperDetailDataHandler implements IBaseLoadHandler {

    /** Told when every request has come back, or when one has failed. */
    public interface OnDataFinishListener {
        void onBack();

        void onFail();
    }

    private final String paperQuestionIds;
    private final PaperContent paperContent;
    private final PaperUserAnswer paperUserAnswer = new PaperUserAnswer();
    /**
     * requestCount is the number of requests sent, and backCount is the number that have answered.
     */
    private int requestCount;
    private int backCount;
    private boolean failed;
    private OnDataFinishListener listener;

    public PaperDetailDataHandler(String paperQuestionIds, PaperContent paperContent) {
        this.paperQuestionIds = paperQuestionIds;
        this.paperContent = paperContent;
        paperUserAnswer.userAnswerDetailList = new HashMap<>();
        paperUserAnswer.qstatic = new HashMap<>();
    }

    public synchronized void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    /** The listener; told at once if the requests have already finished. */
    public synchronized void setOnDataFinishListener(OnDataFinishListener listener) {
        this.listener = listener;
        // A failure wins over completion, even if every part has also come back.
        if (failed) {
            listener.onFail();
        } else if (requestCount > 0 && backCount == requestCount) {
            listener.onBack();
        }
    }

    @Override
    public synchronized void onDataBack(Object data) {
        PaperUserAnswer part = (PaperUserAnswer) data;
        // A part with null maps adds nothing. When two parts share a key, the later part's value
        // replaces the earlier one.
        if (part.userAnswerDetailList != null) {
            paperUserAnswer.userAnswerDetailList.putAll(part.userAnswerDetailList);
        }
        if (part.qstatic != null) {
            paperUserAnswer.qstatic.putAll(part.qstatic);
        }
        backCount++;
        // With requestCount 3, the third answer posts the paper and tells the listener. After a
        // failure, answers are still counted, but nothing more is posted.
        if (backCount == requestCount && !failed) {
            EventBus.getDefault().post(new ReportPaperMessage(ReportPaperMessage.Type.ON_PAPER_ANSWER_BACK)
                    .put("paperContent", paperContent).put("paperUserAnswer", paperUserAnswer));
            if (listener != null) {
                listener.onBack();
            }
        }
    }

    @Override
    public synchronized void onDataFail(DataFailType failType) {
        // Only the first failure posts and notifies, and later failures are ignored.
        if (!failed) {
            failed = true;
            EventBus.getDefault().post(new ReportPaperMessage(ReportPaperMessage.Type.ON_PAPER_ANSWER_FAIL));
            if (listener != null) {
                listener.onFail();
            }
        }
    }
}

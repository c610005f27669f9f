package com.lorlanex.android.tiku.model.view;

/**
 * A cell of an answer card: one question and how it was answered (the isCorrect codes of
 * ReportQuestionItem).
 */
public interface IAnswerCard {
}

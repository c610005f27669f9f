/*
 * Builds by hand a JSON object string with question_id, topic_id and an answer array from the
 * public fields, escaping each answer string with escape.
 */
package com.lorlanex.android.tiku.model;

import java.util.List;

public class AnswerPostModel {

    public long question_id;
    public long topic_id;

    public List<String> answer;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{\"");
        sb.append("question_id").append("\":").append(question_id).append(",");
        sb.append("\"").append("topic_id").append("\":").append(topic_id).append(",");
        sb.append("\"").append("answer").append("\":");
        sb.append("[");
        // A null or empty answer list still yields a valid empty array, giving "answer":[].
        if (answer == null || answer.size() == 0) {
            sb.append("");
        } else {
            for (int i = 0; i < answer.size(); i++) {
                String temp = answer.get(i);
                // Null entries and the literal text "null" both become empty strings, so
                // ["null","x"] is written as ["",""x"" with quotes] i.e. "answer":["","x"].
                if (temp == null || temp.equals("null")) {
                    temp = "";
                }
                sb.append("\"").append(escape(temp)).append("\"");
                if (i < (answer.size() - 1)) {
                    sb.append(",");
                }
            }
        }
        sb.append("]}");
        return sb.toString();
    }

    /**
     * Only double quotes and backslashes are prefixed with a backslash; every other character,
     * including newlines and control characters, is copied unchanged.
     */
    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}

/*
 * Holds one structured log line, assembled through the nested Builder and rendered by toString.
 * The Builder takes the two tags up front and accepts action, result, content and traceId through
 * chained setters. build copies the current values into a BuildLog, whose fields have no setters.
 * toString prints the tags in brackets, then each optional part only when it is non-null, and ends
 * with the trace id and a newline.
 */
package com.yy.spidercrab.model;

public class BuildLog {

    private String firstTag;
    private String secondTag;
    private String action;
    private String result;
    private String content;
    private String traceId;

    private BuildLog(Builder builder) {
        this.firstTag = builder.firstTag;
        this.secondTag = builder.secondTag;
        this.action = builder.action;
        this.result = builder.result;
        this.content = builder.content;
        this.traceId = builder.traceId;
    }

    /**
     * Returns the first tag passed to the Builder.
     */
    public String getM1() {
        return firstTag;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Both tags are printed even when null, which appears as "null". Tags "a" and "b" give
        // "[a,b] ".
        builder.append("[").append(firstTag).append(",").append(secondTag).append("]").append(" ");
        if(action != null) {
            builder.append(action).append(" ");
        }

        if(result != null) {
            builder.append("| ").append(result).append(" ");
        }

        if(content != null) {
            builder.append("{ ").append(content).append("}").append(" ");
        }

        // The trace id is always appended. With action "send", result "ok", no content and traceId
        // "t1", the output is "[a,b] send | ok traceid: t1\n". A missing trace id prints "traceid:
        // null".
        builder.append("traceid: ").append(traceId).append("\n");

        return builder.toString();

    }

    public static class Builder {
        private String firstTag;
        private String secondTag;
        private String action;
        private String result;
        private String content;
        private String traceId;

        /**
         * The two tags are the only values the Builder requires; the rest stay null unless set.
         */
        public Builder(String firstTag, String secondTag) {
            this.firstTag = firstTag;
            this.secondTag = secondTag;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder result(String result) {
            this.result = result;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * Each call copies the Builder's current values, so a Builder reused after build does not
         * change earlier BuildLog objects.
         */
        public BuildLog build() {
            return new BuildLog(this);
        }
    }
}

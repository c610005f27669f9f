/*
 * Serializable outer type whose nested AnswerInfo holds one long id.
 */
package com.velrono.data.server.response;

public class PaperAnswerInfo implements java.io.Serializable {

    public static class AnswerInfo implements java.io.Serializable {
        public long id;
    }
}

/*
 * Nests QuestionList and then QuestionGroup, which holds only a list of question ids as boxed
 * Longs.
 */
package com.velrono.data.server.entity;

public class PaperContent implements java.io.Serializable {

    public static class QuestionList implements java.io.Serializable {

        public static class QuestionGroup implements java.io.Serializable {
            public java.util.List<Long> question_id_list;
        }
    }
}

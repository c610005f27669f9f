/*
 * Declares no fields or methods of its own here.
 */
package com.velrono.data.server.entity;

public class QuestionKnowledge implements java.io.Serializable {
}

/*
 * Wraps a single LastLesson, whose nested type declares no fields.
 */
package com.velrono.data.server.entity;

public class LastLearnLesson implements java.io.Serializable {
    public com.velrono.data.server.entity.LastLearnLesson.LastLesson lastLesson;

    public static class LastLesson implements java.io.Serializable {
    }
}

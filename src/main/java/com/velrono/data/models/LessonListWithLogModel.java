/*
 * Declares a class with no fields, constructors or methods.
 */
package com.velrono.data.models;

public class LessonListWithLogModel {
}

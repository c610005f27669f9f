/*
 * Declares no members; it exists only as a serializable type.
 */
package com.velrono.data.server.entity;

public class HomeworkAnswer implements java.io.Serializable {
}

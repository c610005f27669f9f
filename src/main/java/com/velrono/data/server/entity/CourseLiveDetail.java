/*
 * An empty serializable class; nothing is declared in it.
 */
package com.velrono.data.server.entity;

public class CourseLiveDetail implements java.io.Serializable {
}

/*
 * An empty serializable class with no members declared here.
 */
package com.velrono.data.server.entity;

public class AppActivity implements java.io.Serializable {
}

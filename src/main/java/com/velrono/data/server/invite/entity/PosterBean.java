/*
 * A Serializable class that declares no fields or methods.
 */
package com.velrono.data.server.invite.entity;

public class PosterBean implements java.io.Serializable {
}

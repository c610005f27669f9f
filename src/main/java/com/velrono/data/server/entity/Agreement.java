/*
 * Declares no fields or methods; it is only a serializable type.
 */
package com.velrono.data.server.entity;

public class Agreement implements java.io.Serializable {
}

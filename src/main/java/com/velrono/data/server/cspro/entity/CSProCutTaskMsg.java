/*
 * Serializable type with no fields or methods of its own.
 */
package com.velrono.data.server.cspro.entity;

public class CSProCutTaskMsg implements java.io.Serializable {
}

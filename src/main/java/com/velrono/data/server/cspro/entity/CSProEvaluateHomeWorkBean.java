/*
 * Serializable type declaring no fields or methods of its own.
 */
package com.velrono.data.server.cspro.entity;

public class CSProEvaluateHomeWorkBean implements java.io.Serializable {
}

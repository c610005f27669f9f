/*
 * Adds no fields to BaseRes; its whole shape is inherited.
 */
package com.velrono.data.server.sc.reponse;

public class SCWelcomeTipsRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

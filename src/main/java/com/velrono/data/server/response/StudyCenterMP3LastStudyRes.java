/*
 * A BaseRes subtype that adds no payload field, only inherited state.
 */
package com.velrono.data.server.response;

public class StudyCenterMP3LastStudyRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

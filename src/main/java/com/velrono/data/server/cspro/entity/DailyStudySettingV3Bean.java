/*
 * Serializable type that declares no fields or methods itself.
 */
package com.velrono.data.server.cspro.entity;

public class DailyStudySettingV3Bean implements java.io.Serializable {
}

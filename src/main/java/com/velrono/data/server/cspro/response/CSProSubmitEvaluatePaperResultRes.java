/*
 * Serializable response extending BaseRes without declaring any fields of its own.
 */
package com.velrono.data.server.cspro.response;

public class CSProSubmitEvaluatePaperResultRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

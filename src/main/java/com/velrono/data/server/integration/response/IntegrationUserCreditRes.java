/*
 * Response type inheriting everything from BaseRes, with no fields of its own.
 */
package com.velrono.data.server.integration.response;

public class IntegrationUserCreditRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

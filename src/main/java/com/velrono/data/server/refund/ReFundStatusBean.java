/*
 * Serializable outer type whose only member is the empty nested ReFundApplyBean.
 */
package com.velrono.data.server.refund;

public class ReFundStatusBean implements java.io.Serializable {

    public static class ReFundApplyBean implements java.io.Serializable {
    }
}

/*
 * Response type that adds no fields or methods to BaseRes.
 */
package com.velrono.data.server.recommend.response;

public class RecommendCategoryRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}

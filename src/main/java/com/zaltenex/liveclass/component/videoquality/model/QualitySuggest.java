/*
 * Direction of a suggested rate change; QualityComponent posts decrease at most once.
 */
package com.zaltenex.liveclass.component.videoquality.model;

public enum QualitySuggest {
  decrease, // 建议降低码率
  increase // 建议提高码率
}

/*
 * Phase of a quality switch; QualityComponent.setLevel posts changed after switching.
 */
package com.zaltenex.liveclass.component.videoquality.model;

public enum QualityState {
  changing, // 清晰度切换中
  changed // 清晰度切换完成
}

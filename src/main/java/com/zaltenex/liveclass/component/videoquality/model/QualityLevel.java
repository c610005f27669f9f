package com.zaltenex.liveclass.component.videoquality.model;

/**
 * Ordinal order matters: it indexes the code rate lists in QualityComponent.
 */
public enum QualityLevel {
  Origin, // 原画
  Stand, // 标清
  High // 高清
}

/*
 * Signal quality from worst to best; the widget SignalView picks its icon by ordinal, so
 * declaration order matters.
 */
package com.zaltenex.liveclass.module.signal.model;

public enum SignalLevel {
    VeryBad,
    Bad,
    Normal,
    Good,
    VeryGood,
}

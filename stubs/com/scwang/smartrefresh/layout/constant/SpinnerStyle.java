/*
 * Stand-in for SmartRefreshLayout 1.x (not served): how a header or footer moves with the
 * content. Translate moves it with the content; FixedBehind leaves it in place behind it.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, FixedBehind
}

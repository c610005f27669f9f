/* Stand-in for SmartRefreshLayout 1.x (not served): what a header or footer may ask of the layout. */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();

    /** Fills the layout's background behind the given header or footer with a colour (0: none). */
    RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor);
}

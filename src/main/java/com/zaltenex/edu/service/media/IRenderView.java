/*
 * Lets media code reach the surface view of any render view.
 */
package com.zaltenex.edu.service.media;

import android.view.View;

/**
 * A view a media engine draws a user's video into, through the surface it holds.
 */
public interface IRenderView {
    View getSurfaceView();
}

package com.yy.videoplayer.vr;

/**
 * Stand-in for the YY video player's VR mesh (the renderer, not served): the shape a frame is
 * drawn on; it holds no vertices here.
 */
public abstract class VRAbsObject3D {
}

package com.yy.videoplayer.vr;

/**
 * Stand-in for the YY video player's VR sphere mesh (the renderer, not served).
 */
public class VRSphere3D extends VRAbsObject3D {
}

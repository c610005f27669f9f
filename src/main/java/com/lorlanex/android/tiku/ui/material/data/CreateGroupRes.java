package com.lorlanex.android.tiku.ui.material.data;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * Server response of creating a material group; only its status is read.
 */
public class CreateGroupRes extends BaseRes {
}

package com.lorlanex.android.tiku.newgift;

import com.lorlanex.android.tiku.ui.browse.BrowseActivity;

/**
 * The new user's gift page (wap/activity/libao): the web page screen for the address, with the
 * gift parameters added, that BrowseActivity hands it directly or through the /newgift route.
 */
public class NewGiftActivity extends BrowseActivity {
}

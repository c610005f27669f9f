package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.ui.browse.BrowseActivity;

/**
 * A course's promotion page (promotion?course_id=..., new_promotion?course_id=...): the web page
 * screen for the address that BrowseActivity.createBrowseIntent hands it.
 */
public class RecommendCourseBrowseActivity extends BrowseActivity {
}

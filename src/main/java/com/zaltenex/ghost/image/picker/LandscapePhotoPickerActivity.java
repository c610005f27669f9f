package com.zaltenex.ghost.image.picker;

/**
 * The photo picker for a class shown in landscape; the manifest fixes its orientation.
 */
public class LandscapePhotoPickerActivity extends PhotoPickerActivity {
}

package com.zaltenex.edu;

/**
 * The edu class screen entered in landscape (EduEnterActivity picks it when the saved orientation
 * is landscape); the manifest holds it in landscape.
 */
public class EduLandscapeActivity extends EduActivity {
}

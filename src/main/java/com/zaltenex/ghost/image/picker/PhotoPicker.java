/*
 * Builds and launches the photo picker screen. Builder collects options as extras under the keys
 * PhotoPickerActivity reads. At start it picks the landscape or portrait activity class and starts
 * it for a result from the given fragment. The chosen paths therefore come back to that fragment's
 * onActivityResult with the given request code.
 */
package com.zaltenex.ghost.image.picker;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltenex.ghost.model.ScreenOrientation;

public class PhotoPicker {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private ScreenOrientation orientation;
        private Bundle extras = new Bundle();
        private Intent intent;

        public Builder() {
            intent = new Intent();
        }

        public Builder setOrientation(ScreenOrientation orientation) {
            this.orientation = orientation;
            // The flag goes to the started activity, while the stored field decides which activity
            // class createIntent targets.
            extras.putBoolean("isLandscape", orientation == ScreenOrientation.Landscape);

            return this;
        }

        public Builder setPreviewEnable(boolean enable) {
            extras.putBoolean("previewEnable", enable);

            return this;
        }

        public Builder setMaxSelectedNumber(int maxSelectedNumber) {
            extras.putInt("maxSelectedNumber", maxSelectedNumber);
            return this;
        }

        public Builder setOriginPhotoEnable(boolean enable) {
            extras.putBoolean("originPhotoEnable", enable);

            return this;
        }

        /** The picker shows the gallery only; it has no camera tile to show or hide. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setActionName(String actionName) {
            extras.putString("actionName", actionName);
            return this;
        }

        /**
         * Options never set are absent from the extras, so the activity's own defaults apply, such
         * as a limit of 9 photos.
         */
        public void start(Context context, Fragment fragment, int requestCode) {
            Intent intent = createIntent(context);
            fragment.startActivityForResult(intent, requestCode);
        }

        private Intent createIntent(Context context) {
            // If orientation was never set it stays null, which falls through to the portrait
            // activity.
            if (orientation == ScreenOrientation.Landscape) {
                intent.setClass(context, LandscapePhotoPickerActivity.class);
            } else {
                intent.setClass(context, PhotoPickerActivity.class);
            }

            intent.putExtras(extras);
            return intent;
        }
    }
}

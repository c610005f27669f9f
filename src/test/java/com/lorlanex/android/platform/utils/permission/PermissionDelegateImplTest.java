/*
 * Checks PermissionDelegateImpl's camera permission flow. requestCameraPermission asks the
 * activity for permissions under REQUEST_CAMERA, and the test must feed the result back through
 * handleRequestPermissionsResult, as the activity would, before the listener hears anything. A
 * full grant reaches onGranted. A denial reaches handleDenied with the rationale flag, and after a
 * denial with no rationale, where the listener returns false, a settings dialog is shown. If any
 * permission in the result is denied, the whole request counts as a denial.
 */
package com.lorlanex.android.platform.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.lorlanex.android.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionDelegateImplTest {

    private Activity activity;
    private PermissionDelegateImpl delegate;
    /**
     * Callbacks are appended here in order. JUnit builds a new instance for each test, so every
     * test starts with this empty.
     */
    private final StringBuilder events = new StringBuilder();

    private final PermissionDelegate.OnPermissionAndDeniedGrantListener listener =
            new PermissionDelegate.OnPermissionAndDeniedGrantListener() {
                @Override
                public void onGranted() {
                    events.append("granted;");
                }

                @Override
                public boolean handleDenied(Boolean showRationale) {
                    events.append("denied rationale=").append(showRationale).append(';');
                    // Returning false leaves the denial to the delegate, and the second test
                    // relies on this to see the settings dialog.
                    return false;
                }
            };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        delegate = new PermissionDelegateImpl(activity);
    }

    @Test
    public void cameraPermission_isAskedForAndTheGrantReachesTheListener() {
        delegate.requestCameraPermission(listener);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionDelegateImpl.REQUEST_CAMERA, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        // The call reports true for the code the delegate itself issued.
        assertTrue(delegate.handleRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED}));
        assertEquals("granted;", events.toString());
    }

    @Test
    public void cameraPermission_deniedForGood_offersTheSettings() {
        delegate.requestCameraPermission(listener);
        delegate.handleRequestPermissionsResult(PermissionDelegateImpl.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        // No rationale was set on the shadow, so shouldShowRequestPermissionRationale is false,
        // and the delegate treats this as a denial for good.
        assertEquals("denied rationale=false;", events.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.common_dialog_tv_message);
        assertEquals(activity.getString(R.string.message_take_phote_deny_again), message.getText().toString());
    }

    @Test
    public void cameraPermission_grantedWithoutStorage_isReportedAsDenied() {
        // The rationale is enabled only for storage. Because the reported flag is true, it must
        // come from the denied storage permission rather than from the granted camera one.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        delegate.requestCameraPermission(listener);
        delegate.handleRequestPermissionsResult(PermissionDelegateImpl.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // One denied permission among granted ones is enough to take the denial path.
        assertEquals("denied rationale=true;", events.toString());
    }
}

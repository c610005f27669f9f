/*
 * Runs YYPatch.patch on an old-file path, a new-file path and a patch-file path on a background
 * worker, then broadcasts the outcome. startPatch packs the paths into an explicit intent.
 * onHandleIntent checks the action and the input paths, runs the patch, and sends
 * ACTION_PATCH_BROADCAST with ARG_RESULT set to 0 on success or -1 otherwise.
 */
package com.yy.patch;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cement.ms.utils.Utils;

public class YYPatchService extends IntentService {

    private static final String TAG = "YYPatchService";

    public static String ACTION_PATCH_BROADCAST = "action_patch_broadcast";
    public static String ARG_RESULT = "argument_result";

    private static String ACTION_PATCH = "action_patch_service";
    private static String ARG_OLD_PATH = "argument_old";
    private static String ARG_NEW_PATH = "argument_new";
    private static String ARG_PATCH_PATH = "argument_patch";

    public YYPatchService() {
        super(YYPatchService.class.getSimpleName());
    }

    /**
     * Does nothing without a context; the paths are passed as given and are checked later, in
     * onHandleIntent.
     */
    public static void startPatch(Context context, String oldFilePath, String newFilePath, String patchFilePatch) {
        Log.i(TAG, "patch():" + context + " oldFilePath:" + oldFilePath + " newFilePath:" + newFilePath + " patchFilePatch:" + patchFilePatch);
        if (context == null) return;
        Intent intent = new Intent(context, YYPatchService.class);
        intent.setAction(ACTION_PATCH);
        intent.putExtra(ARG_OLD_PATH, oldFilePath);
        intent.putExtra(ARG_NEW_PATH, newFilePath);
        intent.putExtra(ARG_PATCH_PATH, patchFilePatch);
        Log.i(TAG, "patch():" + oldFilePath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on its own worker thread, one intent at a time, so a long patch
        // does not block the caller.
        if (intent == null) return;

        final String action = intent.getAction();
        if (!ACTION_PATCH.equals(action)) return;

        final String oldFilePath = intent.getStringExtra(ARG_OLD_PATH);
        final String newFilePath = intent.getStringExtra(ARG_NEW_PATH);
        final String patchFilePatch = intent.getStringExtra(ARG_PATCH_PATH);

        // Returns without any broadcast when either input path fails the check.
        if (!Utils.d(oldFilePath) || !Utils.d(patchFilePatch)) {
            Log.i(TAG, "oldFilePath or patchFilePatch not exit");
            return;
        }

        if (Utils.d(newFilePath)) Utils.a(newFilePath);

        boolean isSuccess = false;
        try {
            long s = System.currentTimeMillis();
            // Only a return value of 0 counts as success; an exception leaves isSuccess false.
            isSuccess = YYPatch.patch(oldFilePath, newFilePath, patchFilePatch) == 0;

            Log.i("Xeo", "time of patch(bsdiff):" + (System.currentTimeMillis() - s));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int code = 0;
        // Example: a return of 0 gives code 0, while any other return or an exception gives -1.
        if (!isSuccess) code = -1;

        notifyPatchResult(code);

        // Only a request to run garbage collection after the patch; the runtime may ignore it.
        System.gc();
    }

    private void notifyPatchResult(int code) {
        Log.i(TAG, "notifyPatchResult: code: " + code);
        // An implicit broadcast, so any receiver registered for this action gets the code.
        Intent intent = new Intent(ACTION_PATCH_BROADCAST);
        intent.putExtra(ARG_RESULT, code);
        sendBroadcast(intent);
    }
}

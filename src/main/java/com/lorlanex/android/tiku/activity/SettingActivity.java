/*
 * Builds the screen from ActSettingBinding and wires every row in onCreate; the binding is the
 * only state kept, and everything else is read from or written to EduPrefStore, AccountConfig or
 * the file system when a row is used. The question count saved here is the one the chapter
 * exercise's count chooser selects at start, and its label is redrawn right after each choice. The
 * cache size is the recursive sum of the internal and external cache directories and is recomputed
 * after clearing, so the label shows what is left.
 */
package com.lorlanex.android.tiku.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.ui.activity.ResetPasswordActivity;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActSettingBinding;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.io.File;

/**
 * The settings screen that ActUtils.toSettingAct opens: the push switch, the number of questions
 * a practice draws, the cache size and its clearing, password reset and logging out; the other rows
 * open the account security, address, announcement, feedback and about screens and the agreement
 * and privacy pages.
 */
public class SettingActivity extends BaseActivity {

    /** The counts a practice may draw, as the question count chooser offers them. */
    static final int[] QUESTION_NUMS = {5, 10, 15, 20, 30, 40, 60, 80};

    private ActSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerBar.tvMiddleTitle.setText(R.string.setting_title);
        binding.headerBar.tvArrowTitle.setOnClickListener(v -> finish());

        // The switch starts from the stored flag and each change is written straight back, so the
        // screen has no save step.
        binding.sbJpush.setChecked(EduPrefStore.getInstance().isReceiveJpush(this));
        binding.sbJpush.setOnCheckedChangeListener(
                (button, checked) -> EduPrefStore.getInstance().setReceiveJpush(this, checked));

        showQuestionNum();
        binding.tvQuestionNumber.setOnClickListener(v -> chooseQuestionNum());

        showCacheSize();
        // Both caches are emptied but their directories are kept; the size is measured again
        // afterwards, so files that could not be deleted still count.
        binding.rlClearCache.setOnClickListener(v -> {
            deleteChildren(getCacheDir());
            deleteChildren(getExternalCacheDir());
            showCacheSize();
        });

        binding.tvResetPwd.setOnClickListener(v -> ResetPasswordActivity.launch(this));
        binding.tvAccountSecurity.setOnClickListener(v -> AppRouter.openAccountSecurity(this));
        binding.tvAddress.setOnClickListener(v -> AppRouter.startAddressActivity(this));
        binding.tvAnnounceList.setOnClickListener(v -> ActUtils.toAnnounceAct(this, false));
        binding.feedBackLabel.setOnClickListener(v -> ActUtils.toFeedBackAct(this, false));
        // Two rows of the layout, feedBackLabel and feedbackLabel, open the same feedback screen.
        binding.feedbackLabel.setOnClickListener(v -> ActUtils.toFeedBackAct(this, false));
        binding.tvAbout.setOnClickListener(v -> ActUtils.toAboutAct(this, false));
        // Both addresses are read once, when the screen is created; the privacy, private and
        // third-party rows all open the same privacy address.
        String agreementUrl = AccountConfig.getInstance().getUserAgreementUrl();
        String privacyUrl = AccountConfig.getInstance().getPrivacyPolicyUrl();
        binding.tvUserProtocol.setOnClickListener(v -> AppRouter.openBrowse(this, agreementUrl));
        binding.tvPrivacy.setOnClickListener(v -> AppRouter.openBrowse(this, privacyUrl));
        binding.tvPrivate.setOnClickListener(v -> AppRouter.openBrowse(this, privacyUrl));
        binding.tv3rdPartPolicy.setOnClickListener(v -> AppRouter.openBrowse(this, privacyUrl));

        // The log-out button shows only for a logged-in user; it logs out through UserHelper, lets
        // the app react through onLogout, then closes the screen.
        boolean logined = UserHelper.isLogined(this);
        binding.btnExitLogined.setVisibility(logined ? View.VISIBLE : View.GONE);
        binding.btnExitLogined.setOnClickListener(v -> {
            UserHelper.logout(this);
            TikuApp.getInstance().onLogout();
            finish();
        });
    }

    /**
     * Two spaces separate the label from the stored count, so a saved 20 reads as the label
     * followed by "  20".
     */
    private void showQuestionNum() {
        binding.tvQuestionNumber.setText(getString(R.string.setting_question_number) + "  "
                + EduPrefStore.getInstance().getSelectQuestionNum(this));
    }

    /**
     * The dialog lists the counts in QUESTION_NUMS order, so the tapped index maps straight back
     * to its number: index 3 saves 20.
     */
    private void chooseQuestionNum() {
        String[] items = new String[QUESTION_NUMS.length];
        for (int i = 0; i < QUESTION_NUMS.length; i++) {
            items[i] = String.valueOf(QUESTION_NUMS[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.setting_question_number)
                .setItems(items, (dialog, which) -> {
                    EduPrefStore.getInstance().setSelectQuestionNum(this, QUESTION_NUMS[which]);
                    showQuestionNum();
                })
                .show();
    }

    private void showCacheSize() {
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
        // null as 0.
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        binding.tvClearCache.setText(Formatter.formatFileSize(this, size));
    }

    /**
     * Adds up file lengths, recursing into directories; null or a missing file counts 0, and a
     * directory whose listing fails counts as empty.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes depth first, a directory's contents before the directory, because File.delete
     * removes only empty directories; dir itself is kept. A plain file has no listing, so the
     * recursion on it returns at once.
     */
    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            // The result is not checked; an entry that stays is picked up by the next size count.
            child.delete();
        }
    }
}

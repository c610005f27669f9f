/*
 * Shows the real-name application state passed in the start Intent and drives the form for it;
 * without a status it closes at once. The status gives three cases. Under review shows the details
 * read-only with no submit button. Refused shows the reason and lets the text fields be corrected.
 * No application yet hides the status block and also enables picking card pictures and the sex.
 * One DistributionApplySaveUploadBean, prefilled from any earlier application, collects the form
 * on submit and goes to the presenter, which answers through onUploadSuccess or onError.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.DistributionApplySaveUploadBean;
import com.lorlanex.android.distribution.data.bean.DistributionRealApplyStatusBean;
import com.lorlanex.android.distribution.data.response.DistributionRealApplyStatusRes;
import com.lorlanex.android.distribution.databinding.DistributionActRealVerificationBinding;
import com.lorlanex.android.distribution.ui.presenter.DistributionRealVerificationContract;
import com.lorlanex.android.distribution.ui.presenter.DistributionRealVerificationPresenterImpl;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.FileUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

import java.io.File;

/**
 * The ambassador's real-name verification: its state (under review, or refused with the reason)
 * above the details that were sent. While the review runs the details cannot be changed; refused
 * details are corrected and sent again with the card pictures already sent. With no application
 * yet, the form starts empty: the details, the sex and both sides of the identity card, picked
 * from the album, are sent together, the pictures uploaded first.
 */
public class DistributionRealVerificationActivity extends BaseActivity implements DistributionRealVerificationContract.IMVPView {

    private static final String EXTRA_STATUS = "extra_status";
    private static final int REQUEST_CARD_FRONT = 1;
    private static final int REQUEST_CARD_BACK = 2;

    private DistributionActRealVerificationBinding binding;
    private DistributionRealVerificationPresenterImpl<DistributionRealVerificationContract.IMVPView> presenter;
    private String frontImagePath;
    private String backImagePath;

    /**
     * No NEW_TASK flag is added here, so the caller's context needs to be an Activity.
     */
    public static void show(Context context, DistributionRealApplyStatusRes.RealApplyStatusInfo status) {
        Intent intent = new Intent(context, DistributionRealVerificationActivity.class);
        intent.putExtra(EXTRA_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DistributionActRealVerificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle("实名认证");
        DistributionRealApplyStatusRes.RealApplyStatusInfo status =
                (DistributionRealApplyStatusRes.RealApplyStatusInfo) getIntent().getSerializableExtra(EXTRA_STATUS);
        if (status == null) {
            finish();
            return;
        }
        // A status that is neither under review nor refused counts as no application yet; only in
        // that case are the picture and sex controls wired.
        final boolean firstApply = !status.isVerifying() && !status.isVerifyFailed();
        binding.layoutStatus.setVisibility(firstApply ? View.GONE : View.VISIBLE);
        if (status.isVerifying()) {
            binding.tvStatus.setText("认证审核中");
            binding.tvReason.setVisibility(View.GONE);
        } else if (status.isVerifyFailed()) {
            binding.tvStatus.setText("认证未通过");
            // An empty reason from the server is replaced by a prompt to check the details and
            // resend.
            binding.tvReason.setText(TextUtils.isEmpty(status.getAuditResultDesc()) ? "请核对信息后重新提交" : status.getAuditResultDesc());
            binding.tvReason.setVisibility(View.VISIBLE);
        }
        DistributionRealApplyStatusBean apply = status.getRealApply();
        if (apply != null) {
            binding.etCardOwner.setText(apply.getName());
            binding.etIdNumber.setText(apply.getCardId());
            binding.etPhoneNumber.setText(apply.getPhone());
            binding.etAddress.setText(apply.getAddress());
            binding.etBankCardNumber.setText(apply.getBankCardId());
        }
        // Editing is blocked only while a review runs; a refused application and a first one both
        // allow it.
        boolean editable = !status.isVerifying();
        binding.etCardOwner.setEnabled(editable);
        binding.etIdNumber.setEnabled(editable);
        binding.etPhoneNumber.setEnabled(editable);
        binding.etAddress.setEnabled(editable);
        binding.etBankCardNumber.setEnabled(editable);
        binding.btnAuthentication.setVisibility(editable ? View.VISIBLE : View.GONE);
        presenter = new DistributionRealVerificationPresenterImpl<>(DistributionApiProvider.getApi());
        presenter.onAttach(this);
        final DistributionApplySaveUploadBean uploadBean = new DistributionApplySaveUploadBean();
        // Carrying over the earlier sex and card pictures means a resend after refusal keeps them,
        // since the controls that change them are not wired in that case.
        if (apply != null) {
            chooseSex(uploadBean, apply.getSex());
            uploadBean.setCardFront(apply.getCardFront());
            uploadBean.setCardBack(apply.getCardBack());
        }
        if (firstApply) {
            binding.ivPersonal.setOnClickListener(v -> pickCardPicture(REQUEST_CARD_FRONT));
            binding.ivTakeCamera.setOnClickListener(v -> pickCardPicture(REQUEST_CARD_FRONT));
            binding.ivNational.setOnClickListener(v -> pickCardPicture(REQUEST_CARD_BACK));
            binding.ivTakeCamera2.setOnClickListener(v -> pickCardPicture(REQUEST_CARD_BACK));
            binding.layoutMale.setOnClickListener(v -> chooseSex(uploadBean, 1));
            binding.layoutFemale.setOnClickListener(v -> chooseSex(uploadBean, 2));
        }
        binding.btnAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBean.setName(binding.etCardOwner.getText().toString().trim());
                uploadBean.setCardId(binding.etIdNumber.getText().toString().trim());
                uploadBean.setPhone(binding.etPhoneNumber.getText().toString().trim());
                uploadBean.setAddress(binding.etAddress.getText().toString().trim());
                // Spaces are removed from the card number wherever they fall, so "6222 0000 1111"
                // is sent as "622200001111"; the other fields are only trimmed at the ends.
                uploadBean.setBankCardId(binding.etBankCardNumber.getText().toString().replace(" ", ""));
                // A resend goes straight to the presenter with no local checks. A first
                // application must pass the form check and then have both card pictures before the
                // pictures are uploaded and the form is sent.
                if (!firstApply) {
                    presenter.realVerification(ServiceFactory.getAccountService().getHqToken(), uploadBean);
                } else if (!uploadBean.isEnableButtonForFirstPage()) {
                    ToastUtil.showToast(v.getContext(), "请填写完整的认证信息");
                } else if (TextUtils.isEmpty(frontImagePath) || TextUtils.isEmpty(backImagePath)) {
                    ToastUtil.showToast(v.getContext(), "请上传身份证正反面照片");
                } else {
                    presenter.uploadPicAnRealVerification(ServiceFactory.getAccountService().getHqToken(),
                            frontImagePath, backImagePath, uploadBean);
                }
            }
        });
    }

    private void chooseSex(DistributionApplySaveUploadBean uploadBean, int sex) {
        uploadBean.setSex(sex);
        // A value of 1 or 2 selects exactly one of the two backgrounds; any other value clears
        // both.
        binding.ivMaleBg.setSelected(sex == 1);
        binding.ivFemaleBg.setSelected(sex == 2);
    }

    private void pickCardPicture(int requestCode) {
        // The request code tells onActivityResult which side of the card the chosen picture is
        // for.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, leaves the earlier picture and path untouched.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = FileUtils.getFilePathFromUri(this, data.getData());
        // A URI that FileUtils cannot turn into a path is ignored in the same way.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ImageView card;
        if (requestCode == REQUEST_CARD_FRONT) {
            frontImagePath = path;
            card = binding.ivPersonal;
        } else if (requestCode == REQUEST_CARD_BACK) {
            backImagePath = path;
            card = binding.ivNational;
        } else {
            return;
        }
        // The preview fills the tapped card slot, while the stored path is what the upload uses
        // later.
        Glide.with(this).load(new File(path)).into(card);
    }

    @Override
    public void onUploadSuccess() {
        ToastUtil.showToast(this, "已提交认证，请等待审核");
        finish();
    }

    @Override
    public void onError(Throwable t) {
        ToastUtil.showToast(this, t != null && t.getMessage() != null ? t.getMessage() : "提交失败,请稍后重试");
    }

    @Override
    protected void onDestroy() {
        // onCreate can finish before creating the presenter when no status was passed, so the
        // presenter may still be null here.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }
}

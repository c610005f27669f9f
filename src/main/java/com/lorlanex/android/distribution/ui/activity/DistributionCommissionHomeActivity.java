/*
 * Lets an ambassador withdraw commission. The drawable balance comes in through the start Intent,
 * the amount typed on screen is checked against it, and a valid amount is sent with the account
 * token through the presenter. The presenter is attached in onCreate and detached in onDestroy,
 * and it answers through showApplyResult or onError. Both show a toast, and a result also closes
 * the screen.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.DistributionApplyCommissionBean;
import com.lorlanex.android.distribution.databinding.DistributionActivityApplyCommissionHomeBinding;
import com.lorlanex.android.distribution.ui.presenter.DistributionApplyCommissionContract;
import com.lorlanex.android.distribution.ui.presenter.DistributionApplyCommissionPresenterImpl;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

/**
 * Withdrawal: shows the balance that can be drawn and sends the amount the ambassador enters
 * (at most the balance) as a withdrawal request.
 */
public class DistributionCommissionHomeActivity extends BaseActivity implements DistributionApplyCommissionContract.IMvpView {

    private static final String EXTRA_BALANCE = "extra_balance";

    private DistributionActivityApplyCommissionHomeBinding binding;
    private DistributionApplyCommissionPresenterImpl<DistributionApplyCommissionContract.IMvpView> presenter;
    private float balance;

    /**
     * A non-Activity context has no task to join, so NEW_TASK is added there; the balance rides
     * along as a float extra.
     */
    public static void start(Context context, float balance) {
        Intent intent = new Intent(context, DistributionCommissionHomeActivity.class);
        intent.putExtra(EXTRA_BALANCE, balance);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DistributionActivityApplyCommissionHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle("申请提现");
        // A missing extra gives 0, so every positive amount is then refused as being above the
        // balance.
        balance = getIntent().getFloatExtra(EXTRA_BALANCE, 0f);
        binding.tvRewardMoneyTotal.setText("可提现金额 ¥" + StringUtils.formatTwoDecimals(balance));
        presenter = new DistributionApplyCommissionPresenterImpl<>(DistributionApiProvider.getApi());
        presenter.onAttach(this);
        binding.tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributionRuleDialogActivity.start(v.getContext(), 2);
            }
        });
        binding.btnAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = binding.tvRewardMoney.getText().toString().trim();
                float amount;
                try {
                    // Text that is blank or not a number becomes 0 and so falls into the
                    // enter-an-amount branch: "abc" gives 0, while "12.5" gives 12.5.
                    amount = TextUtils.isEmpty(text) ? 0f : Float.parseFloat(text);
                } catch (NumberFormatException e) {
                    amount = 0f;
                }
                if (amount <= 0f) {
                    ToastUtil.showToast(v.getContext(), "请输入提现金额");
                } else if (amount > balance) {
                    ToastUtil.showToast(v.getContext(), "提现金额不能大于可提现金额");
                } else {
                    presenter.getApplyCommission(ServiceFactory.getAccountService().getHqToken(), amount);
                }
            }
        });
    }

    @Override
    public void showApplyResult(DistributionApplyCommissionBean applyCommission) {
        // Shows the server's message when there is one, otherwise a default submitted notice, and
        // closes the screen in either case.
        ToastUtil.showToast(this, TextUtils.isEmpty(applyCommission.getMsg()) ? "提现申请已提交" : applyCommission.getMsg());
        finish();
    }

    @Override
    public void onError(Throwable t) {
        ToastUtil.showToast(this, t != null && t.getMessage() != null ? t.getMessage() : "提现失败,请稍后重试");
    }

    @Override
    protected void onDestroy() {
        // Undoes the onAttach made in onCreate.
        presenter.onDetach();
        super.onDestroy();
    }
}

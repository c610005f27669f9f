/*
 * Fills a fixed five-slot layout from one of two string arrays, chosen by the int extra that start
 * writes. The close icon is the only way out.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.databinding.DistributionActivityRuleDialogBinding;
import com.lorlanex.android.platform.BaseActivity;

/**
 * The programme's rules in a dialog: type 1 the promotion rules, type 2 the income and withdrawal
 * rules. Each type is a title and two rules, each a heading and its text.
 */
public class DistributionRuleDialogActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "extra_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, DistributionRuleDialogActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DistributionActivityRuleDialogBinding binding = DistributionActivityRuleDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any type other than 2, and a missing extra, falls back to the promote rules; both type 1
        // and type 0 show them.
        String[] rules = getResources().getStringArray(getIntent().getIntExtra(EXTRA_TYPE, 1) == 2
                ? R.array.distribution_income_rules : R.array.distribution_promote_rules);
        // Each array must have at least five entries, in the order title, first heading, first
        // text, second heading, second text. A shorter array throws ArrayIndexOutOfBoundsException
        // here.
        binding.titleText.setText(rules[0]);
        binding.rule1Title.setText(rules[1]);
        binding.rule1Detail.setText(rules[2]);
        binding.rule2Title.setText(rules[3]);
        binding.rule2Detail.setText(rules[4]);
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Lets a user request an invoice for one order: it collects a personal name or a company name with
 * a tax id and optional company details, plus an email and a category, then sends them to the cart
 * API. onCreate reads the order id and the amounts from the launching intent, or from the saved
 * bundle when the intent has no id. It then wires the radio group and the click handlers before it
 * fills in the tip text and the amounts. The company detail popup stores its values in fields that
 * fillSubmitBean later copies into the request. submitReceipt runs its checks in order and stops
 * at the first one that fails, showing a toast.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrono.data.server.cart.ICartApi;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.IntentUtils;
import com.lorlanex.android.platform.utils.PermissionUtil;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Description: 发票(申请)开具
 */
public class MakeReceiptActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by launch and read back in onCreate.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_ORDER_MONEY = "extra_order_money";
    private static final String EXTRA_FRESH_MONEY = "extra_fresh_money";
    private static final String EXTRA_STUDY_CARD_MONEY = "extra_study_card_money";
    private static final String EXTRA_RECEIPT_MONEY = "extra_receipt_money";
    /**
     * Bundle keys used by onSaveInstanceState. onCreate reads them only when the intent gave an
     * order id of 0.
     */
    private static final String SAVE_ORDER_ID = "save_order_id";
    private static final String SAVE_ORDER_MONEY = "save_order_money";
    private static final String SAVE_FRESH_MONEY = "save_fresh_money";
    private static final String SAVE_STUDY_CARD_MONEY = "save_study_card_money";
    private static final String SAVE_RECEIPT_MONEY = "save_receipt_money";

    private View rootView;
    private TextView userNameNoticeView;
    private EditText userNameEdit;
    private EditText mailEdit;
    private EditText unitNumberEdit;
    private View unitNumberLayout;
    private View unitMoreInfoLayout;
    private RadioGroup radioGroup;
    private RadioButton personTypeRadio;
    private RadioButton unitTypeRadio;
    private View submitView;
    private Spinner categorySpinner;
    private TextView orderMoneyView;
    private TextView cashPayView;
    private TextView learnCardView;
    private TextView realMoneyView;

    /**
     * The order id identifies the invoice request. The four amounts are only formatted for display
     * and are never sent with the request.
     */
    private long orderId;
    public double orderMoney;
    public double freshMoney;
    public double studyCardMoney;
    public double receiptMoney;
    /**
     * Company details from the popup. They outlive each popup instance, so reopening the popup
     * pre-fills them, and submitReceipt copies them through fillSubmitBean.
     */
    private String receiptAddress;
    private String registerPhone;
    private String openBank;
    private String bankAccount;
    /**
     * These are rebound to the new popup's views every time showMoreInfoPopup runs.
     */
    private EditText popAddressEdit;
    private EditText popPhoneEdit;
    private EditText popBankEdit;
    private EditText popAccountEdit;

    /**
     * Always two decimals with at least one integer digit, e.g. 12.3 shows as "12.30" and 0 shows
     * as "0.00".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("##0.00");

    /**
     * The only entry point shown. It packs the order id and the four amounts as extras and does
     * not request a result, even though a successful submit calls setResult.
     */
    public static void launch(Context context, long orderId, double orderMoney, double freshMoney, double studyCardMoney, double receiptMoney) {
        Intent intent = new Intent(context, MakeReceiptActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_MONEY, orderMoney);
        intent.putExtra(EXTRA_FRESH_MONEY, freshMoney);
        intent.putExtra(EXTRA_STUDY_CARD_MONEY, studyCardMoney);
        intent.putExtra(EXTRA_RECEIPT_MONEY, receiptMoney);

        context.startActivity(intent);
    }

    /**
     * Persists the same five values that onCreate restores when the intent carries no order id.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(SAVE_ORDER_ID, orderId);
        outState.putDouble(SAVE_ORDER_MONEY, orderMoney);
        outState.putDouble(SAVE_FRESH_MONEY, freshMoney);
        outState.putDouble(SAVE_STUDY_CARD_MONEY, studyCardMoney);
        outState.putDouble(SAVE_RECEIPT_MONEY, receiptMoney);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_receipt);

        rootView = findViewById(R.id.make_receipt_root_view);
        userNameNoticeView = (TextView) findViewById(R.id.make_receipt_user_name_notice_view);
        userNameEdit = (EditText) findViewById(R.id.make_receipt_user_name_edit_view);
        mailEdit = (EditText) findViewById(R.id.make_receipt_mail_edit_view);
        unitNumberEdit = (EditText) findViewById(R.id.make_receipt_unit_number_edit_view);
        unitNumberLayout = findViewById(R.id.make_receipt_unit_number_layout);
        unitMoreInfoLayout = findViewById(R.id.make_receipt_unit_more_info_layout);
        radioGroup = (RadioGroup) findViewById(R.id.make_receipt_radio_group_view);
        personTypeRadio = (RadioButton) findViewById(R.id.make_receipt_person_type);
        unitTypeRadio = (RadioButton) findViewById(R.id.make_receipt_unit_type);
        submitView = findViewById(R.id.make_receipt_submit_view);
        categorySpinner = (Spinner) findViewById(R.id.make_receipt_spinner_view);
        orderMoneyView = (TextView) findViewById(R.id.make_receipt_order_money_view);
        cashPayView = (TextView) findViewById(R.id.make_receipt_cash_pay_view);
        learnCardView = (TextView) findViewById(R.id.make_receipt_learn_card_view);
        realMoneyView = (TextView) findViewById(R.id.make_receipt_real_money_view);

        // This must follow the findViewById calls because the listeners it registers touch
        // radioGroup, unitMoreInfoLayout and submitView.
        setupListeners();
        // Each missing extra defaults to 0. An id of 0 is what triggers the saved-state fallback
        // below.
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        orderMoney = getIntent().getDoubleExtra(EXTRA_ORDER_MONEY, 0);
        freshMoney = getIntent().getDoubleExtra(EXTRA_FRESH_MONEY, 0);
        studyCardMoney = getIntent().getDoubleExtra(EXTRA_STUDY_CARD_MONEY, 0);
        receiptMoney = getIntent().getDoubleExtra(EXTRA_RECEIPT_MONEY, 0);

        // Intent values take priority. The bundle is consulted only when orderId is still 0, and
        // then all five values are replaced together.
        if (orderId == 0 && savedInstanceState != null) {
            orderId = savedInstanceState.getLong(SAVE_ORDER_ID);
            orderMoney = savedInstanceState.getDouble(SAVE_ORDER_MONEY);
            freshMoney = savedInstanceState.getDouble(SAVE_FRESH_MONEY);
            studyCardMoney = savedInstanceState.getDouble(SAVE_STUDY_CARD_MONEY);
            receiptMoney = savedInstanceState.getDouble(SAVE_RECEIPT_MONEY);
        }

        // Runs after the amounts are known because setupContent formats them into the text views.
        setupContent();
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Replaces every filter on the name field with a single length cap. A length of 0 or less
     * leaves the current filters untouched.
     */
    public void setNameMaxLength(int length) {
        if (length > 0) {
            userNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * Builds the clickable tip text, shows the amounts, and attaches the length-warning watchers
     * to the name and tax id fields.
     */
    private void setupContent() {
        TextView tvTips = findViewById(R.id.tv_tips);
        String makeReceiptTips = getString(R.string.make_receipt_tips);
        SpannableStringBuilder tipsStyle = new SpannableStringBuilder(makeReceiptTips);
        // Styling covers the last 12 characters of the tip string. The string must be at least 12
        // characters long, or the start index goes negative and setSpan throws.
        int startSpan = makeReceiptTips.length() - 12;
        //下划线
        UnderlineSpan underlineSpan = new UnderlineSpan();
        //设置下划线文字
        tipsStyle.setSpan(underlineSpan, startSpan, makeReceiptTips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加点击事件
        tipsStyle.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Without CALL_PHONE it requests the permission with code 1 and returns. Dialing
                // then happens in onRequestPermissionsResult once the grant comes back.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MakeReceiptActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                // Dials the fixed number directly once the permission is already held.
                IntentUtils.callPhone(getApplicationContext(), "4000000000");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, startSpan, makeReceiptTips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //更改字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff3c7cfc);
        tipsStyle.setSpan(colorSpan, startSpan, makeReceiptTips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(tipsStyle);

        // The four amounts are shown as passed in, e.g. order 100.0 shows as "100.00", with no
        // arithmetic between them.
        orderMoneyView.setText(moneyFormat.format(orderMoney));
        cashPayView.setText(moneyFormat.format(freshMoney));
        learnCardView.setText(moneyFormat.format(studyCardMoney));
        realMoneyView.setText(moneyFormat.format(receiptMoney));
        // Starts with the 10-character cap that the person branch of the radio listener also
        // applies.
        setNameMaxLength(10);
        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The warning fires when the name reaches the active cap. With the 10 cap in
                // person mode, typing a 10th character shows the toast. In company mode the cap is
                // 50, so lengths 10 to 49 pass silently and 50 shows the company toast.
                String userName = userNameEdit.getText().toString();
                //获取字符数
                int personLength = TextUtils.isEmpty(userName) ? 0 : userName.length();
                if (personLength < 10) {
                    return;
                }
                if (personTypeRadio.isChecked()) {
                    ToastUtil.showMessage(getApplicationContext(), "姓名不超过10个字！");
                } else if (unitTypeRadio.isChecked()) {
                    if (personLength >= 50) {
                        ToastUtil.showMessage(getApplicationContext(), "单位名称不超过50个字！");
                    }
                }
            }
        });
        unitNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This field has no length filter in the code shown, so input is not cut off.
                // Every edit at 25 characters or more shows the toast again.
                String userName = unitNumberEdit.getText().toString();
                //获取字符数
                int personLength = TextUtils.isEmpty(userName) ? 0 : userName.length();
                if (personLength >= 25) {
                    ToastUtil.showMessage(getApplicationContext(), "纳税人识别号不超过25个字符！");
                }
            }
        });
    }

    /**
     * Switching the radio type changes the name label, hint, cap and left margin, and shows or
     * hides the company-only layouts.
     */
    private void setupListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.make_receipt_person_type) {
                    // Person mode hides the tax id row and the company details row and caps the
                    // name at 10 characters. Text already typed past the cap stays, and
                    // submitReceipt checks the length again.
                    unitNumberLayout.setVisibility(View.GONE);
                    unitMoreInfoLayout.setVisibility(View.GONE);
                    userNameNoticeView.setText("姓名");
                    userNameEdit.setHint("请输入姓名");
                    setNameMaxLength(10);
                    // The cast requires the label's parent to be a LinearLayout. The 30dp margin
                    // set here is reset to 0 in the company branch.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userNameNoticeView.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtils.dip2px(getApplicationContext(), 30);
                    userNameNoticeView.setLayoutParams(layoutParams);
                } else if (checkedId == R.id.make_receipt_unit_type) {
                    unitNumberLayout.setVisibility(View.VISIBLE);
                    unitMoreInfoLayout.setVisibility(View.VISIBLE);
                    userNameNoticeView.setText("单位名称");
                    userNameEdit.setHint("请输入单位名称");
                    // Company mode raises the cap to 50 and shows the tax id row and the details
                    // row.
                    setNameMaxLength(50);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userNameNoticeView.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    userNameNoticeView.setLayoutParams(layoutParams);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // Both views route to this activity's onClick, which dispatches on the view id.
        unitMoreInfoLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * Dims the whole activity window. showMoreInfoPopup sets it to 0.5 while open and restores 1.0
     * on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Inflates a new popup on every call, full width (-1) and 420dp tall, and pre-fills it from
     * the stored fields.
     */
    private void showMoreInfoPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View moreInfoPopView = layoutInflater.inflate(R.layout.make_receipt_unit_more_info_pop_window, null, false);
        //单位详细信息
        final PopupWindow moreInfoPop = new PopupWindow(moreInfoPopView, -1, DisplayUtils.dip2px(getApplicationContext(), 420));
        popAddressEdit = (EditText) moreInfoPopView.findViewById(R.id.pop_receipt_unit_address_edit_view);
        popPhoneEdit = (EditText) moreInfoPopView.findViewById(R.id.pop_receipt_register_phone_edit_view);
        popBankEdit = (EditText) moreInfoPopView.findViewById(R.id.pop_receipt_open_bank_edit_view);
        popAccountEdit = (EditText) moreInfoPopView.findViewById(R.id.pop_receipt_bank_account_edit_view);
        // Only the address and bank fields get the character filters. setFilters replaces any
        // filters those fields already had.
        setSpecialCharFilter(popAddressEdit);
        setSpecialCharFilter(popBankEdit);
        View sureView = moreInfoPopView.findViewById(R.id.pop_receipt_unit_sure_view);
        View closeView = moreInfoPopView.findViewById(R.id.receipt_more_info_pop_window_close_view);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // All four values are stored before the checks, so a rejected value still
                // persists, pre-fills the next popup, and reaches fillSubmitBean.
                receiptAddress = popAddressEdit.getText().toString();
                registerPhone = popPhoneEdit.getText().toString();
                openBank = popBankEdit.getText().toString();
                bankAccount = popAccountEdit.getText().toString();

                // An empty address passes. Only text longer than 100 characters is rejected, and
                // the popup stays open.
                if (!TextUtils.isEmpty(receiptAddress) && receiptAddress.length() > 100) {
                    ToastUtil.showMessage(getApplicationContext(), "注册地址不能操作过100个字！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (!TextUtils.isEmpty(openBank) && openBank.length() > 50) {
                    ToastUtil.showMessage(getApplicationContext(), "开户银行不能操作过50个字！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The account is required and must have at least 12 characters, e.g. 11 digits are
                // rejected. This is the only popup field that must be non-empty.
                if (bankAccount == null || bankAccount.length() < 12) {
                    ToastUtil.showMessage(getApplicationContext(), "银行账号不能少于12位！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The popup closes only after all checks pass. The close view dismisses it without
                // storing anything.
                moreInfoPop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                moreInfoPop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Pre-fill uses only non-empty stored values, so a fresh popup shows blank fields.
        if (!TextUtils.isEmpty(receiptAddress)) {
            popAddressEdit.setText(receiptAddress);
        }
        if (!TextUtils.isEmpty(registerPhone)) {
            popPhoneEdit.setText(registerPhone);
        }
        if (!TextUtils.isEmpty(openBank)) {
            popBankEdit.setText(openBank);
        }
        if (!TextUtils.isEmpty(bankAccount)) {
            popAccountEdit.setText(bankAccount);
        }
        // The window is dimmed before showing, and the dismiss listener undoes it on every
        // dismissal path.
        setWindowAlpha(0.5f);
        // A background drawable together with setFocusable lets the popup take focus and be
        // dismissed by touches outside it.
        moreInfoPop.setBackgroundDrawable(new BitmapDrawable());
        moreInfoPop.setFocusable(true);
        moreInfoPop.setAnimationStyle(R.style.PopupWindowAnimStyle);
        moreInfoPop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        moreInfoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Validates the form in a fixed order, builds a ReceiptSubmitBean, and posts it. Every failed
     * check shows a toast and returns before any request is made.
     */
    private void submitReceipt() {
        final String userName = userNameEdit.getText().toString();
        final String mail = mailEdit.getText().toString();

        // If the name is empty and neither radio is checked, neither branch returns and validation
        // continues.
        if (TextUtils.isEmpty(userName)) {
            int receiptType = radioGroup.getCheckedRadioButtonId();
            if (receiptType == R.id.make_receipt_person_type) {
                ToastUtil.showMessage(getApplicationContext(), "请填写发票姓名");
                return;
            }
            if (receiptType == R.id.make_receipt_unit_type) {
                ToastUtil.showMessage(getApplicationContext(), "请填写单位名称");
                return;
            }
        }

        if (!TextUtils.isEmpty(userName) && unitTypeRadio.isChecked()) {
            if (userName.length() > 50) {
                ToastUtil.showMessage(getApplicationContext(), "单位名称不能操作过50个字！");
                return;
            }
        }

        if (!TextUtils.isEmpty(userName) && personTypeRadio.isChecked()) {
            if (userName.length() > 10) {
                ToastUtil.showMessage(getApplicationContext(), "个人发票姓名不能操作过10个字！");
                return;
            }
            // The name must survive removeSpecialChars unchanged, e.g. "Tom" passes, while "Tom!"
            // or a name with a space becomes different and is rejected.
            if (!removeSpecialChars(userName).equals(userName)) {
                ToastUtil.showMessage(getApplicationContext(), "个人发票姓名不支持特殊字符");
                return;
            }
        }

        if (TextUtils.isEmpty(mail)) {
            ToastUtil.showMessage(getApplicationContext(), "邮箱不能为空！");
            return;
        }
        String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!Pattern.matches(regex, mail)) {
            ToastUtil.showMessage(getApplicationContext(), "邮箱格式异常");
            return;
        }

        // The tax id is required only for company invoices.
        if (unitTypeRadio.isChecked() && TextUtils.isEmpty(unitNumberEdit.getText())) {
            ToastUtil.showMessage(getApplicationContext(), "请填写纳税人识别号");
            return;
        }
        // The special-character test applies to any type. An empty id passes because
        // removeSpecialChars("") equals "".
        String taxPayId = unitNumberEdit.getText().toString();
        if (!removeSpecialChars(taxPayId).equals(taxPayId)) {
            ToastUtil.showMessage(getApplicationContext(), "纳税人识别号不支持特殊字符");
            return;
        }

        ICartApi cartApi = DataApiFactory.getInstance().getCartApi();
        final ReceiptSubmitBean receiptSubmitBean = new ReceiptSubmitBean();
        receiptSubmitBean.orderId = orderId;
        // The type is read again from the radio group. The company branch alone copies the popup
        // details into the request.
        int receiptType = radioGroup.getCheckedRadioButtonId();
        if (receiptType == R.id.make_receipt_person_type) {
            receiptSubmitBean.titleType = "people";

        } else if (receiptType == R.id.make_receipt_unit_type) {
            receiptSubmitBean.titleType = "company";
            fillSubmitBean(receiptSubmitBean);

            // The address and bank lengths are checked again here because the popup stores its
            // values before checking them.
            if (!TextUtils.isEmpty(receiptSubmitBean.customerAddress) && receiptSubmitBean.customerAddress.length() > 100) {
                ToastUtil.showMessage(getApplicationContext(), "注册地址不能操作过100个字！");
                return;
            }

            if (!TextUtils.isEmpty(receiptSubmitBean.customerBank) && receiptSubmitBean.customerBank.length() > 50) {
                ToastUtil.showMessage(getApplicationContext(), "开户银行不能操作过50个字！");
                return;
            }
        }
        // These fields are set for both types, after the type-specific fields.
        receiptSubmitBean.customerName = userName;
        receiptSubmitBean.customerEmail = mail;
        // Requires the spinner to have a selected item, otherwise getSelectedItem returns null and
        // toString throws.
        receiptSubmitBean.categoryType = categorySpinner.getSelectedItem().toString();

        // The first subscribeOn runs the request on the IO scheduler. The later
        // subscribeOn(mainThread) governs doOnSubscribe, so the progress dialog opens on the main
        // thread. Results are observed on the main thread.
        compositeSubscription.add(cartApi.submitReceipt(receiptSubmitBean, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showProgressDialog(MakeReceiptActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    // On success onNext runs before this, so the dialog closes after handleResult
                    // has shown its toast and possibly finished the activity.
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        ToastUtil.showMessage(getApplicationContext(), "发票申请提交失败，请重新尝试！");
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        handleResult(res);
                    }

                    // On success it sets result code 1 and closes the screen. Otherwise it shows
                    // the server's message if one is present, and the user stays on the form.
                    public void handleResult(BaseRes res) {
                        if (res.isSuccessful()) {
                            ToastUtil.showMessage(getApplicationContext(), "发票申请提交成功！");
                            MakeReceiptActivity.this.setResult(1);
                            finish();
                        } else {
                            if (res.mStatus != null) {
                                ToastUtil.showMessage(getApplicationContext(), res.mStatus.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * Copies the stored popup values as they are, including null when the popup was never
     * confirmed, and reads the tax id straight from its field.
     */
    private void fillSubmitBean(ReceiptSubmitBean receiptSubmitBean) {
        receiptSubmitBean.customerAddress = receiptAddress;
        receiptSubmitBean.customerTel = registerPhone;
        receiptSubmitBean.customerBank = openBank;
        receiptSubmitBean.bankNumber = bankAccount;
        receiptSubmitBean.customerTax = unitNumberEdit.getText().toString();
    }

    /**
     * Installs two filters that both must accept an edit. Returning "" drops the whole inserted
     * chunk and returning null keeps it.
     */
    public void setSpecialCharFilter(EditText inputText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range is scanned. Any surrogate code unit, such as half of an
                // emoji, rejects the whole insertion.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE) {
                        ToastUtil.showMessage(getApplicationContext(), "不支持特殊字符");
                        return "";
                    }
                }
                return null;
            }
        };
        //不允许输入特殊符号
        InputFilter inputFilter = new InputFilter() {
            // Lists ASCII and full-width punctuation plus the space and underscore.
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？《》 _]");

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The pattern is matched against the full source rather than start..end. A paste
                // of "Room 5" is dropped entirely because of its space.
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    ToastUtil.showMessage(getApplicationContext(), "不支持特殊字符");
                    return "";
                }
                return null;
            }
        };

        inputText.setFilters(new InputFilter[]{filter, inputFilter});
    }

    /**
     * Keeps only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5, e.g. "A-1 号"
     * becomes "A1号". Callers compare the result with the input to detect disallowed characters.
     */
    public static String removeSpecialChars(String str) {
        String regex = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the company details row and the submit view are dispatched. Any other id falls
        // through to the tracking call alone.
        switch (v.getId()) {
            case R.id.make_receipt_unit_more_info_layout:
                showMoreInfoPopup();
                break;
            case R.id.make_receipt_submit_view:
                submitReceipt();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ignores requestCode and dials the fixed number when PermissionUtil reports every result
     * granted. This completes the tap on the tip link that requested CALL_PHONE.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断权限是否全部允许
        if (PermissionUtil.allGranted(grantResults)) {
            //执行拨号
            IntentUtils.callPhone(getApplicationContext(), "4000000000");
        }
    }
}

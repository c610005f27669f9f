/*
 * Collects invoice details for one order and submits them to the server. The order id and four
 * amounts arrive as intent extras written by start or startForResult, are saved and restored
 * across recreation, and the amounts are shown with two decimals. On creation it fetches the
 * allowed invoice categories, preselects the first and builds a selection dialog whose "其他" entry
 * expands into the remaining categories. The person/company radio group switches which fields show
 * and the name length limit, and company details are entered in a bottom popup whose values are
 * kept in fields. Submitting validates the form in a fixed order, builds a ReceiptSubmitBean and,
 * on success, sets result code 1 and finishes.
 */
package com.zaltenex.newclass.order.makereceipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.response.InvoiceDictTypeBean;
import com.velrono.data.server.response.InvoiceDictTypeRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 申请发票页面
 */
public class MakeReceiptActivity extends OrderBaseActivity implements View.OnClickListener {

    /**
     * Anchor view: the company-details popup is shown at its bottom-left.
     */
    private View rootView;

    private TextView userNameNoticeView;//发票姓名/单位名称通知的TextView
    private EditText userNameEdit;//发票姓名/单位名称输入框
    private EditText mailEdit;//邮箱输入框
    private EditText unitNumberEdit;//纳税人号码输入框
    private View unitNumberLayout;//纳税人号码输入框父布局
    private View unitMoreInfoLayout;//单位的更多信息父布局
    private RadioGroup typeRadioGroup;//个人/单位类型输入框
    private RadioButton personTypeRadio;//个人单选按钮
    private RadioButton unitTypeRadio;//单位单选按钮
    private View submitView;//提交按钮
    private TextView receiptTypeView;// 发票种类文本框
    /**
     * Sits next to the category text; tapping either one opens the category dialog once it exists.
     */
    private ImageView arrowView;

    /**
     * Company details kept across popups: written each time the popup's confirm button is tapped,
     * copied back into the new popup each time it opens, and read by fillCustomerInfo at submit.
     * Closing the popup without confirming keeps the previous values.
     */
    private String unitAddress;//注册地址
    private String registerPhone;//注册电话
    private String openBank;//开户银行
    private String bankAccount;//银行账号

    // 商品金额相关字段
    public double orderMoney;   // 订单金额
    public double freshMoney;   // 现金支付
    public double studyCardMoney;// 学习卡支付
    public double receiptMoney; // 开票金额

    private TextView orderMoneyView;
    private TextView cashPayView;
    private TextView studyCardView;
    private TextView realMoneyView;
    private View studyCardTipsView;
    private View studyCardLayout;

    /**
     * Always two decimals with at least one integer digit: 5 becomes "5.00", 0.5 becomes "0.50",
     * 1234.5 becomes "1234.50" (no grouping separator, since the pattern has none).
     */
    private DecimalFormat moneyFormat = new DecimalFormat("##0.00");

    /* 种类对话框相关属性 */
    private SelectListDialog selectListDialog; // 种类选择的弹出框
    /**
     * Items shown in the category dialog. Rebuilt on each successful category load, and changed in
     * place when "其他" is tapped, which replaces the last item with the other categories.
     */
    private ArrayList<ListItemBean> listItems;
    /**
     * Last server response body; its other list supplies the entries that replace "其他".
     */
    private InvoiceDictTypeBean invoiceDictType;

    //订单id
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_make_receipt);

        // Order matters: the intent extras are read first so that initVariable only falls back to
        // saved state when the intent carried no order id. The views are bound before
        // loadInvoiceTypes because its callback writes into receiptTypeView.
        initExtraData();
        initVariable(savedInstanceState);
        initViews();
        // Keeps the keyboard closed on entry even though the form starts with edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loadInvoiceTypes();
    }

    /**
     * Each value defaults to 0 when its extra is absent; the keys must match those written by
     * start and startForResult.
     */
    private void initExtraData() {
        Intent intent = getIntent();
        orderId = intent.getLongExtra("extra_order_id", 0);
        orderMoney = intent.getDoubleExtra("extra_order_money", 0);
        freshMoney = intent.getDoubleExtra("extra_fresh_money", 0);
        studyCardMoney = intent.getDoubleExtra("extra_study_card_money", 0);
        receiptMoney = intent.getDoubleExtra("extra_receipt_money", 0);
    }

    private void initVariable(Bundle bundle) {
        // An order id of 0 means the intent had no id, so all five values are taken from the saved
        // state instead; with a null bundle they all stay 0. When the intent has an id, saved
        // amounts are ignored even if present.
        if (orderId == 0) {
            if (bundle != null) {
                orderId = bundle.getLong("save_order_id");
                orderMoney = bundle.getDouble("save_order_money");
                freshMoney = bundle.getDouble("save_fresh_money");
                studyCardMoney = bundle.getDouble("save_study_card_money");
                receiptMoney = bundle.getDouble("save_receipt_money");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses keys distinct from the intent extras; initVariable reads them back.
        outState.putLong("save_order_id", orderId);
        outState.putDouble("save_order_money", orderMoney);
        outState.putDouble("save_fresh_money", freshMoney);
        outState.putDouble("save_study_card_money", studyCardMoney);
        outState.putDouble("save_receipt_money", receiptMoney);
    }

    private void initViews() {
        rootView = findViewById(R.id.make_receipt_root_view);
        userNameNoticeView = findViewById(R.id.make_receipt_user_name_notice_view);
        userNameEdit = findViewById(R.id.make_receipt_user_name_edit_view);
        mailEdit = findViewById(R.id.make_receipt_mail_edit_view);
        unitNumberEdit = findViewById(R.id.make_receipt_unit_number_edit_view);
        unitNumberLayout = findViewById(R.id.make_receipt_unit_number_layout);
        unitMoreInfoLayout = findViewById(R.id.make_receipt_unit_more_info_layout);
        typeRadioGroup = findViewById(R.id.make_receipt_radio_group_view);
        personTypeRadio = findViewById(R.id.make_receipt_person_type);
        unitTypeRadio = findViewById(R.id.make_receipt_unit_type);
        submitView = findViewById(R.id.make_receipt_submit_view);
        receiptTypeView = findViewById(R.id.tv_receipt_type);
        arrowView = findViewById(R.id.iv_arrow);

        orderMoneyView = findViewById(R.id.make_receipt_order_money_view);
        cashPayView = findViewById(R.id.make_receipt_cash_pay_view);
        studyCardView = findViewById(R.id.make_receipt_learn_card_view);
        realMoneyView = findViewById(R.id.make_receipt_real_money_view);
        studyCardTipsView = findViewById(R.id.tv_not_support_study_card_tips);
        studyCardLayout = findViewById(R.id.ll_study_card);

        // The study-card row and its notice are both forced visible regardless of the study-card
        // amount.
        studyCardTipsView.setVisibility(View.VISIBLE);
        studyCardLayout.setVisibility(View.VISIBLE);

        bindListeners();

        TextView tvTips = findViewById(R.id.tv_tips);
        String tips = getString(R.string.order_make_receipt_tips);
        SpannableStringBuilder tipsSpan = new SpannableStringBuilder(tips);
        // 提示文字的最后12个字符可点击
        int startIndex = tips.length() - 12;
        // Precondition: the tips resource must be at least 12 characters long, otherwise
        // startIndex is negative and substring throws.
        String spanText = tips.substring(startIndex, tips.length());
        // The underline, click handler and colour all cover the same final range, so only that
        // tail is styled and tappable.
        tipsSpan.setSpan(new UnderlineSpan(), startIndex, tips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tipsSpan.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                onLinkTextClick(spanText);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, startIndex, tips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tipsSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_tab_selected_text_color)), startIndex, tips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(tipsSpan);

        // Amounts are shown as received, not recomputed: receiptMoney is displayed as the invoice
        // amount whatever the other three are.
        orderMoneyView.setText(moneyFormat.format(orderMoney));
        cashPayView.setText(moneyFormat.format(freshMoney));
        studyCardView.setText(moneyFormat.format(studyCardMoney));
        realMoneyView.setText(moneyFormat.format(receiptMoney));

        // Starts with the 10-character person limit, the same value the radio handler applies for
        // the person type.
        setNameMaxLength(10);
        userNameEdit.addTextChangedListener(new TextWatcher() {
            // Runs after every edit. Because the length filter stops input at the limit, the
            // person toast fires once the name reaches 10 characters; for the company type a
            // length from 10 to 49 returns silently and the toast appears only at 50.
            public void afterTextChanged(Editable s) {
                String str = userNameEdit.getText().toString();
                int len = 0;
                if (!TextUtils.isEmpty(str)){
                    len = str.length();
                }
                if (len < 10){
                    return;
                }
                if (personTypeRadio.isChecked()){
                    ToastUtil.showToast(getApplicationContext(), "姓名不超过10个字！");
                }else if (unitTypeRadio.isChecked() && len >= 50){
                    ToastUtil.showToast(getApplicationContext(), "单位名称不超过50个字！");
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        unitNumberEdit.addTextChangedListener(new TextWatcher() {
            // Warns once the taxpayer number reaches 25 characters; no length filter is set on
            // this field, so typing can continue past 25.
            public void afterTextChanged(Editable s) {
                String str = unitNumberEdit.getText().toString();
                int len = 0;
                if (!TextUtils.isEmpty(str)){
                    len = str.length();
                }
                if (len < 25){
                    return;
                }
                ToastUtil.showToast(getApplicationContext(), "纳税人识别号不超过25个字符！");
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        /* 发票种类对话框 */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is created only after a successful load with a non-empty normal list,
                // so before that, or after a failed load, a tap only records the click.
                if (selectListDialog != null) {
                    selectListDialog.showDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        arrowView.setOnClickListener(listener);
        receiptTypeView.setOnClickListener(listener);
    }

    /**
     * 请求可开的发票类型
     */
    private void loadInvoiceTypes() {
        // Fetches the categories for this order with the account token; retry(3) resubscribes up
        // to three more times on error before onError runs.
        DataApiFactory.getInstance().getServerApi()
                .getInvoiceDictType(ServiceFactory.getAccountService().getHqToken(), orderId)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showProgressDialog(MakeReceiptActivity.this, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InvoiceDictTypeRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the progress dialog is closed; no dialog is built, so
                        // the category text keeps its layout value and the picker stays inert.
                        ProgressDialogUtil.dismissProgressDialog();
                        YLog.error(this, "onError: ", e);
                    }

                    @Override
                    public void onNext(InvoiceDictTypeRes res) {
                        ProgressDialogUtil.dismissProgressDialog();

                        // The list is recreated before the null check, so a null body leaves an
                        // empty list and no dialog.
                        listItems = new ArrayList<>();
                        invoiceDictType = res.getData();
                        if (invoiceDictType == null) {
                            return;
                        }
                        List<String> normal = invoiceDictType.getNormal();
                        List<String> other = invoiceDictType.getOther();
                        // Only a non-empty normal list produces a dialog; if normal is empty the
                        // other list is not offered either.
                        if (normal != null && normal.size() != 0) {

                            for (int i = 0; i < normal.size(); i++) {
                                String item = normal.get(i);
                                // The first normal category becomes the preselected value that
                                // submitReceipt sends unless the user picks another.
                                if (i == 0) {
                                    receiptTypeView.setText(item);
                                }
                                listItems.add(new ListItemBean(item));
                            }

                            // "其他" is appended as the last item only when other categories exist,
                            // which onItemClick relies on when it removes the last item.
                            if (other != null && other.size() > 0) {
                                listItems.add(new ListItemBean("其他"));
                            }

                            selectListDialog = new SelectListDialog<ListItemBean>(MakeReceiptActivity.this);
                            selectListDialog.setData(listItems);
                            // Auto-dismiss is off so tapping "其他" keeps the dialog open with the
                            // expanded list; a normal pick dismisses it explicitly.
                            selectListDialog.setAutoDismiss(false);
                            selectListDialog.setOnItemClickListener(new SelectListDialog.OnItemClickListener<ListItemBean>() {
                                @Override
                                public void onItemClick(ListItemBean data, int position) {
                                    if (data == null) {
                                        return;
                                    }
                                    if ("其他".equals(data.getName())) {
                                        // 将"其他"替换为其余的发票种类
                                        if (listItems != null && invoiceDictType != null) {
                                            // Example: normal [A, B] and other [C, D] give [A, B,
                                            // 其他]; tapping 其他 yields [A, B, C, D]. 其他 is then gone
                                            // from the list, so this branch cannot run twice on
                                            // the same list.
                                            listItems.remove(listItems.size() - 1);
                                            for (String item : invoiceDictType.getOther()) {
                                                listItems.add(new ListItemBean(item));
                                            }
                                            selectListDialog.getAdapter().setData(listItems);
                                            selectListDialog.getAdapter().notifyDataSetChanged();
                                        }
                                    } else {
                                        // The chosen name is what submitReceipt later sends as
                                        // categoryType.
                                        receiptTypeView.setText(data.getName());
                                        selectListDialog.dismiss();
                                    }

                                }
                            });
                        }

                    }
                });
    }

    private void bindListeners() {
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Person type hides the taxpayer and company-details sections, relabels the name
                // field, sets the 10-character limit and indents the label by 30dp; the company
                // branch reverses each of these with a 50-character limit and no indent. The cast
                // requires the label's parent to be a LinearLayout.
                if (checkedId == R.id.make_receipt_person_type) {
                    unitNumberLayout.setVisibility(View.GONE);
                    unitMoreInfoLayout.setVisibility(View.GONE);
                    userNameNoticeView.setText("姓名");
                    userNameEdit.setHint("请输入姓名");
                    // Replacing the filter only limits new input; a longer company name typed
                    // earlier stays in the field and is caught by submitReceipt's length check.
                    setNameMaxLength(10);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userNameNoticeView.getLayoutParams();
                    params.leftMargin = DisplayUtils.dip2px(getApplicationContext(), 30.0f);
                    userNameNoticeView.setLayoutParams(params);
                } else if (checkedId == R.id.make_receipt_unit_type) {
                    unitNumberLayout.setVisibility(View.VISIBLE);
                    unitMoreInfoLayout.setVisibility(View.VISIBLE);
                    userNameNoticeView.setText("单位名称");
                    userNameEdit.setHint("请输入单位名称");
                    setNameMaxLength(50);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userNameNoticeView.getLayoutParams();
                    params.leftMargin = 0;
                    userNameNoticeView.setLayoutParams(params);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // Both views share this activity's onClick, which dispatches on the view id.
        unitMoreInfoLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.make_receipt_unit_more_info_layout) {
            showMoreInfoPopup();
        } else if (id == R.id.make_receipt_submit_view) {
            submitReceipt();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showMoreInfoPopup() {
        // A new popup and new edit fields are built on every open, so the edit-field references
        // always point at the latest popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.order_make_receipt_unit_more_info_pop_window, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getApplicationContext(), 420.0f));
        unitAddressEdit = contentView.findViewById(R.id.pop_receipt_unit_address_edit_view);
        registerPhoneEdit = contentView.findViewById(R.id.pop_receipt_register_phone_edit_view);
        openBankEdit = contentView.findViewById(R.id.pop_receipt_open_bank_edit_view);
        bankAccountEdit = contentView.findViewById(R.id.pop_receipt_bank_account_edit_view);
        // Only address and bank get the surrogate filter; phone and account keep whatever filters
        // the layout defines.
        addSpecialCharFilter(unitAddressEdit);
        addSpecialCharFilter(openBankEdit);
        View unitSureView = contentView.findViewById(R.id.pop_receipt_unit_sure_view);
        View closePopupView = contentView.findViewById(R.id.receipt_more_info_pop_window_close_view);
        unitSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Values are stored before validation, so a rejected entry is still kept and
                // reappears next time, but the popup stays open until every check passes.
                unitAddress = unitAddressEdit.getText().toString();
                registerPhone = registerPhoneEdit.getText().toString();
                openBank = openBankEdit.getText().toString();
                bankAccount = bankAccountEdit.getText().toString();
                // Empty address and bank pass. The account needs at least 12 characters, so
                // confirming with an empty account is never accepted: an 11-digit account is
                // rejected, a 12-digit one passes.
                if (!TextUtils.isEmpty(unitAddress) && unitAddress.length() > 100){
                    ToastUtil.showToast(getApplicationContext(), "注册地址不能操作过100个字！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!TextUtils.isEmpty(openBank) && openBank.length() > 50){
                    ToastUtil.showToast(getApplicationContext(), "开户银行不能操作过50个字！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (bankAccount == null || bankAccount.length() < 12){
                    ToastUtil.showToast(getApplicationContext(), "银行账号不能少于12位！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        closePopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Prefills only non-empty stored values; an empty one leaves the popup's layout default.
        if (!TextUtils.isEmpty(unitAddress)) {
            unitAddressEdit.setText(unitAddress);
        }
        if (!TextUtils.isEmpty(registerPhone)) {
            registerPhoneEdit.setText(registerPhone);
        }
        if (!TextUtils.isEmpty(openBank)) {
            openBankEdit.setText(openBank);
        }
        if (!TextUtils.isEmpty(bankAccount)) {
            bankAccountEdit.setText(bankAccount);
        }

        // Dims the activity window while the popup is open; onDismiss restores full opacity
        // whichever way the popup closes.
        setWindowAlpha(0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusability lets the popup's edit fields take keyboard input; with a background
        // drawable set, touches outside and the back key can dismiss it.
        popupWindow.setFocusable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.ORDER_PopupWindowAnimStyle);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void submitReceipt() {

        // Checks run in a fixed order and stop at the first failure with a toast: name presence,
        // name length, person-name characters, email presence and format, company taxpayer number,
        // taxpayer characters, then company address and bank lengths.
        String name = userNameEdit.getText().toString();
        String email = mailEdit.getText().toString();
        // If neither radio is checked, an empty name falls through both checks and validation
        // continues.
        if (TextUtils.isEmpty(name)) {
            int checkedRadioButtonId = typeRadioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.make_receipt_person_type){
                ToastUtil.showToast(getApplicationContext(), "请填写发票姓名");
                return;
            }
            if (checkedRadioButtonId == R.id.make_receipt_unit_type){
                ToastUtil.showToast(getApplicationContext(), "请填写单位名称");
                return;
            }
        }
        if (!TextUtils.isEmpty(name) && unitTypeRadio.isChecked() && name.length() > 50){
            ToastUtil.showToast(getApplicationContext(), "单位名称不能操作过50个字！");
            return;
        }
        // A person name must be left unchanged by stripSpecialChars. Example: "张三" passes, while
        // "张 三" and "Tom-Li" are rejected because the space and hyphen are removed.
        if (!TextUtils.isEmpty(name) && personTypeRadio.isChecked()){
            if (name.length() > 10){
                ToastUtil.showToast(getApplicationContext(), "个人发票姓名不能操作过10个字！");
                return;
            }
            String rnameStr = stripSpecialChars(name);
            if (!rnameStr.equals(name)) {
                ToastUtil.showToast(getApplicationContext(), "个人发票姓名不支持特殊字符");
                return;
            }
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(getApplicationContext(), "邮箱不能为空！");
            return;
        }
        String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!Pattern.matches(regex, email)) {
            ToastUtil.showToast(getApplicationContext(), "邮箱格式不正确，检查后重新输入");
            return;
        }
        if (unitTypeRadio.isChecked() && TextUtils.isEmpty(unitNumberEdit.getText())) {
            ToastUtil.showToast(getApplicationContext(), "请填写纳税人识别号");
            return;
        }
        // This character check runs for both types, including a person whose taxpayer field is
        // hidden; an empty field passes because stripping gives the empty string.
        String text = unitNumberEdit.getText().toString();
        String regStr = stripSpecialChars(text);
        if (!regStr.equals(text)) {
            ToastUtil.showToast(getApplicationContext(), "纳税人识别号不支持特殊字符");
            return;
        }

        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        ReceiptSubmitBean bean = new ReceiptSubmitBean();
        bean.orderId = orderId;
        // titleType stays unset if no radio is checked.
        int checkedRadioButtonId = typeRadioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.make_receipt_person_type){
            bean.titleType = "people";
        }else if (checkedRadioButtonId == R.id.make_receipt_unit_type){
            bean.titleType = "company";
            // Checked again here because confirm stores the popup values even when it rejects
            // them.
            fillCustomerInfo(bean);
            if (!TextUtils.isEmpty(bean.customerAddress) && bean.customerAddress.length() > 100){
                ToastUtil.showToast(getApplicationContext(), "注册地址不能操作过100个字！");
                return;
            }
            if (!TextUtils.isEmpty(bean.customerBank) && bean.customerBank.length() > 50){
                ToastUtil.showToast(getApplicationContext(), "开户银行不能操作过50个字！");
                return;
            }
        }
        bean.customerName = name;
        bean.customerEmail = email;
        // An empty category text, such as after a failed category load, is sent as an empty
        // string.
        if (!TextUtils.isEmpty(receiptTypeView.getText())) {
            bean.categoryType = receiptTypeView.getText().toString();
        } else {
            bean.categoryType = "";
        }
        // As in loadInvoiceTypes, the later subscribeOn(mainThread) runs the doOnSubscribe action
        // on the main thread while the request runs on io.
        final Subscription subscription = serverApi.submitReceipt(bean, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(MakeReceiptActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is closed on completion or error, not in onNext, so
                        // it is still up while the success toast shows and the activity finishes.
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        ToastUtil.showToast(getApplicationContext(), "发票申请提交失败，请重新尝试！");
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        // Success sets result code 1 for a caller that used startForResult; on
                        // failure the server message is shown only when a status object is
                        // present.
                        if (res.isSuccessful()) {
                            ToastUtil.showToast(getApplicationContext(), "发票申请提交成功！");
                            setResult(1);
                            finish();
                        } else if (res.mStatus != null) {
                            ToastUtil.showToast(getApplicationContext(), res.mStatus.msg);
                        }
                    }
                });

        // Added to the subscription container inherited from OrderBaseActivity.
        compositeSubscription.add(subscription);
    }

    /**
     * Edit fields of the current popup; reassigned on every showMoreInfoPopup and unset until the
     * popup first opens.
     */
    private EditText unitAddressEdit;//注册地址
    private EditText registerPhoneEdit;//注册电话
    private EditText openBankEdit;//开户银行
    private EditText bankAccountEdit;//银行账号

    /**
     * Copies the stored popup values as they are, null if confirm was never tapped, plus the
     * taxpayer number read straight from its field.
     */
    private void fillCustomerInfo(ReceiptSubmitBean bean) {
        bean.customerAddress = unitAddress;
        bean.customerTel = registerPhone;
        bean.customerBank = openBank;
        bean.bankNumber = bankAccount;
        bean.customerTax = unitNumberEdit.getText().toString();
    }

    /**
     * Removes every character that is not an ASCII letter, an ASCII digit or in the CJK range
     * U+4E00 to U+9FA5, then trims; callers treat any change as invalid input. Example: "91A!"
     * becomes "91A". The pattern is compiled on each call.
     */
    public static String stripSpecialChars(String str) {
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern pattern= Pattern.compile(regEx);
        Matcher matcher= pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

    /**
     * 设置名称的最大长度
     */
    public void setNameMaxLength(int max){
        // Non-positive values are ignored. setFilters replaces the whole filter array, so any
        // filters the layout gave the name field are dropped.
        if (max > 0){
            userNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
    }

    public void addSpecialCharFilter(EditText editText){
        editText.setFilters(new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                    for (int i = start; i < end; i++){
                        int type = Character.getType(source.charAt(i));
                        if (type == Character.SURROGATE) {
                            ToastUtil.showToast(getApplicationContext(), "不支持特殊字符");
                            return "";
                        }
                    }
                    return null;
                }
            }
        });
    }

    /**
     * The extra keys must match initExtraData; payMoney, shijiPayMoney and studyPayMoney land in
     * orderMoney, freshMoney and studyCardMoney.
     */
    public static void start(Context context, long orderId, double payMoney, double shijiPayMoney, double studyPayMoney, double receiptMoney){
        Intent intent = new Intent(context, MakeReceiptActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_money", payMoney);
        intent.putExtra("extra_fresh_money", shijiPayMoney);
        intent.putExtra("extra_study_card_money", studyPayMoney);
        intent.putExtra("extra_receipt_money", receiptMoney);
        context.startActivity(intent);
    }

    /**
     * Same extras as start; the caller receives result code 1 after a successful submission.
     */
    public static void startForResult(Activity context, long orderId, double payMoney, double shijiPayMoney, double studyPayMoney, double receiptMoney, int requestCode){
        Intent intent = new Intent(context, MakeReceiptActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_money", payMoney);
        intent.putExtra("extra_fresh_money", shijiPayMoney);
        intent.putExtra("extra_study_card_money", studyPayMoney);
        intent.putExtra("extra_receipt_money", receiptMoney);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Changes the alpha in the activity window's attributes; 0.5 dims it behind the popup and 1
     * restores it.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /** The tips' link (its last 12 characters) opens the invoice help page. */
    private void onLinkTextClick(String linkText) {
        AppRouter.openBrowse(this, getString(R.string.order_make_receipt_help_url));
    }
}

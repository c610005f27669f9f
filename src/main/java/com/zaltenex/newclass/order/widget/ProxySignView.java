/*
 * Renders a proxy-enrollment form inside an order screen. The user picks an area (province and
 * city) and an exam date from server-supplied apply data, fills in name, phone and email, ticks
 * the agreement and saves. setApplyData builds the province list and a province-id-to-city map
 * that the city dialog reads. The city dialog and the exam-date list write the chosen names, ids
 * and price into shared fields, and area or date changes are pushed to OnPriceChangeListener.
 * saveMessage validates the inputs and hands them to OnSaveProxySignMessageListener, while
 * fillFromCart restores a saved entry and locks the form; the selected state of the save/edit text
 * is the saved flag.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.velrono.data.server.order.entity.ParamContainerBean;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.service.AppRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxySignView extends ConstraintLayout {

    RelativeLayout areaLayout;
    RelativeLayout timeLayout;

    EditText nameEdit;
    EditText phoneEdit;
    EditText emailEdit;

    ImageView nameDeleteIcon;
    ImageView phoneDeleteIcon;
    ImageView emailDeleteIcon;
    ImageView agreementIcon;

    TextView agreementText;
    TextView areaText;
    TextView timeText;
    TextView tipsText;
    TextView saveOrEditText;
    TextView goodsNameText;

    private Context context;
    private List<ApplyDataBean> applyDataList;
    /**
     * Top-level apply entries in server order, used as the province column of the city dialog. It
     * stays null until setApplyData receives a non-empty list, and showCitySelectDialog checks
     * that null to decide whether to ask for a refetch.
     */
    private ArrayList<ApplyDataBean> topApplyDataList;
    /**
     * Exam-date options of the currently chosen city, set by the city dialog callback or restored
     * in initApplyData. The exam-time row refuses to open while this is null.
     */
    private List<ApplyDataBean> selectedChildList;
    /**
     * Maps a province id to its city entries; provinces without children get no key, so lookups
     * for them return null.
     */
    private LinkedHashMap<Integer, List<ApplyDataBean>> childrenMap;

    /**
     * Created on the first area click and then reused for later openings.
     */
    private OrderSelectCityDialog cityDialog;

    /**
     * Current selection as sent on save; names and ids are kept apart because the save callback
     * needs both.
     */
    private String province;
    private String city;
    private String examDate;
    /**
     * Held as the server string and only parsed in notifyPriceChange.
     */
    private String price;

    private int groupId;
    private int goodsId;
    private int packageId;

    /**
     * Zero means nothing to restore: initApplyData only searches for saved indices when both
     * provinceId and cityId are non-zero.
     */
    private int provinceId;
    private int cityId;
    private int examDateId;

    /**
     * Positions of the restored province and city in the dialog lists, handed to the dialog once,
     * when it is created.
     */
    private int provinceIndex;
    private int cityIndex;

    OnPriceChangeListener priceChangeListener;
    OnSaveProxySignMessageListener saveListener;

    /**
     * Receives the numeric price after area or date changes, and whether the form is locked as
     * completed.
     */
    public interface OnPriceChangeListener {
        void onPriceChange(int goodsId, int packageId, double price);

        void OnProxySignMessageCompleted(boolean completed);
    }

    /**
     * Receives the validated form for saving, and a request to refetch apply data when the area
     * dialog has nothing to show.
     */
    public interface OnSaveProxySignMessageListener {

        void OnSaveProxySignMessage(int packageId, int groupId, int goodsId,
                                    String name, String phone, String email,
                                    String price,
                                    String province, int provinceId, String city, int cityId, String examDate, int examDateId,
                                    boolean isSubmit,
                                    IPackageViewListener listener);

        void onTryToGetApplyDataAgain(int goodsId, int packageId);
    }

    public ProxySignView(Context context) {
        this(context, null);
    }

    public ProxySignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProxySignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children; every clickable child is routed to the single onClick.
        LayoutInflater.from(context).inflate(R.layout.order_widget_proxy_sign_view, this);

        TextView nameTitle = findViewById(R.id.tv_enroll_label);
        TextView areaTitle = findViewById(R.id.tv_enroll_area_label);
        areaLayout = findViewById(R.id.rl_enroll_area);
        areaLayout.setOnClickListener(this::onClick);

        TextView timeTitle = findViewById(R.id.tv_enroll_time_label);
        timeLayout = findViewById(R.id.rl_enroll_time);
        timeLayout.setOnClickListener(this::onClick);

        TextView nameLabel = findViewById(R.id.tv_enroll_name_label);
        nameEdit = findViewById(R.id.et_name);
        nameDeleteIcon = findViewById(R.id.iv_delete_name);
        nameDeleteIcon.setOnClickListener(this::onClick);

        TextView phoneLabel = findViewById(R.id.tv_enroll_phone_label);
        phoneEdit = findViewById(R.id.et_phone);
        phoneDeleteIcon = findViewById(R.id.iv_delete_phone);
        phoneDeleteIcon.setOnClickListener(this::onClick);

        TextView emailLabel = findViewById(R.id.tv_enroll_email_label);
        emailEdit = findViewById(R.id.et_email);
        emailDeleteIcon = findViewById(R.id.iv_delete_email);
        emailDeleteIcon.setOnClickListener(this::onClick);

        agreementIcon = findViewById(R.id.iv_agreement);
        agreementText = findViewById(R.id.tv_agreement);
        areaText = findViewById(R.id.tv_area);
        timeText = findViewById(R.id.tv_time);
        tipsText = findViewById(R.id.tv_enroll_tips);
        saveOrEditText = findViewById(R.id.tv_save_or_edit);
        saveOrEditText.setOnClickListener(this::onClick);

        goodsNameText = findViewById(R.id.tv_proxy_sign_goods_name);

        View agreementLayout = findViewById(R.id.fl_agreement);
        agreementLayout.setOnClickListener(this::onClick);

        // Watchers and the agreement span are set up only after all views are bound, since they
        // use the delete icons and the agreement text.
        setupViews();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_enroll_area) {
            // 选择报名地区
            try {
                // Errors from building or showing the dialog are caught so a bad apply tree does
                // not crash the click.
                showCitySelectDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rl_enroll_time) {
            // 选择报名时间
            if (selectedChildList == null) {
                ToastUtil.showToast(getContext(), "请先选择报名地区");
            } else {
                showExamTimeDialog(selectedChildList);
            }
        } else if (id == R.id.iv_delete_name) {
            nameEdit.setText("");
        } else if (id == R.id.iv_delete_phone) {
            phoneEdit.setText("");
        } else if (id == R.id.iv_delete_email) {
            emailEdit.setText("");
        } else if (id == R.id.fl_agreement) {
            // Agreement consent lives only in the icon's selected state, which saveMessage reads.
            agreementIcon.setSelected(!agreementIcon.isSelected());
        } else if (id == R.id.tv_save_or_edit) {
            //保存或编辑
            onSaveOrEditClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A selected save/edit text means the entry is saved: clicking then reopens the form,
     * otherwise it tries to save.
     */
    private void onSaveOrEditClick() {
        // 选中状态表示报名信息已保存
        if (saveOrEditText.isSelected()) {
            setLayoutEditable(true);
        } else {
            // 点击保存报名信息
            saveMessage();
        }
    }

    private void setupViews() {

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The limit counts GB2312 bytes, where a Chinese character takes two bytes and
                // ASCII one: ten Chinese characters reach 20, an eleventh makes 22 and triggers
                // the trim. setText with the last character dropped re-enters this watcher, so the
                // check runs again on the shorter text.
                if (!TextUtils.isEmpty(charSequence)) {
                    try {
                        String str = charSequence.toString();
                        if (str.getBytes("gb2312").length > 20) {
                            ToastUtil.showToast(getContext(), "最大字符数超过20,一个汉字有两个字符哦~");
                            nameEdit.setText(str.substring(0, str.length() - 1));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon shows only while the field has text; INVISIBLE keeps its space
                // so the field does not shift.
                if (TextUtils.isEmpty(editable)) {
                    nameDeleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    nameDeleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same delete-icon rule as the name field.
                if (TextUtils.isEmpty(editable)) {
                    phoneDeleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    phoneDeleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same delete-icon rule as the name field.
                if (TextUtils.isEmpty(editable)) {
                    emailDeleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    emailDeleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        // 高亮显示《代报名协议》
        String agreementTips = getResources().getString(R.string.order_proxy_sign_tips);
        // Each occurrence of the agreement title in the tip string becomes a theme-colored link
        // that opens the protocol URL.
        Pattern pattern = Pattern.compile("《代报名协议》");
        Matcher matcher = pattern.matcher(agreementTips);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementTips);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                AppRouter.openBrowse(view.getContext(), getResources().getString(R.string.order_proxy_sign_protocol_url));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops both the default link color and the
                // underline, so the color comes from the ForegroundColorSpan instead.
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.order_theme_primary_color));
        while (matcher.find()) {
            spannableStringBuilder.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the link
        // would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);
    }

    /**
     * Checks run in order and the first failure shows a toast and stops: empty name, phone or
     * email, then phone format, then email format, then agreement. On success it only calls the
     * save listener with isSubmit false and no package listener; locking the form is left to
     * setAddApplyToCartSuccessFul.
     */
    public void saveMessage() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getContext(), "姓名不能为空！");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getContext(), "手机号不能为空！");
            return;
        }

        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(getContext(), "邮箱不能为空！");
            return;
        }

        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(getContext(), "请填入正确的11位手机号码");
            return;
        }

        if (!Pattern.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
            ToastUtil.showToast(getContext(), "邮箱格式不正确，检查后重新输入");
            return;
        }

        //保存接口
        boolean isAgreementChecked = agreementIcon.isSelected();
        // The agreement is checked last, only after every field check has passed.
        if (!isAgreementChecked) {
            ToastUtil.showToast(getContext(), "请输入完整信息!");
            return;
        }

        if (saveListener != null) {
            saveListener.OnSaveProxySignMessage(packageId, groupId, goodsId,
                    name, phone, email,
                    price,
                    province, provinceId, city, cityId, examDate, examDateId,
                    false,
                    null);
        }
    }

    private void showCitySelectDialog() {
        // topApplyDataList stays null until setApplyData gets a non-empty list; the refetch is
        // only requested once setGoodsIds has supplied non-zero goods and package ids.
        if (topApplyDataList == null) {
            ToastUtil.showToast(getContext(), "获取报名信息失败,请重试");
            if (saveListener != null && goodsId != 0 && packageId != 0) {
                saveListener.onTryToGetApplyDataAgain(goodsId, packageId);
            }
            return;
        }

        // The dialog is built once, and the restored province and city indices are only passed
        // here, so initApplyData must have set them before the first opening.
        if (cityDialog == null) {
            cityDialog = new OrderSelectCityDialog(getContext(), topApplyDataList, childrenMap);
            cityDialog.setLastSelected(provinceIndex, cityIndex);
            cityDialog.setOnCitySelecteListener(new OrderSelectCityDialog.OnCitySelecteListener() {
                @Override
                public void onCitySelected(String currentProvinceName, int currentProvinceId,
                                           String currentCityName, int currentCityId,
                                           List<ApplyDataBean> currentChildList) {
                    // Choosing a city resets the exam date to the city's first child and takes
                    // that child's price and remark, so the price listener fires with the default
                    // date's price. With no children the name and price become empty strings and
                    // the id 0.
                    selectedChildList = currentChildList;

                    String examDateName = "";
                    String totalPrice = "";
                    int examDateId = 0;
                    if (currentChildList != null && currentChildList.size() > 0 && currentChildList.get(0) != null) {
                        ApplyDataBean applyDataBean = currentChildList.get(0);
                        examDateName = applyDataBean.getName();
                        examDateId = applyDataBean.getId();
                        totalPrice = applyDataBean.getPrice();
                        tipsText.setText(applyDataBean.getRemark());
                    }
                    saveSelection(currentProvinceName, currentProvinceId, currentCityName, currentCityId, examDateName, examDateId, totalPrice);
                    updateAreaAndTime(currentProvinceName, currentCityName, examDateName);
                }
            });
        }
        cityDialog.resumeLastSelected();
        cityDialog.show();
    }

    private void showExamTimeDialog(List<ApplyDataBean> list) {
        if (list == null) return;

        // A new list dialog is built on every opening; the clicked position indexes straight into
        // the same list that was passed as data.
        SelectListDialog dialog = new SelectListDialog(getContext());
        dialog.setData(list);
        dialog.setOnItemClickListener(new SelectListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(ListItemBean listItemBean, int position) {
                ApplyDataBean applyDataBean = list.get(position);
                timeText.setText(applyDataBean.getName());
                examDate = applyDataBean.getName();
                examDateId = applyDataBean.getId();
                price = applyDataBean.getPrice();
                tipsText.setText(applyDataBean.getRemark());

                //价格发生变化了
                notifyPriceChange();
            }
        });
        dialog.showDialog();
    }

    /**
     * These ids are sent back unchanged in both listener callbacks, and goodsId and packageId also
     * gate the refetch request.
     */
    public void setGoodsIds(int goodsId, int groupId, int packageId) {
        this.goodsId = goodsId;
        this.groupId = groupId;
        this.packageId = packageId;
    }

    public void setApplyData(List<ApplyDataBean> list) {
        // Null or empty input is ignored, leaving any earlier apply data, and the null state that
        // showCitySelectDialog checks, untouched.
        if (list == null || list.size() == 0) return;
        applyDataList = list;
        initApplyData(list);
    }

    private void saveSelection(String provinceName, int provinceId,
                               String cityName, int cityId,
                               String examTime, int examTimeId,
                               String price) {
        this.province = provinceName;
        this.provinceId = provinceId;
        this.city = cityName;
        this.cityId = cityId;
        this.examDate = examTime;
        this.examDateId = examTimeId;
        this.price = price;
    }

    /**
     * The city is joined with a hyphen only when present: Guangdong and Shenzhen show as
     * Guangdong-Shenzhen, while an empty city leaves just the province. Each call ends by
     * announcing the price.
     */
    private void updateAreaAndTime(String provinceName, String cityName, String examTime) {
        if (!TextUtils.isEmpty(cityName)) {
            cityName = "-" + cityName;
        }

        areaText.setText(provinceName + cityName);
        timeText.setText(examTime);

        notifyPriceChange();
    }

    /**
     * Parses the stored price string, so 199.00 reaches the listener as 199.0. A null or
     * non-numeric price throws inside the try and is caught, so the listener is simply not called.
     */
    private void notifyPriceChange() {
        if (priceChangeListener != null) {
            try {
                priceChangeListener.onPriceChange(goodsId, packageId, Double.parseDouble(price));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initApplyData(List<ApplyDataBean> list) {
        if (list == null) return;

        // Both collections are new objects on each call, so a cityDialog created earlier keeps the
        // collections it was given at construction.
        topApplyDataList = new ArrayList<>();
        childrenMap = new LinkedHashMap<>();
        for (ApplyDataBean applyDataBean : list) {
            topApplyDataList.add(applyDataBean);
            List<ApplyDataBean> children = applyDataBean.getChild();
            if (children != null && children.size() > 0) {
                childrenMap.put(applyDataBean.getId(), children);
            }
        }

        //解析，保存上一次保存的信息
        try {
            // Indices are restored only when province and city ids were already set, as
            // fillFromCart does; otherwise they keep their defaults of 0.
            if (provinceId != 0 && cityId != 0) {
                for (int i = 0; i < topApplyDataList.size(); i++) {
                    ApplyDataBean province = topApplyDataList.get(i);
                    if (province != null && provinceId == province.getId()) {
                        provinceIndex = i;

                        List<ApplyDataBean> cityList = childrenMap.get(province.getId());
                        if (cityList != null && cityList.size() > 0) {
                            for (int j = 0; j < cityList.size(); j++) {
                                ApplyDataBean city = cityList.get(j);
                                // If several cities match, the last one wins; if none matches,
                                // cityIndex keeps its earlier value.
                                if (city != null && city.getId() == cityId) {
                                    cityIndex = j;
                                }
                            }

                            //获得对应的时间List项
                            selectedChildList = cityList.get(cityIndex).getChild();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores a saved cart entry. Sku ids are read by position as province, city and exam date;
     * extra entries are ignored and a shorter list leaves the later ids unchanged. Names and price
     * are copied, the labels refreshed (which fires the price listener), fields filled, the
     * agreement ticked, the form locked and the goods entry marked submitted. For the ids to
     * preselect the area dialog, this must run before setApplyData.
     */
    public void fillFromCart(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean,
                             CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean detailBean) {
        if (detailBean != null && detailBean.paramContainer != null) {
            ParamContainerBean.ParamsBean paramsBean = detailBean.paramContainer.getParams();
            if (paramsBean != null) {
                List<Integer> skuIds = paramsBean.getSkuIds();
                if (skuIds != null) {
                    for (int i = 0; i < skuIds.size(); i++) {
                        if (i == 0) {
                            provinceId = skuIds.get(i);
                        } else if (i == 1) {
                            cityId = skuIds.get(i);
                        } else if (i == 2) {
                            examDateId = skuIds.get(i);
                        }
                    }
                }

                province = paramsBean.getProvince();
                city = paramsBean.getCity();
                examDate = paramsBean.getExamdate();
                price = paramsBean.getPrice();

                // 刷新View
                updateAreaAndTime(province, city, examDate);
                //邮箱
                emailEdit.setText(paramsBean.getEmail());
                //姓名
                nameEdit.setText(paramsBean.getUsername());
                //手机
                phoneEdit.setText(paramsBean.getTelephone());
                //同意协议
                agreementIcon.setSelected(true);
                //设为不可编辑
                setLayoutEditable(false);
                if (goodsBean != null) {
                    goodsBean.isProxySignMessageSubmit = true;
                }
            }
        }
    }

    /**
     * 设置报名View是否可编辑的
     *
     * @param editable 是否可编辑
     */
    private void setLayoutEditable(boolean editable) {
        // Editing clears the saved flag, re-enables the area and time rows, lets the text fields
        // take focus again and reports the form as not completed. Delete icons are shown here
        // whether or not the fields hold text.
        if (editable) {
            saveOrEditText.setText("保存报名信息");
            saveOrEditText.setSelected(false);
            areaLayout.setEnabled(true);
            timeLayout.setEnabled(true);
            nameEdit.setFocusable(true);
            emailEdit.setFocusable(true);
            phoneEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            emailEdit.setFocusableInTouchMode(true);
            phoneEdit.setFocusableInTouchMode(true);
            emailDeleteIcon.setVisibility(View.VISIBLE);
            nameDeleteIcon.setVisibility(View.VISIBLE);
            phoneDeleteIcon.setVisibility(View.VISIBLE);

            if (priceChangeListener != null) {
                priceChangeListener.OnProxySignMessageCompleted(false);
            }
        } else {
            // Locking sets the saved flag that isSaved reads, disables the area and time rows so
            // their clicks are ignored, stops the text fields from taking focus, hides the delete
            // icons without keeping their space and reports the form as completed.
            saveOrEditText.setSelected(true);
            saveOrEditText.setText("编辑");
            areaLayout.setEnabled(false);
            timeLayout.setEnabled(false);
            nameEdit.setFocusable(false);
            emailEdit.setFocusable(false);
            phoneEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
            emailEdit.setFocusableInTouchMode(false);
            phoneEdit.setFocusableInTouchMode(false);
            emailDeleteIcon.setVisibility(View.GONE);
            nameDeleteIcon.setVisibility(View.GONE);
            phoneDeleteIcon.setVisibility(View.GONE);

            if (priceChangeListener != null) {
                priceChangeListener.OnProxySignMessageCompleted(true);
            }
        }
    }

    public boolean isSaved() {
        // Guarded against a null view; true only while the form is locked as saved.
        return saveOrEditText != null && saveOrEditText.isSelected();
    }

    public void setOnPriceChangeListener(OnPriceChangeListener onPriceChangeListener) {
        this.priceChangeListener = onPriceChangeListener;
    }

    public void setOnSaveProxySignMessageListener(OnSaveProxySignMessageListener listener) {
        this.saveListener = listener;
    }

    public void setProxySignGoodsName(String goodsName) {
        // An empty name leaves the label with whatever visibility the layout gave it; otherwise it
        // is shown with a " - " prefix.
        if (!TextUtils.isEmpty(goodsName)) {
            goodsNameText.setVisibility(VISIBLE);
            goodsNameText.setText(" - " + goodsName);
        }
    }

    /**
     * Result of adding the entry to the cart: success locks the form as saved, failure reopens it
     * for editing.
     */
    public void setAddApplyToCartSuccessFul(boolean successFul) {
        if (successFul) {
            setLayoutEditable(false);
        } else {
            setLayoutEditable(true);
        }
    }
}

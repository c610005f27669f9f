/*
 * Lets the user create or edit one delivery address and hands it back to the screen that started
 * it. onCreate binds the views, then initData reads the request type (3 edits a passed bean, 2
 * starts a new one) into addressBean, which every later step fills. Tapping the region field
 * parses a bundled province/city/county JSON asset once, off the main thread, caches three
 * index-aligned lists and opens a three-column picker whose choice writes region ids and text into
 * addressBean. Save validates the inputs and sends addressBean to the presenter, whose success
 * callbacks set the result and finish.
 */
package com.zaltenex.newclass.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velrono.data.server.address.entity.AreaBean;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TextInputLayout;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.yy.android.educommon.log.YLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserAddressDetailActivity extends OrderBaseActivity implements
        View.OnClickListener,
        IUserAddressDetailActivityPresenter.IUserAddressDetailActivityView {

    /**
     * Created in onCreate with the inherited compositeSubscription; its add or change requests
     * report back through the view methods below.
     */
    private IUserAddressDetailActivityPresenter presenter;

    private TitleBar titleBar;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextInputLayout locationLayout;
    private TextView locationEdit;
    private EditText locationDetailEdit;

    // Reads a text asset into one string; line breaks are dropped.
    public static String readAssetFile(Context context, String fileName) {
        // On an IOException the stack trace is printed and whatever was read before the failure is
        // returned, so a missing asset yields an empty string rather than an exception.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Loads the region lists at most once per activity and then opens the picker; when all three
     * cached lists are already set, the emitted true goes straight to showPicker without touching
     * the asset.
     */
    private void loadAreaData() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (provinces != null && cities != null && counties != null){
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                // The whole asset is read synchronously, but inside the io-scheduled OnSubscribe,
                // so the file read and JSON parse stay off the main thread.
                String jsonAll = readAssetFile(UserAddressDetailActivity.this.getApplicationContext(), "province.json");
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, List<String>>>() {}.getType();
                // Keys: "0" for provinces, "0_i" for cities of province i, "0_i_j" for counties of city j;
                // each entry is "name-id".
                Map<String, List<String>> areaMap = gson.fromJson(jsonAll, type);

                // The top-level list holds provinces; its position i is also the index used to
                // build the "0_i" key for that province's cities, so the asset's order is the
                // picker's order.
                List<String> provinceStr = areaMap.get("0");

                // Local lists are built first so the fields receive only finished lists, assigned
                // after every loop ends.
                List<AreaBean> provinces = new ArrayList<>();
                List<List<AreaBean>> cities = new ArrayList<>();
                List<List<List<AreaBean>>> counties = new ArrayList<>();
                AreaBean province;
                AreaBean city;
                AreaBean county;
                List<String> cityStr;
                List<String> countyStr;
                List<AreaBean> cityBeans;
                List<List<AreaBean>> countyBeans;
                List<AreaBean> cityCounties;
                // Builds three parallel structures: provinces.get(i), cities.get(i).get(j) and
                // counties.get(i).get(j).get(k) describe one path, which is the shape setPicker
                // takes and the selection callback indexes with options1, options2 and options3.
                for (int i = 0; i < provinceStr.size(); i++){
                    String provinceDetail = provinceStr.get(i);
                    // An entry such as "Name-42" splits on the hyphen into split[0] "Name" for the
                    // label and split[1] "42", which Integer.valueOf turns into the id.
                    String[] split = provinceDetail.split("-");
                    province = new AreaBean();
                    province.name = split[0];
                    province.id = Integer.valueOf(split[1]);
                    provinces.add(province);

                    cityStr = areaMap.get("0_" + i);

                    cityBeans = new ArrayList<>();
                    countyBeans = new ArrayList<>();
                    for (int j = 0; j < cityStr.size(); j++) {
                        String cityDetail = cityStr.get(j);
                        city = new AreaBean();
                        String[] citySp = cityDetail.split("-");
                        city.name = citySp[0];
                        city.id = Integer.valueOf(citySp[1]);
                        cityBeans.add(city);

                        // For province 2 and city 0 this key is "0_2_0"; its list becomes index 0
                        // of that province's countyBeans.
                        countyStr = areaMap.get("0_" + i + "_" + j);

                        cityCounties = new ArrayList<>();
                        for (int k = 0; k < countyStr.size(); k++) {
                            String countyDetail = countyStr.get(k);
                            county = new AreaBean();
                            String[] countySp = countyDetail.split("-");
                            county.name = countySp[0];
                            county.id = Integer.valueOf(countySp[1]);
                            cityCounties.add(county);
                        }
                        countyBeans.add(cityCounties);

                    }
                    cities.add(cityBeans);
                    counties.add(countyBeans);
                }
                // Once these are assigned, a later call takes the early-return path at the cache
                // check.
                UserAddressDetailActivity.this.provinces = provinces;
                UserAddressDetailActivity.this.cities = cities;
                UserAddressDetailActivity.this.counties = counties;

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs on the thread chosen by the subscribeOn below it, the
                        // main thread, so the progress dialog is created on the UI thread while
                        // the earlier subscribeOn(Schedulers.io()) still moves the OnSubscribe
                        // body to io.
                        ProgressDialogUtil.getOrCreateDialog(UserAddressDetailActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // onNext has already opened the picker before onCompleted arrives, since both are
                // delivered in order on the main thread.
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // A read or parse failure lands here: it is logged, the dialog closed, and the
                // picker is not shown.
                YLog.error(this, e);
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean){
                    showPicker();
                }
            }
        });
    }

    /**
     * Request mode from the intent: 3 edits an existing address, 2 creates one and is also the
     * default when the extra is absent, as with launchForResult. It picks change versus add at
     * save time.
     */
    private int requestType;
    private void initData() {
        Intent intent = getIntent();
        requestType = intent.getIntExtra("extra_request_type", 2);
        if (requestType == 3){
            titleBar.setTitle("修改收货地址");

            // In edit mode addressBean is the bean from the intent, so its id and region ids are
            // kept and sent back with the change request.
            UserAddressDetailBean bean = (UserAddressDetailBean) intent.getSerializableExtra("extra_request_detail_bean");
            addressBean = bean;
            if (addressBean != null){
                nameEdit.setText(addressBean.name);
                phoneEdit.setText(addressBean.mobile);
                // addressDetail holds the region text "province city county" shown in the region
                // field, while address holds the free-text street part; the picker and save write
                // them back with the same pairing.
                locationEdit.setText(addressBean.addressDetail);
                locationDetailEdit.setText(addressBean.address);
            }
        }else if (requestType == 2){
            // A fresh bean has no region set, so save is refused until a region is picked.
            addressBean = new UserAddressDetailBean();
        }
    }

    private void bindLocationClick() {
        locationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard left open by the text fields before the picker is shown.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                loadAreaData();
            }
        });
    }

    /**
     * The one address object for this screen: initData creates or receives it, the picker writes
     * provinceId, cityId, countyId and addressDetail into it, and onClick writes name, mobile and
     * address before passing it to the presenter.
     */
    private UserAddressDetailBean addressBean;

    private void layoutLocationView() {
        // Places the region text to the right of the layout's first child; the cast requires the
        // region field's parent to be a RelativeLayout.
        View indicatorView = locationLayout.getChildAt(0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationEdit.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, indicatorView.getId());
        locationEdit.setLayoutParams(layoutParams);
    }

    /**
     * Region tree cached after the first successful load; null until then, and the null check in
     * loadAreaData decides whether to parse again.
     */
    private List<AreaBean> provinces;
    private List<List<AreaBean>> cities;
    private List<List<List<AreaBean>>> counties;

    private OptionsPickerView pickerView;
    private void showPicker() {
        // The builder, its listener and its styling are set up once; later calls only re-supply
        // the data and show it.
        if (pickerView == null){
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // options1, options2 and options3 are the selected positions in the three
                    // columns and index the same parallel lists given to setPicker; e.g. 0, 1, 2
                    // reads provinces[0], cities[0][1] and counties[0][1][2].
                    String province = provinces.get(options1).name;
                    String city = cities.get(options1).get(options2).name;
                    String county = counties.get(options1).get(options2).get(options3).name;

                    stringBuilder.append(province).append(" ").append(city).append(" ").append(county);

                    addressBean.provinceId = provinces.get(options1).id;
                    addressBean.cityId = cities.get(options1).get(options2).id;
                    addressBean.countyId = counties.get(options1).get(options2).get(options3).id;

                    // The joined text, e.g. "A B C" for three names, is both shown and stored;
                    // onClick treats an empty addressDetail as no region chosen.
                    addressBean.addressDetail = stringBuilder.toString();
                    locationEdit.setText(addressBean.addressDetail);
                }
            });
            builder.setTitleText("城市选择");
            builder.setTitleColor(Color.BLACK);
            builder.setSubmitColor(Color.BLACK);
            builder.setContentTextSize(20);
            pickerView = builder.build();
        }

        // showPicker is reached only from loadAreaData's onNext, after the three lists are set, so
        // the cached lists passed here are non-null.
        pickerView.setPicker(provinces, cities, counties);
        pickerView.show();
    }

    private View saveView;
    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure with its own toast, so later fields
        // are not checked.
        if (v.getId() == R.id.user_address_location_save_view){
            String name = nameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            String detail = locationDetailEdit.getText().toString();
            if (TextUtils.isEmpty(name)){
                ToastUtil.showToast(getApplicationContext(), "收货人姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(phone)){
                ToastUtil.showToast(getApplicationContext(), "联系电话不能为空");
                return;
            }
            // The number must be exactly 11 characters long, so a 10-character entry is refused.
            if (phone.length() != 11){
                ToastUtil.showToast(getApplicationContext(), "联系电话格式不正确");
                return;
            }
            if (TextUtils.isEmpty(detail)){
                ToastUtil.showToast(getApplicationContext(), "收货地址不能为空");
                return;
            }
            // The region is checked on addressBean rather than a text field because only the
            // picker or an edited bean sets addressDetail.
            if (TextUtils.isEmpty(addressBean.addressDetail)){
                ToastUtil.showToast(getApplicationContext(), "所在地区不能为空");
                return;
            }

            // Text fields are copied into the bean only after every check passes, so a refused
            // save leaves addressBean untouched.
            addressBean.name = name;
            addressBean.mobile = phone;
            addressBean.address = detail;
            // Mode 3 updates the existing address; any other mode creates a new one.
            if (requestType == 3){
                presenter.changeUserAddressInfo(addressBean);
            }else{
                presenter.addUserAddressInfo(addressBean);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_user_address_detail);
        titleBar = findViewById(R.id.title_bar);
        nameEdit = findViewById(R.id.user_address_detail_name_edit);
        phoneEdit = findViewById(R.id.user_address_detail_phone_edit);
        locationLayout = findViewById(R.id.user_address_detail_location_layout);
        locationEdit = findViewById(R.id.user_address_detail_location_edit);
        locationDetailEdit = findViewById(R.id.user_address_location_detail_edit);
        saveView = findViewById(R.id.user_address_location_save_view);

        presenter = new UserAddressDetailActivityPresenter(compositeSubscription, this);

        // These calls must follow the findViewById block, since layoutLocationView, initData and
        // bindLocationClick all dereference the view fields bound above.
        layoutLocationView();
        initData();
        bindLocationClick();
        saveView.setOnClickListener(this);
    }

    @Override
    public void showLoadingView() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void dissLoadingView() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * Returns the bean, which carries the server-assigned id when the response had one, under
     * "add_user_address_info".
     */
    @Override
    public void addUserAddressSuccess(UserAddressDetailBean bean) {
        Intent intent = new Intent();
        intent.putExtra("add_user_address_info", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void addUserAddressFailure(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg);
    }

    @Override
    public void changeUserAddressSuccess() {
        // Edits return RESULT_OK with no data; the list screen reloads on that result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void changeUserAddressFailure(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg);
    }

    /**
     * requestType becomes only the request code; no extra is put, so the new screen's initData
     * falls back to create mode 2.
     */
    public static void launchForResult(Activity activity, int requestType){
        Intent intent = new Intent(activity, UserAddressDetailActivity.class);
        activity.startActivityForResult(intent, requestType);
    }

    /**
     * Puts the mode and bean as extras and reuses requestType as the request code, so the caller's
     * onActivityResult sees the same value.
     */
    public static void launchForEdit(Activity activity, int requestType, UserAddressDetailBean bean){
        Intent intent = new Intent(activity, UserAddressDetailActivity.class);
        intent.putExtra("extra_request_type", requestType);
        intent.putExtra("extra_request_detail_bean", bean);
        activity.startActivityForResult(intent, requestType);
    }
}

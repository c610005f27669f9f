/*
 * onCreate reads belongPage and calls loadSaleBean, which parses the JSON extra and hands the bean
 * to showSaleBean; subclasses can override either step. showSaleBean picks a dialog by bean type
 * and the official-account flag and wires its add click to WechatSaleUtil. It registers the dialog
 * through finishOnDismiss, so dismissing the dialog finishes the activity. The dialog kept in the
 * field is the one onDestroy closes.
 */
package com.lorlanex.android.wechatsale;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.wechatsale.util.WechatSaleUtil;
import com.lorlanex.android.wechatsale.widget.DistributionAssistDialog;
import com.lorlanex.android.wechatsale.widget.PersonalOfficialAccountDialog;
import com.lorlanex.android.wechatsale.widget.TeacherConsultDialog;
import com.yy.android.educommon.log.YLog;

/**
 * The see-through page of the "/wechatsale" route (AppRouter.openWechatSale and
 * openWechatSaleOfficialAccount): it shows the sale contact the caller hands on as JSON. A
 * teacher shows in the teacher dialog, an official account (the route's flag) in the official
 * account dialog, a CRM sale code in the adviser dialog; adding the contact opens it in WeChat
 * through WechatSaleUtil, with the caller's page for the stat. Closing the dialog closes the page.
 */
public class WechatSaleDialogActivity extends BaseActivity {

    static final String EXTRA_CONSULT_TEACHER_JSON = "extra_consult_teacher_json";
    static final String EXTRA_BELONG_PAGE = "extra_belongPage";
    static final String EXTRA_IS_OFFICIAL_ACCOUNT = "extra_isOfficiaAccount";

    protected String belongPage;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before loadSaleBean, so an overriding loader can rely on it or replace it.
        belongPage = getIntent().getStringExtra(EXTRA_BELONG_PAGE);
        loadSaleBean();
    }

    protected void loadSaleBean() {
        ISaleBean saleBean = null;
        try {
            saleBean = parseSaleBean(getIntent().getStringExtra(EXTRA_CONSULT_TEACHER_JSON));
        } catch (JsonParseException | IllegalStateException e) {
            YLog.error(this, e);
        }
        if (saleBean == null) {
            finish();
            return;
        }
        showSaleBean(saleBean);
    }

    /**
     * Both bean kinds travel as their getJsonString(); only a CRM sale code carries wechatFrom.
     */
    static ISaleBean parseSaleBean(String json) {
        // A missing or empty extra gives null, which closes the page.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        Gson gson = new Gson();
        // The presence of the wechatFrom key alone decides the type. An object with a "wechatFrom"
        // field becomes a CrmSaleCodeBean, and any object without it becomes a WechatSaleBean.
        if (object.has("wechatFrom")) {
            return gson.fromJson(object, CrmSaleCodeBean.class);
        }
        return gson.fromJson(object, WechatSaleBean.class);
    }

    protected void showSaleBean(final ISaleBean saleBean) {
        if (saleBean instanceof WechatSaleBean) {
            final WechatSaleBean wechatSaleBean = (WechatSaleBean) saleBean;
            // The official-account flag matters only for a WechatSaleBean; a CRM sale code always
            // goes to the adviser dialog.
            if (getIntent().getBooleanExtra(EXTRA_IS_OFFICIAL_ACCOUNT, false)) {
                PersonalOfficialAccountDialog officialDialog = new PersonalOfficialAccountDialog(this);
                officialDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WechatSaleUtil.shareOfficialAccountSaleBean(WechatSaleDialogActivity.this, belongPage, wechatSaleBean);
                    }
                });
                // The dismiss listener is registered before the dialog is shown, so its first
                // dismissal already finishes the page.
                finishOnDismiss(officialDialog);
                officialDialog.showSaleBean(wechatSaleBean);
            } else {
                TeacherConsultDialog teacherDialog = new TeacherConsultDialog(this);
                teacherDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WechatSaleUtil.shareSaleBean(WechatSaleDialogActivity.this, belongPage, wechatSaleBean);
                    }
                });
                finishOnDismiss(teacherDialog);
                teacherDialog.showTeacher(wechatSaleBean);
            }
        } else {
            // The adviser dialog receives the bean as its JSON string, not as the object.
            final DistributionAssistDialog assistDialog = new DistributionAssistDialog(this, saleBean.getJsonString(), null, null);
            assistDialog.setListener(new WechatSaleDelegate.WechatSaleDelegateListener() {
                @Override
                public void onConfirm() {
                    WechatSaleUtil.shareSaleBean(WechatSaleDialogActivity.this, belongPage, saleBean);
                }

                @Override
                public void onCancel() {
                    // Cancel only dismisses the dialog; the dismiss listener then finishes the
                    // page.
                    assistDialog.dismiss();
                }
            });
            finishOnDismiss(assistDialog);
            assistDialog.show();
        }
    }

    private void finishOnDismiss(Dialog shown) {
        // Only the latest dialog is kept for onDestroy.
        dialog = shown;
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            // The dismiss listener is removed first, so closing the dialog here does not call
            // finish again on a page that is already being destroyed.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

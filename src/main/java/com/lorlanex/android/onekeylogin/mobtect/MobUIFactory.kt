/*
 * Builds the fixed SecVerify UiSettings for the authorization page, taking only the two agreement
 * URLs from the caller.
 */
package com.lorlanex.android.onekeylogin.mobtect

import android.content.Context

import com.lorlanex.android.onekeylogin.core.OneKeyLoginUIFactory
import com.mob.secverify.datatype.UiSettings

class MobUIFactory : OneKeyLoginUIFactory<UiSettings> {
    override fun createUI(
        context: Context,
        userProtocolUrl: String,
        privateProtocolUrl: String
    ): UiSettings? {
        // Names and URLs pair up: the user service agreement takes userProtocolUrl and the privacy
        // policy takes privateProtocolUrl. The Y offsets grow 84, 240, 293, 363 for logo, number,
        // button and switch-account text, so moving one may require moving the others to keep that
        // order. The agreement checkbox starts unchecked.
        return UiSettings.Builder()
            .setLogoImgId(R.drawable.okl_mob_logo_one_key_login)
            .setLogoOffsetY(84)
            .setLogoHeight(116)
            .setLogoWidth(239)
            .setLoginBtnImgId(R.drawable.okl_mob_btn_bg_one_key_login)
            .setLoginBtnTextId("本机号码一键登录")
            .setNumberBold(false)
            .setNumberSizeId(R.dimen.okl_mob_number_text_size)
            .setAgreementColorId(R.color.okl_mob_theme_primary_color)
            .setCusAgreementNameId1("《用户服务协议》")
            .setCusAgreementUrl1(userProtocolUrl)
            .setCusAgreementNameId2("《隐私政策》")
            .setCusAgreementUrl2(privateProtocolUrl)
            .setCheckboxImgId(R.drawable.okl_mob_selector_checkbox)
            .setSwitchAccText("其他登录方式")
            .setSwitchAccColorId(R.color.okl_mob_theme_primary_color)
            .setNumberOffsetY(240)
            .setLoginBtnOffsetY(293)
            .setSwitchAccOffsetY(363)
            .setLoginBtnHeight(45)
            .setAgreementOffsetBottomY(60)
            .setImmersiveTheme(true)
            .setImmersiveStatusTextColorBlack(true)
            .setCheckboxDefaultState(false)
            .setRightTranslateAnim(true)
            .build()
    }
}

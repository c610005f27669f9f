/*
 * Maps each editable profile field to the request key it is sent under. UserApiImpl.updateUserInfo
 * puts the value under field, so ON_UPDATE_SEX with "1" sends "sex":"1".
 */
package com.lorlanex.android.account.entity;

/**
 * The user info field that an update changes; the name is the request field that carries it.
 */
public enum UserInfoUpdateType {
    ON_UPDATE_SEX("sex"),
    ON_UPDATE_BIRTHDAY("birthday"),
    ON_UPDATE_EMAIL("email"),
    ON_UPDATE_APPLYPLACE("applyPlace"),
    ON_UPDATE_EDUCATION("education"),
    ON_UPDATE_GRADUATION_YEAR("graduationTime"),
    ON_UPDATE_EMPLOYMENT_YEAR("yearOfEmployment"),
    ON_UPDATE_INDUSTRY("industry"),
    ON_UPDATE_PROFESSIONAL("professional"),
    ON_UPDATE_POSITION("position");

    public final String field;

    UserInfoUpdateType(String field) {
        this.field = field;
    }
}

/*
 * Plain data holder whose public fields are read and written directly.
 */
package com.lorlanex.android.account.entity;

/**
 * One avatar that the user can choose.
 */
public class ChooseUserHeaderBean {
    public String headerUrl;
    public boolean isSelected;
}

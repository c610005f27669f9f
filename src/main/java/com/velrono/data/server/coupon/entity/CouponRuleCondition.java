/*
 * Serializable record of one coupon rule condition. Its snake_case field names are kept as they
 * stand, and the accessors follow them. Apart from getUseCondition, which builds display text from
 * cond_value1, every method reads or writes a single field directly.
 */
package com.velrono.data.server.coupon.entity;

import java.io.Serializable;

/**
 * Suppresses unused-member warnings for the whole class.
 */
@SuppressWarnings("unused")
public class CouponRuleCondition implements Serializable{
    private int compare_type;
    private int cond_id;
    /**
     * This is the only condition value that getUseCondition reads; cond_value2 is only stored.
     */
    private String cond_value1;
    private String cond_value2;
    private int id;
    private int status;
    private float value;


    public int getCompare_type() {
        return compare_type;
    }

    public int getCond_id() {
        return cond_id;
    }

    public String getCond_value1() {
        return cond_value1;
    }

    public String getCond_value2() {
        return cond_value2;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Places cond_value1 between the two fragments by string concatenation. For example, "100"
     * gives "满100可用". A null cond_value1 gives the literal text "满null可用", because Java
     * concatenation turns null into "null".
     */
    public String getUseCondition(){
        return "满" + cond_value1 + "可用";
    }

    public float getValue() {
        return value;
    }

    public void setCompare_type(int compare_type) {
        this.compare_type = compare_type;
    }

    public void setCond_id(int cond_id) {
        this.cond_id = cond_id;
    }

    public void setCond_value1(String cond_value1) {
        this.cond_value1 = cond_value1;
    }

    public void setCond_value2(String cond_value2) {
        this.cond_value2 = cond_value2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValue(float value) {
        this.value = value;
    }
}

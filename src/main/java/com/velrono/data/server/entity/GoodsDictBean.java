/*
 * Plain key/value/label record with getters and setters and no validation. The four KEY_ constants
 * give shared string names for dictionary keys; this class itself never reads them.
 */
package com.velrono.data.server.entity;

public class GoodsDictBean {

    public static final String KEY_INVOICE_WAY = "invoice_way";
    public static final String KEY_MEMORIAL_DAY = "key_memorial_day";
    public static final String KEY_EXPOSURE_TIMES = "key_exposure_times";
    public static final String KEY_QUESTIONNAIRE = "questionnaire";

    /**
     * All three fields stay null until they are set.
     */
    private String dictKey;
    private String dictValue;
    private String label;

    public String getDictKey() {
        return dictKey;
    }

    public String getDictValue() {
        return dictValue;
    }

    public String getLabel() {
        return label;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

package com.common.network.basebean;

/**
 * 选择列表的数据项
 */
public class BaseSelectData {
    private int intValue;
    private long longValue;
    private String strValue;
    private boolean checked;

    public BaseSelectData(int intValue, String strValue) {
        this(intValue, strValue, false);
    }

    public BaseSelectData(long longValue, String strValue) {
        this(longValue, strValue, false);
    }

    public BaseSelectData(int intValue, String strValue, boolean checked) {
        this.intValue = intValue;
        this.longValue = intValue;
        this.strValue = strValue;
        this.checked = checked;
    }

    public BaseSelectData(long longValue, String strValue, boolean checked) {
        this.intValue = (int) longValue;
        this.longValue = longValue;
        this.strValue = strValue;
        this.checked = checked;
    }

    public int getIntValue() {
        return intValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public String getStrValue() {
        return strValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

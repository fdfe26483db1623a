package com.cn.quanerel.view.pop.common;

/**
 * One choice of a pop menu: its text, a value kept as text, and whether it is checked.
 */
public class CtrlItem {
    private final String text;
    private final String value;
    private boolean checked;

    public CtrlItem(String text) {
        this(text, null, false);
    }

    public CtrlItem(String text, int value) {
        this(text, String.valueOf(value), false);
    }

    public CtrlItem(String text, String value, boolean checked) {
        this.text = text;
        this.value = value;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

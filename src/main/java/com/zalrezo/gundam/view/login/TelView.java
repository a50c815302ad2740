/*
 * Single-line text field that opens the phone keypad, with a getter for the entered number.
 */
package com.zalrezo.gundam.view.login;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框
 */
public class TelView extends EditText {

    public TelView(Context context) {
        super(context);
        init();
    }

    public TelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the keypad and single line apply whether the view is built
     * in code or from XML.
     */
    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        setSingleLine(true);
    }

    /**
     * @param removeSpace true 去掉号码中的空格
     * @return 输入的号码
     */
    public String getTel(boolean removeSpace) {
        // Leading and trailing whitespace is always trimmed; with removeSpace the inner spaces go
        // too, so "12 34 56" becomes "123456".
        String tel = getText().toString().trim();
        if (removeSpace) {
            tel = tel.replace(" ", "");
        }
        return tel;
    }
}

/*
 * Limits an EditText to a set number of decimal places, two by default. It rewrites "." as "0."
 * and stops a leading zero from being followed by anything but a dot. Each correction writes the
 * text back through setText and moves the cursor to the end.
 */
package com.valdanix.common.listener;

import android.widget.EditText;

public class CnInputFloatListener extends CnEditInputListener{

    private EditText mEditText;
    private int floatNum = 2;

    public CnInputFloatListener(EditText mEditText, int floatNum) {
        this.mEditText = mEditText;
        this.floatNum = floatNum;
    }

    public CnInputFloatListener(EditText mEditText) {
        this.mEditText = mEditText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (s.toString().contains(".")) {
            // Counts the digits after the dot. With floatNum 2 and "3.1415", that is 6 - 1 - 1 =
            // 4, which is more than 2. The text is then cut to substring(0, 1 + 3), giving "3.14".
            // The checks below then use this cut value.
            if (s.length() - 1 - s.toString().indexOf(".") > floatNum) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + (floatNum + 1));
                this.mEditText.setText(s);
                this.mEditText.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            this.mEditText.setText(s);
            this.mEditText.setSelection(s.length());
        }
        // For "05" the second character is not a dot, so the field is reduced to "0"; "0.5" is
        // left alone.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                this.mEditText.setText(s.subSequence(0, 1));
                this.mEditText.setSelection(1);
            }
        }

    }
}

package com.valdanix.common.view.popup;

import android.widget.TextView;

/**
 * Holder of a popup row that shows one text.
 */
public class ViewHolderString {

    public TextView tv_prompt;
}

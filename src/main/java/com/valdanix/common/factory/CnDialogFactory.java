/*
 * Builds and immediately shows common AlertDialogs: a confirm/cancel prompt, a dialog around a
 * caller's view with only a cancel button, and a text input limited to maxLength characters.
 * Confirmation goes to OnDialogClickListener.onConfirmClick, which gets null from the prompt and
 * the typed text from the input dialog. Cancel buttons only dismiss.
 */
package com.valdanix.common.factory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.valdanix.common.view.dialog.OnDialogClickListener;

/**
 * 常用对话框，创建后即显示
 */
public class CnDialogFactory {

    /**
     * 提示对话框：确定 / 取消
     */
    public static AlertDialog createSimpleDialog(Context context, String message, final OnDialogClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes null because the prompt has no input. The listener must be
                        // non-null, since it is called directly.
                        listener.onConfirmClick(null);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 自定义内容的对话框，只有取消按钮，由内容自己处理点击
     */
    public static AlertDialog createCustomDialog(Context context, String title, String cancelText, View contentView, OnDialogClickListener listener) {
        // Only a cancel button is added, so any confirming action has to come from click handlers
        // set inside contentView.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(contentView)
                .setNegativeButton(cancelText, null)
                .show();
    }

    /**
     * 输入对话框，确认时把输入内容交给 listener
     *
     * @param maxLength 最多可输入的字数
     */
    public static AlertDialog createEditDialog(Context context, String title, String okText, String cancelText, String hint, int maxLength, final OnDialogClickListener listener) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        // Replaces the field's other input filters. With maxLength 20, input stops at the 20th
        // character.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the field when the button is pressed, so the listener may get an
                        // empty string.
                        listener.onConfirmClick(editText.getText().toString());
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }
}

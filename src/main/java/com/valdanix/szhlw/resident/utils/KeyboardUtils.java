/*
 * Static helpers that show, hide or toggle the soft keyboard through the system
 * InputMethodManager, each doing nothing for a null view.
 */
package com.valdanix.szhlw.resident.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * 显示软键盘。
     * @param view 软键盘对应的界面视图
     * @hide
     */
    public static void showKeyboard(final View view) {
        if(view != null) {
            // Posting defers the work to the view's message queue, so it runs after pending layout
            // and the view can take focus first.
            view.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null) {
                        // Focus is requested before showSoftInput because the input method is
                        // shown for the focused view.
                        view.requestFocus();
                        imm.showSoftInput(view, 0);
                    }
                }
            });
        }
    }

    /**
     * 隐藏软键盘。
     * @param view 软键盘对应的界面视图
     * @hide
     */
    public static void hideKeyboard(View view) {
        if(view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            // Hiding goes through the view's window token, so any view in the same window will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 切换软键盘的显示状态。
     * 当软键盘显示时隐藏，反之则显示
     * @param view 软键盘对应的界面视图
     * @hide
     */
    public static void toggleSoftInput(View view){
        if(view == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.toggleSoftInput(0, 0);
        }
    }


}

package com.valdanix.common.view.dialog;

/**
 * 对话框确认回调
 */
public class OnDialogClickListener {

    /**
     * @param content 编辑对话框中输入的内容，其他对话框为 null
     */
    public void onConfirmClick(String content) {
    }
}

/*
 * Finds the views of one tree row once, by id, so the adapter can rebind them without searching
 * again. The casts assume the row layout declares each id with the matching widget type.
 */
package com.valdanix.common.manager.tree.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdanix.common.library.R;

/**
 * 简单树的adapter持有对象
 */
class SimpleTreeViewHolder extends TreeBaseViewHolder {
    LinearLayout ll_item_layout;
    LinearLayout ll_select_layout;
    /**
     * Its left margin is set by the adapter to indent the row by depth.
     */
    View view_line;
    ImageView iv_type;
    TextView tv_name;
    CheckBox cn_check_box;
    RadioButton cn_radio_bottom;

    SimpleTreeViewHolder(View view) {
        super(view);
        ll_item_layout = (LinearLayout) view.findViewById(R.id.ll_item_layout);
        ll_select_layout = (LinearLayout) view.findViewById(R.id.ll_select_layout);
        view_line = view.findViewById(R.id.view_line);
        iv_type = (ImageView) view.findViewById(R.id.iv_type);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        cn_check_box = (CheckBox) view.findViewById(R.id.cn_check_box);
        cn_radio_bottom = (RadioButton) view.findViewById(R.id.cn_radio_bottom);
    }
}

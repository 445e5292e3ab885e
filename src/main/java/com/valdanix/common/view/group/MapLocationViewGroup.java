/*
 * A LinearLayout that inflates a map-location panel and switches it between two states: a progress
 * bar with a prompt while locating, and an image with a result text once located. The constructor
 * builds the child views and ends in the loading state. After that, callers flip the state through
 * loading or locationSuccess.
 */
package com.valdanix.common.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdanix.common.library.R;

public class MapLocationViewGroup extends LinearLayout {


    /** 显示图片的ImageView */
    private ImageView cn_iv_map_img;
    /** 进度条 */
    private ProgressBar cn_pg_bar;
    /** 提示信息 */
    private TextView cn_tv_map_prompt;

    public MapLocationViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null root ignores the layout root's own size attributes, so the
        // full-size params are set by hand below.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.map_location_view_group, null);
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(viewGroup);

        // These lookups search this layout's children, so they work only after addView above has
        // attached the inflated tree.
        cn_iv_map_img = (ImageView) findViewById(R.id.cn_iv_map_img);
        cn_pg_bar = (ProgressBar) findViewById(R.id.cn_pg_bar);
        cn_tv_map_prompt = (TextView) findViewById(R.id.cn_tv_map_prompt);
        loading();
    }

    /**
     * 正在定位，请等待 …
     */
    public void loading() {
        loading("正在定位，请等待 …");
    }

    /**
     * 显示加载状态
     * @param tips 提示信息
     */
    public void loading(String tips) {
        cn_iv_map_img.setVisibility(GONE);
        cn_pg_bar.setVisibility(VISIBLE);
        cn_tv_map_prompt.setText(tips);
    }

    /**
     * 定位成功
     * @param latLngStr 定位结果的提示信息
     */
    public void locationSuccess(String latLngStr) {
        cn_iv_map_img.setVisibility(VISIBLE);
        cn_pg_bar.setVisibility(GONE);
        cn_tv_map_prompt.setText(latLngStr);
    }


}

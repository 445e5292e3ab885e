/*
 * Binds popup items to list rows. The overrides name the row layout, find its one text view and
 * fill it with the item's popupContent, colouring the row by the item's popupCheck flag.
 * PopupViewHolder sets that flag, so changing it and notifying the adapter is how a selection
 * shows on screen.
 */
package com.valdanix.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valdanix.common.base.CnBaseAdapter;
import com.valdanix.common.library.R;

public class CnPopupAdapter extends CnBaseAdapter<PopupBaseInfo,ViewHolderString> {


    public CnPopupAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public int getLayout() {
        return R.layout.cn_pop_item_select_view;
    }

    @Override
    public ViewHolderString getViewHolder(View convertView) {
        ViewHolderString mViewHolderString = new ViewHolderString();
        mViewHolderString.tv_prompt = (TextView) convertView.findViewById(R.id.cn_tv_pop_array);

        return mViewHolderString;
    }

    @Override
    public void initData(int position, ViewHolderString holderString) {
        holderString.tv_prompt.setText(getItem(position).popupContent);

        // Both branches set the background and text colour, so a row view reused for another item
        // never keeps the previous item's colours.
        if (getItem(position).popupCheck){
            holderString.tv_prompt.setBackgroundColor(getResColorById(R.color.cn_popup_item_select_bg_color));
            holderString.tv_prompt.setTextColor(getResColorById(R.color.cn_popup_item_select_text_color));
        }else {
            holderString.tv_prompt.setBackgroundColor(getResColorById(R.color.cn_popup_item_common_bg_color));
            holderString.tv_prompt.setTextColor(getResColorById(R.color.cn_popup_item_common_text_color));
        }

    }
}

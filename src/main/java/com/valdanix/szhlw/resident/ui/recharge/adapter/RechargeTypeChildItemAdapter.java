/*
 * Backs a single-choice list of recharge child items, where each row shows a name and a price and
 * at most one row is drawn as selected. The selection is a plain index shared by the setters and
 * initData. Setting or clearing it redraws every row, and loading new data resets it to the first
 * item.
 */
package com.valdanix.szhlw.resident.ui.recharge.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valdanix.common.base.CnBaseAdapter;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeTypeChildInfo;

import java.util.List;

public class RechargeTypeChildItemAdapter extends CnBaseAdapter<RechargeTypeChildInfo,RechargeTypeChildItemAdapter.RechargeTypeChildItemViewHolder> {

    public RechargeTypeChildItemAdapter(Context context) {
        super(context);
    }

    /**
     * -1 means no selection; any index that matches no row leaves every row unselected.
     */
    public int selectIndex=-1;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void clearSelectIndex(){
        this.selectIndex=-1;
        notifyDataSetChanged();
    }

    @Override
    public void addAllData(List<RechargeTypeChildInfo> data) {
        // Set before the base call, so the first row shows as selected when the new rows are
        // drawn.
        selectIndex=0;
        super.addAllData(data);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_recharge_type_list_item;
    }

    @Override
    public RechargeTypeChildItemViewHolder getViewHolder(View view) {
        return new RechargeTypeChildItemViewHolder(view);
    }

    @Override
    public void initData(int position, RechargeTypeChildItemViewHolder holder) {
        RechargeTypeChildInfo rechargeType = getItem(position);
        holder.tv_top.setText(rechargeType.getGoodsName());
        holder.tv_bottom.setText("售价:"+rechargeType.getPrice());
        // For example, with selectIndex 2 only the third row's container and both texts get the
        // selected state, which the row layout can style through state selectors.
        holder.layout_item.setSelected(position==selectIndex);
        holder.tv_top.setSelected(position==selectIndex);
        holder.tv_bottom.setSelected(position==selectIndex);

    }

    public RechargeTypeChildInfo getSelectRechargeType(){
        // Meaningful only while selectIndex points at a loaded row, for example after addAllData
        // or setSelectIndex.
        return getItem(selectIndex);
    }

    class RechargeTypeChildItemViewHolder {

        TextView tv_top;
        TextView tv_bottom;
        View layout_item;

        RechargeTypeChildItemViewHolder(View view) {
            layout_item=view.findViewById(R.id.layout_item);
            tv_top=view.findViewById(R.id.tv_top);
            tv_bottom=view.findViewById(R.id.tv_bottom);
        }
    }
}

/*
 * Backs a single-choice check list of recharge goods types; each row shows a name and a green tick
 * that is either selected or not. The selection index is shared by the setters, initData and
 * getSelectRechargeType. The OperationListener passed to the constructor is told after new data
 * loads and after each setSelectIndex, so the owner can read the current choice. clearSelectIndex
 * falls back to the first row and does not notify.
 */
package com.valdanix.szhlw.resident.ui.recharge.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.common.base.CnBaseAdapter;
import com.valdanix.common.util.ViewMeasureUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeGoodsType;

import java.util.List;

public class RechargeTypeChildItemCheckBoxAdapter extends CnBaseAdapter<RechargeGoodsType,RechargeTypeChildItemCheckBoxAdapter.RechargeTypeChildItemViewHolder> {

    /**
     * Called without a null check in addAllData and setSelectIndex, so the constructor must
     * receive a non-null listener.
     */
    private OperationListener listener;
    public interface OperationListener{
        void dataChanged();
    }
    @Override
    public void addAllData(List<RechargeGoodsType> data) {
        super.addAllData(data);
        // Set after the base call and before the listener runs, so the listener already sees the
        // first item as the choice.
        selectIndex=0;
        listener.dataChanged();
    }

    public RechargeTypeChildItemCheckBoxAdapter(Context context,OperationListener listener) {
        super(context);
        this.listener=listener;
    }

    /**
     * Stays -1 until data arrives; clearing resets it to 0, not -1, so after a clear the first row
     * stays checked.
     */
    private int selectIndex=-1;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
        // The listener runs after the redraw request, so anything it reads reflects the new index.
        listener.dataChanged();
    }

    public void clearSelectIndex(){
        this.selectIndex=0;
        notifyDataSetChanged();
    }


    @Override
    public int getLayout() {
        return R.layout.adapter_recharge_type_list_item_check_box;
    }

    @Override
    public RechargeTypeChildItemViewHolder getViewHolder(View view) {
        return new RechargeTypeChildItemViewHolder(view);
    }

    @Override
    public void initData(int position, RechargeTypeChildItemViewHolder holder) {
        RechargeGoodsType rechargeType = getItem(position);
        holder.tv_right.setText(rechargeType.getName());
        holder.img_left.setSelected(position==selectIndex);
        // The same match flag that sets the image's selected state above also picks which of the
        // two tick icons the helper shows.
        ViewMeasureUtils.initImageViewResource(holder.img_left, position==selectIndex,R.mipmap.ic_selected_green,R.mipmap.ic_selected_not_green);
    }

    public RechargeGoodsType getSelectRechargeType(){
        return getItem(selectIndex);
    }

    class RechargeTypeChildItemViewHolder {

        TextView tv_right;
        ImageView img_left;

        RechargeTypeChildItemViewHolder(View view) {
            img_left=view.findViewById(R.id.img_left);
            tv_right=view.findViewById(R.id.tv_right);
        }
    }
}

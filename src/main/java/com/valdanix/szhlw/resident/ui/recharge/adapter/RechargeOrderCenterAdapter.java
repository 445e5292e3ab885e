/*
 * Shows a list of recharge orders, one row per RechargeOrderInfo, and routes taps back to the
 * owning screen. onCreateViewHolder inflates the row and the ViewHolder binds its widgets;
 * onBindViewHolder then fills them from the item at the position and installs click handlers. Row
 * taps go to the base class's item listener, while the detail, cancel and pay texts go to the
 * OnOptionClickListener. Both listeners are checked for null only when a tap happens, so they may
 * be set after rows are bound.
 */
package com.valdanix.szhlw.resident.ui.recharge.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.RechargeTypeEnum;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeOrderInfo;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeOrderStatusEnum;

import java.util.List;

public class RechargeOrderCenterAdapter extends BaseRecyclerViewAdapter<RechargeOrderInfo, RechargeOrderCenterAdapter.ViewHolder> {
    /**
     * Optional; while it is null, the three action texts do nothing when tapped.
     */
    private OnOptionClickListener onOptionClickListener;

    public RechargeOrderCenterAdapter(Context context, List<RechargeOrderInfo> dataList) {
        super(context, dataList);
    }

    @NonNull
    @Override
    public RechargeOrderCenterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new RechargeOrderCenterAdapter.ViewHolder(mInflater.inflate(R.layout.adapter_recharge_order_list_item,
                parent,false));
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener=onOptionClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeOrderCenterAdapter.ViewHolder holder, int position) {
        RechargeOrderInfo rechargeOrderInfo = getItem(position);
        // Handlers are replaced on every bind, so a recycled row does not keep the previous item's
        // handlers; each handler reports the position passed to this bind.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.parentView, position);
                }
            }
        });


        holder.tv_operate_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickListener != null) {
                    // Every option callback receives the whole row view, not the tapped text,
                    // together with the position.
                    onOptionClickListener.onDetailClick(holder.parentView, position);
                }
            }
        });
        holder.tv_operate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickListener != null) {
                    onOptionClickListener.onCancelPayClick(holder.parentView, position);
                }
            }
        });
        holder.tv_operate_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickListener != null) {
                    onOptionClickListener.onPayOrderClick(holder.parentView, position);
                }
            }
        });
        // The row image comes from the recharge type enum entry looked up by the order's label
        // type name.
        RechargeTypeEnum rechargeTypeEnum = RechargeTypeEnum.getMenuByValue(rechargeOrderInfo.getLabelTypeName());
        holder.iv_goods_img.setImageResource(rechargeTypeEnum.getGoodsImg());

        holder.tv_order_status.setText(rechargeOrderInfo.getOrderStatusStr());
        RechargeOrderStatusEnum rechargeOrderStatusEnum = RechargeOrderStatusEnum.valueOf(rechargeOrderInfo.getOrderStatus());
        // Colour and button visibility are reset before the switch because rows are recycled:
        // without the reset, a row that last showed a DZF order would keep its pay and cancel
        // texts, or a grey status would carry over. INVISIBLE keeps the space of the texts, so the
        // row layout does not shift.
        holder.tv_order_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        holder.tv_operate_cancel.setVisibility(View.INVISIBLE);
        holder.tv_operate_pay.setVisibility(View.INVISIBLE);
        switch (rechargeOrderStatusEnum){
            // Only DZF orders show pay and cancel. QXDD and YGB keep both hidden and grey the
            // status text, and any other status keeps the primary colour with no actions.
            case DZF:
                holder.tv_operate_pay.setVisibility(View.VISIBLE);
                holder.tv_operate_cancel.setVisibility(View.VISIBLE);
                break;
            case QXDD:
            case YGB:
                holder.tv_order_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_777));
                break;
            default:
                break;
        }

        holder.tv_recharge_des.setText(rechargeOrderInfo.getGoodsName());
        // Price and count are shown through String.valueOf, with no added formatting.
        holder.tv_goods_price.setText(String.valueOf(rechargeOrderInfo.getPrice()));
        holder.tv_goods_count.setText(String.valueOf(rechargeOrderInfo.getPrizeNum()));
        holder.tv_order_time.setText(rechargeOrderInfo.getTradeTimeStr());
    }
    /**
     * ButterKnife fills the annotated fields in the constructor; parentView holds the row root and
     * is set by hand.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_status)
        TextView tv_order_status;
        @BindView(R.id.iv_goods_img)
        ImageView iv_goods_img;
        @BindView(R.id.tv_recharge_des)
        TextView tv_recharge_des;
        @BindView(R.id.condition)
        TextView condition;

        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.tv_goods_count)
        TextView tv_goods_count;

        @BindView(R.id.tv_order_time)
        TextView tv_order_time;

        View parentView;

        @BindView(R.id.tv_operate_detail)
        TextView tv_operate_detail;

        @BindView(R.id.tv_operate_cancel)
        TextView tv_operate_cancel;
        @BindView(R.id.tv_operate_pay)
        TextView tv_operate_pay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView=itemView;
        }
    }

    /**
     * Each method gets the row view and the adapter position of the tapped row.
     */
    public interface OnOptionClickListener {
        void onDetailClick(View view, int position);
        void onCancelPayClick(View view,int position);
        void onPayOrderClick(View view,int position);
    }

}

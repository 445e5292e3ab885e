/*
 * Binds Order entries to item_order_list rows: it loads the first product image through Glide,
 * fills the text fields, and either shows the pay and cancel buttons or greys the status text,
 * depending on the order status. Row taps go to the base adapter's item listener. The detail,
 * cancel and pay buttons go to a separate OnOptionClickLitener. All of these callbacks report the
 * row root view and the position from the bind. Visibility and colour are reset on every bind
 * before the status switch, so recycled holders never keep a previous order's state.
 */
package com.valdanix.szhlw.resident.ui.market.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.Order;
import com.valdanix.szhlw.resident.ui.market.bean.OrderStatus;

import java.util.List;

public class ShopOrderAdapter extends BaseRecyclerViewAdapter<Order, ShopOrderAdapter.ViewHolder> {

    /**
     * Receiver of the three button callbacks; when it is null, those buttons do nothing.
     */
    OnOptionClickLitener onOptionClickLitener;
    /**
     * One option set shared by all rows. The goods image shows while loading and on error, and the
     * picture is fitted, then rounded with a 6 px corner radius. The memory cache is skipped, and
     * only the transformed result is kept on disk.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.goods)
            .error(R.mipmap.goods)
            .transforms(new FitCenter(), new RoundedCorners(6))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public ShopOrderAdapter(Context context, List<Order> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(view);
    }

    public void setOnOptionClickLitener(OnOptionClickLitener onOptionClickLitener) {
        this.onOptionClickLitener = onOptionClickLitener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Order order = getItem(position);
        Glide.with(mContext).load(order.getFirstImageUrl()).apply(options).into(holder.pic);
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.parentView, position);
                }
            }
        });
        // Each of the three option buttons passes holder.parentView, not the button itself, so
        // callers receive the same view for every callback on a row.
        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickLitener != null) {
                    onOptionClickLitener.onDetailClick(holder.parentView, position);
                }
            }
        });
        holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickLitener != null) {
                    onOptionClickLitener.onCancelPayClick(holder.parentView, position);
                }
            }
        });
        holder.payOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickLitener != null) {
                    onOptionClickLitener.onPayOrderClick(holder.parentView, position);
                }
            }
        });
        holder.status.setText(order.orderStatusStr);
        // Converts the order's status into an OrderStatus so the switch below can choose the
        // buttons and the colour.
        OrderStatus status = OrderStatus.valueOf(order.orderStatus);
        // Defaults come first: primary colour and both buttons INVISIBLE, which keeps their layout
        // space; only the cases below change them.
        holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        holder.payOrder.setVisibility(View.INVISIBLE);
        holder.cancelOrder.setVisibility(View.INVISIBLE);
        switch (status) {
            // DZF is the only state that shows both the pay and cancel buttons.
            case DZF:
                holder.payOrder.setVisibility(View.VISIBLE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                break;
            // YGB and QXDD share the greyed text colour and keep both buttons hidden.
            case YGB:
            case QXDD:
                holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_777));
                break;
            default:
                break;
        }
        holder.des.setText(order.prizeName);
        holder.condition.setText(order.prizeSpec);
        holder.price.setText(order.showPrice);
        // String.valueOf turns the count into text so setText gets a CharSequence; an int passed
        // directly would be read as a string resource id.
        holder.buyNum.setText(String.valueOf(order.prizeNum));
        holder.orderTime.setText(order.tradeTime);
    }

    public interface OnOptionClickLitener {
        void onDetailClick(View view, int position);
        void onCancelPayClick(View view, int position);
        void onPayOrderClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View parentView;
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.des)
        TextView des;
        @BindView(R.id.condition)
        TextView condition;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.buyNum)
        TextView buyNum;
        @BindView(R.id.orderTime)
        TextView orderTime;
        @BindView(R.id.operate)
        TextView operate;
        @BindView(R.id.cancel_order)
        TextView cancelOrder;
        @BindView(R.id.pay_order)
        TextView payOrder;
        @BindView(R.id.status)
        TextView status;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            parentView = view;
        }
    }
}

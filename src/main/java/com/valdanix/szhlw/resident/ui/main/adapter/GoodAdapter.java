/*
 * Shows at most four Good items as cards, each with a price, a name and a rounded image loaded
 * through Glide. Taps go to the base adapter's item click listener. ButterKnife binds each
 * ViewHolder's views once, when the holder is created. After that, onBindViewHolder fills those
 * views from the item at the given position.
 */
package com.valdanix.szhlw.resident.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.valdanix.szhlw.resident.ui.market.bean.Good;

import java.util.List;

public class GoodAdapter extends BaseRecyclerViewAdapter<Good,GoodAdapter.ViewHolder>{

    /**
     * The count is capped at four no matter how long the list is: a list of 7 reports 4, a list of
     * 2 reports 2, and an empty list reports 0. RecyclerView therefore never binds position 4 or
     * higher.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount()<=4?super.getItemCount():4;
    }

    public GoodAdapter(Context context, List<Good> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public GoodAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_market_good,parent,false));
    }
    /**
     * One options object is shared by every bind. The placeholder and the error image are the same
     * drawable, so a failed load looks the same as a pending one. Because the memory cache is
     * skipped, each rebind reads the transformed image from the disk cache.
     */
    RequestOptions options = new RequestOptions().
            placeholder(R.mipmap.goods).
            error(R.mipmap.goods).
            transforms(new FitCenter(),new RoundedCorners(6)).
            skipMemoryCache(true).
            diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Good good=getItem(position);
        holder.price.setText(good.price);
        holder.des.setText(good.name);
        Glide.with(mContext).load(good.getFirstImageUrl()).apply(options).into(holder.pic);
        // Each bind replaces the listener. It keeps the position passed to this call, not the
        // holder's later adapter position. The listener field is checked at click time, so a
        // listener set after binding still receives clicks.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null)
                {
                    mOnItemClickLitener.onItemClick(holder.view, position);
                }
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.des)
        TextView des;
        /**
         * Keeps the row's root view so that onBindViewHolder can attach the click listener to the
         * whole card.
         */
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view= itemView;
        }
    }
}

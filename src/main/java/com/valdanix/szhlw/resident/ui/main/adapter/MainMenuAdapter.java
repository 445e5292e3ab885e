/*
 * Lists RecycleTypeMain entries as menu items, each with an icon and a class name. Each icon is
 * fetched through Glide from ApiConfig.GET_IMAGE_URL followed by the entry's photo id. The
 * ViewHolder finds its two views once by id. onBindViewHolder fills them for each position, and
 * taps go to the base adapter's item click listener.
 */
package com.valdanix.szhlw.resident.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.main.bean.RecycleTypeMain;

import java.util.List;

public class MainMenuAdapter extends BaseRecyclerViewAdapter<RecycleTypeMain, MainMenuAdapter.ViewHolder> {

    public MainMenuAdapter(Context context, List<RecycleTypeMain> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public MainMenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_main_menu_list_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        RecycleTypeMain recycleTypeMain = getItem(position);
        // The URL is plain string concatenation with no separator added, so the base string must
        // already end where the photo id should begin. The shared options supply the placeholder,
        // the error image and the corner rounding.
        Glide.with(mContext).load(ApiConfig.GET_IMAGE_URL+recycleTypeMain.getPhotoId()).apply(options).into(holder.iv_type_img);
        holder.tv_type_name.setText(recycleTypeMain.fClassName);
        // The click listener keeps this bind's position and reports the holder's root view. A null
        // listener makes a tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * Images are scaled to fit the view, and then their corners are rounded with a radius of 6
     * pixels. The disk cache stores the transformed result, and the memory cache is bypassed.
     */
    RequestOptions options = new RequestOptions().
            placeholder(R.mipmap.goods).
            error(R.mipmap.goods).
            transforms(new FitCenter(),new RoundedCorners(6)).
            skipMemoryCache(true).
            diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * This inner class is not static, so each holder keeps a reference to its adapter. Both
     * findViewById lookups run only when a row is created, not on every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_img;
        TextView tv_type_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_img = itemView.findViewById(R.id.iv_type_img);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
        }
    }
}

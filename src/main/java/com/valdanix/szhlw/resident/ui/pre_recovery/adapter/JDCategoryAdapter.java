/*
 * Lists JDTypeBean entries as selectable rows with an image, a name, a price and a check mark. A
 * tap flips the bean's isChecked flag and asks for a partial refresh with a payload; the
 * payload-aware bind then only updates the check mark's visibility. A full bind sets the text and
 * the check mark, and loads the bean's first image through Glide with the shared request options.
 * The selection lives on the beans themselves, so whoever holds the list can read it back from
 * them.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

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
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeBean;

import java.util.List;

public class JDCategoryAdapter extends BaseRecyclerViewAdapter<JDTypeBean, JDCategoryAdapter.ViewHolder> {
    /**
     * Shared by every row. The default icon shows while the image loads and when it fails. The
     * image is fitted and then given corners of radius 6. The memory cache is skipped, and only
     * the transformed result is kept on disk.
     */
    RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default)
            .transforms(new FitCenter(), new RoundedCorners(6))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public JDCategoryAdapter(Context context, List<JDTypeBean> objects) {
        super(context, objects);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recovery_jd_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload means only the check state changed, so only the check mark is refreshed
        if (!payloads.isEmpty()) {
            if (getItem(position).isChecked) {
                holder.itemCheck.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not
                // shift when the check toggles.
                holder.itemCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty payload list means a full rebind, which is handed to the superclass path.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final JDTypeBean item = getItem(position);
        holder.itemName.setText(item.name);
        holder.itemPrice.setText(item.price);
        if (item.isChecked) {
            holder.itemCheck.setVisibility(View.VISIBLE);
        } else {
            holder.itemCheck.setVisibility(View.INVISIBLE);
        }
        Glide.with(mContext).load(item.getFirstImageUrl()).apply(options).into(holder.itemIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isChecked = !item.isChecked;
                // The payload lets RecyclerView send this refresh to the payload-aware bind above,
                // so the name, price and image are not rebound or reloaded on each tap.
                notifyItemChanged(position, "change");
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_category)
        TextView itemCategory;
        @BindView(R.id.item_price)
        TextView itemPrice;
        @BindView(R.id.item_check)
        ImageView itemCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }
}

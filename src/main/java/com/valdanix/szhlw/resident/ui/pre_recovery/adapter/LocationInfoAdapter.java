/*
 * Lists LocationPoiInfo points as rows. The first line shows the address, and the second line
 * shows the distance followed by the name. Taps are forwarded to the item click listener together
 * with the row's adapter position captured at bind time.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.LocationPoiInfo;

import java.util.List;

public class LocationInfoAdapter extends BaseRecyclerViewAdapter<LocationPoiInfo, LocationInfoAdapter.ViewHolder> {

    public LocationInfoAdapter(Context context, List<LocationPoiInfo> objects) {
        super(context, objects);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_poi_addr_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final LocationPoiInfo item = getItem(position);
        holder.itemName.setText(item.address);
        // The second line is built on every bind, even when it is hidden below. For a distance of
        // 120, the text holds the distance prefix, then 120, then the metre unit, then the
        // separator and the point's name.
        holder.itemAddress.setText("距定位点" + item.distance + "米 | " + item.name);
        // A negative distance hides the whole second line, name included; a distance of zero still
        // shows it.
        if (item.distance >= 0) {
            holder.itemAddress.setVisibility(View.VISIBLE);
        } else {
            holder.itemAddress.setVisibility(View.GONE);

        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set in the listener field inherited from
                // the base adapter.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.view, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_address)
        TextView itemAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }
}

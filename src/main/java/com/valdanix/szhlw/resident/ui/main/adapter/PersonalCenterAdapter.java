/*
 * Shows PersonalMenuTypeInfo entries as items, each with an icon and a name. Both values are taken
 * directly from fields of the entry, and no image is loaded over the network. The ViewHolder finds
 * its views once by id, onBindViewHolder sets them for each position, and taps are forwarded to
 * the base adapter's item click listener.
 */
package com.valdanix.szhlw.resident.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.PersonalMenuTypeInfo;

import java.util.List;

public class PersonalCenterAdapter extends BaseRecyclerViewAdapter<PersonalMenuTypeInfo, PersonalCenterAdapter.ViewHolder> {

    public PersonalCenterAdapter(Context context, List<PersonalMenuTypeInfo> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public PersonalCenterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_persional_center_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        PersonalMenuTypeInfo personalMenuTypeInfo = getItem(position);
        // typeImg is passed to setImageResource, so it must hold a drawable resource id rather
        // than a URL. The icon is set at once, with no placeholder.
        holder.iv_type_img.setImageResource(personalMenuTypeInfo.typeImg);
        holder.tv_type_name.setText(personalMenuTypeInfo.typeName);
        // The listener keeps the position from this bind and reports the row's root view. If no
        // item click listener is set, the tap is ignored.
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
     * The icon and the label are looked up once, when the row is inflated. Rebinds reuse these
     * references.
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

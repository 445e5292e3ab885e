/*
 * Fills a RecyclerView with StreetInfo rows. Each row is inflated from item_street_info, its
 * holder binds the label through ButterKnife, and binding writes the entry's name into that label.
 * A row tap is forwarded to the item-click listener kept by BaseRecyclerViewAdapter, together with
 * the row view and its position.
 */
package com.valdanix.szhlw.resident.ui.login.adapter;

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
import com.valdanix.szhlw.resident.ui.login.bean.StreetInfo;

import java.util.List;

public class StreetInfoAdapter extends BaseRecyclerViewAdapter<StreetInfo, StreetInfoAdapter.ViewHolder> {

  public StreetInfoAdapter(Context context, List<StreetInfo> data) {
    super(context, data);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // 载入视图
    View view = mInflater.inflate(R.layout.item_street_info, parent, false);
    // The holder binds its label view in its own constructor, so onBindViewHolder can use
    // holder.itemName directly.
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    // getItem comes from the base adapter and reads the item at this position from its list.
    StreetInfo streetInfo = getItem(position);
    holder.itemName.setText(streetInfo.name);

    // A new listener is set on each bind and replaces the one from the row's earlier binding, so a
    // recycled row reports the position it was most recently bound to.
    holder.view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is read when the tap happens, not at bind time, so one set after the rows
        // were bound still receives clicks.
        if (mOnItemClickLitener != null) {
          mOnItemClickLitener.onItemClick(holder.view, position);
        }
      }
    });
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    View view;
    @BindView(R.id.item_name) TextView itemName;
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The root row view is kept so the adapter can attach the click listener to the whole row
      // and pass that view on.
      view = itemView;
    }
  }
}

/*
 * Turns a list of strings, GuigeBean items or PrizeSpecBean items into CheckedTextView tags for a
 * widget that asks which positions start selected. The list can be extended or replaced in place,
 * and each change notifies observers.
 */
package com.valdanix.szhlw.resident.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.hhl.library.OnInitSelectedPosition;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.market.bean.GuigeBean;
import com.valdanix.szhlw.resident.ui.market.bean.PrizeSpecBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter <T> extends BaseAdapter implements OnInitSelectedPosition {

  private final Context mContext;
  private final List<T> mDataList;
  private LayoutInflater mLayoutInflater;

  public TagAdapter(Context context) {
    mContext = context;
    mDataList = new ArrayList<>();
    mLayoutInflater = LayoutInflater.from(mContext);
  }

  public TagAdapter(Context context, List<T> datas) {
    mContext = context;
    // A null list becomes a new empty one. A non-null list is kept as given, not copied, so the
    // add and clear methods also change the caller's list.
    mDataList = datas == null ? new ArrayList<T>() : datas;
    mLayoutInflater = LayoutInflater.from(mContext);
  }

  @Override
  public int getCount() {
    return mDataList.size();
  }

  @Override
  public T getItem(int position) {
    return mDataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new view is inflated for every position; convertView is not used.
    CheckedTextView tv = (CheckedTextView) mLayoutInflater.inflate(R.layout.item_guige, parent, false);
    T t = mDataList.get(position);
    // Items of any other type leave the tag with whatever text the layout gives it.
    if (t instanceof String) {
      tv.setText((String) t);
    } else if (t instanceof GuigeBean) {
      tv.setText(((GuigeBean) t).getGuigeName());
    } else if (t instanceof PrizeSpecBean) {
      tv.setText(((PrizeSpecBean) t).name);
    }
    return tv;
  }

  @Override
  public boolean isSelectedPosition(int position) {
    return true;
  }

  /**
   * 添加数据
   */
  public void onlyAddAll(List<T> datas) {
    if (datas != null) {
      mDataList.addAll(datas);
    }
    // Observers are notified even when datas is null, so clearAndAddAll(null) leaves an empty list
    // on screen.
    notifyDataSetChanged();
  }
  /**
   * 更新数据
   */
  public void clearAndAddAll(List<T> datas) {
    mDataList.clear();
    onlyAddAll(datas);
  }

}

/*
 * Base ListView adapter that keeps its own list of items. addAllData replaces the contents and
 * refreshes. For each new row view, getView inflates getLayout(), builds a holder with
 * getViewHolder and stores it as the view's tag. initData then binds the item at each position
 * into that holder.
 */
package com.valdanix.common.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 adapter 基类：子类给出布局、ViewHolder 和数据绑定
 *
 * @param <T> 数据类型
 * @param <H> ViewHolder 类型
 */
public abstract class CnBaseAdapter<T, H> extends BaseAdapter {

    protected Context mContext;

    /**
     * The adapter's own list: addAllData copies the items in, so later changes to the caller's
     * list are seen only after the next call.
     */
    private List<T> mDataList = new ArrayList<>();

    public CnBaseAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getLayout();

    public abstract H getViewHolder(View convertView);

    public abstract void initData(int position, H holder);

    /**
     * 用 data 替换现有数据并刷新
     */
    public void addAllData(List<T> data) {
        mDataList.clear();
        // A null argument simply leaves the adapter empty.
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * @return 越界（包括 -1）时为 null
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the data is replaced.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayout(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the tag set at inflation, so getViewHolder runs once per row
            // view, not once per bind.
            holder = (H) convertView.getTag();
        }
        initData(position, holder);
        return convertView;
    }

    public int getResColorById(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }
}

/*
 * Generic RecyclerView adapter base that holds items of type T in a list and leaves view creation
 * and binding to subclasses through the holder type T1. It keeps the supplied list itself as the
 * backing store, swapping a null list for an empty ArrayList. Most mutators change that list and
 * then call notifyDataSetChanged, which rebinds every row. Click and long-click listeners are
 * stored here for subclasses to invoke with a position.
 */
package com.valdanix.szhlw.resident.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public abstract class BaseRecyclerViewAdapter<T, T1 extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T1> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickLitener {
        void onItemLongClick(View view, int position);
    }

    protected OnItemClickLitener mOnItemClickLitener;
    protected OnItemLongClickLitener mOnItemLongClickLitener;
    protected LayoutInflater mInflater;
    protected List<T> mObjects;
    protected Context mContext;
    /**
     * US symbols keep '.' as the separator, so formartFloat2 can parse its own output.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数

    /**
     * Lock used to modify the content of {@link #mObjects}.
     */
    protected final Object mLock = new Object();

    /**
     * context must be non-null, since it supplies the inflater service.
     */
    public BaseRecyclerViewAdapter(Context context, List<T> objects) {
        mObjects = objects == null ? new ArrayList<T>() : objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    protected Float formartFloat2(float fom) {
        return Float.parseFloat(df.format(fom));
    }

    /**
     * Parses str and formats it to two decimals; for example, "2.5" gives "2.50". A null string or
     * non-numeric text throws from Float.parseFloat.
     */
    protected String formartFloat2(String str) {
        return df.format(Float.parseFloat(str));
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount()-1.
        return mObjects.get(position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnItemLongClickLitener(OnItemLongClickLitener mOnItemLongClickLitener) {
        this.mOnItemLongClickLitener = mOnItemLongClickLitener;
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public void add(T object) {
        mObjects.add(object);
        notifyDataSetChanged();
    }

    public void replace(List<T> objects) {
        // Adopts the caller's list itself, so later changes the caller makes to it appear after
        // the next notify.
        mObjects = objects == null ? new ArrayList<T>() : objects;
        notifyDataSetChanged();
    }

    public void replaceItem(T object) {

        // indexOf matches by equals, so an equal item takes the old one's place at the same index.
        // With no match, nothing changes and no notify is sent.
        int index = mObjects.indexOf(object);
        if (index != -1) {
            mObjects.remove(index);
            mObjects.add(index, object);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in argument order but calls no notify, so the caller must refresh the view.
     */
    public void addAll(T... items) {

        List<T> datas = mObjects;
        for (T item : items) {
            datas.add(item);
        }

        mObjects = datas;
    }

    public void addAll(Collection<? extends T> collection) {
        // A null collection adds nothing, yet notifyDataSetChanged still runs.
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public final List<T> getAll() {
        // Returns the live backing list, so edits made through it send no notification.
        return mObjects;
    }

}

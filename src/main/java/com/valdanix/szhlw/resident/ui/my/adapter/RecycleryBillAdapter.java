/*
 * Renders a list of RecoveryBean orders as recycler rows, shaping each row by two inputs: the
 * adapter's BillType mode and the order's BillStatus. onBindViewHolder first resets the shared
 * rows to visible. It then sets labels, time and income text and button visibility per mode and
 * status, fills the category tags, and wires click handlers that report mode, status and item to
 * the optional fragment listener. getTitle supplies the income label used in the price text, and
 * setType switches the mode for later bindings.
 */
package com.valdanix.szhlw.resident.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.my.RecoveryBillListFragment;
import com.valdanix.szhlw.resident.ui.my.bean.BillStatus;
import com.valdanix.szhlw.resident.ui.my.bean.RecoveryBean;
import com.valdanix.szhlw.resident.ui.my.bean.RecoveryItem;
import com.valdanix.szhlw.resident.view.PredicateLayout;

import java.util.List;

/**
 * One adapter instance serves all three list modes; the mode, not the item, decides which branch
 * of onBindViewHolder runs.
 */
public class RecycleryBillAdapter extends BaseRecyclerViewAdapter<RecoveryBean, RecycleryBillAdapter.ViewHolder> {
    /**
     * The default is overwritten by the constructor; setType changes it only for rows bound after
     * the call.
     */
    BillType type = BillType.All;
    /**
     * May be null; every click handler checks it before calling, so a null listener makes the
     * buttons and rows inert.
     */
    private RecoveryBillListFragment.OnRecoverBillListFragmentListener mListener;

    public RecycleryBillAdapter(Context context, List<RecoveryBean> list, BillType type, RecoveryBillListFragment.OnRecoverBillListFragmentListener listener) {
        super(context, list);
        this.type = type;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recover_bill, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The first %s takes the label from getTitle and the second takes the recycled total. For
     * account "lqb" the label is the small-wallet income text, which is drawn black and followed
     * by the amount drawn orange.
     */
    String payStr = "<font color=#000000 >%s:</font>&nbsp;&nbsp;<font color=#FE7200 >%s</font>";

    @Override
    public void onBindViewHolder(final RecycleryBillAdapter.ViewHolder holder, final int position) {
        final RecoveryBean item = getItem(position);
        // valueOf needs orderStatus to be exactly a BillStatus constant name; any other string
        // throws IllegalArgumentException, and null throws NullPointerException.
        final BillStatus status = BillStatus.valueOf(item.orderStatus);
        // Splitting on one space keeps only the time part of a value such as "day time". With no
        // space, or with more than one space, the parts count is not 2, so the full string is
        // shown. A null appointTimeEnd throws here.
        String preTime[] = item.appointTimeEnd.split(" ");
        String appointTimeEndStr = item.appointTimeEnd;
        if (preTime.length == 2) {
            appointTimeEndStr = preTime[1];
        }
        // Holders are recycled, so both rows are made visible again before branches below may hide
        // them; otherwise a row hidden for an earlier item would stay hidden.
        holder.llPre.setVisibility(View.VISIBLE);
        holder.llAccount.setVisibility(View.VISIBLE);
        switch (type) {
            case All:
                // The default for All mode is a visible action button and a hidden cancel button;
                // the open statuses below show the cancel button again.
                holder.itemBtnType.setVisibility(View.VISIBLE);
                holder.itemBtnCancel.setVisibility(View.GONE);
                // A status not listed here leaves the texts and click handlers as an earlier
                // binding of this holder set them.
                switch (status) {
                    case WJD:
                    case YJD:
                        holder.itemBtnCancel.setVisibility(View.VISIBLE);
                        holder.itemBtnCancel.setText("取消");
                        holder.itemBtnType.setText("结算方式");
                        holder.itemTvTimeTitle.setText("下单时间:");
                        holder.itemTvPrice.setVisibility(View.GONE);
                        holder.itemTvAccount.setPadding(10, 5, 10, 10);
                        // The click reads getItem(position) with the position captured at bind
                        // time, not the holder's current adapter position.
                        holder.itemBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onCancelActionClick(type, status, getItem(position));
                                }
                            }
                        });
                        holder.itemTvTime.setText(item.orderTime);
                        // The range is shown for KHSW, or whenever a start time is present. JDHS
                        // without a start time hides the row. Any other code leaves the row
                        // visible with its text cleared.
                        if ("KHSW".equals(item.rubbishTypeCode)||!StringUtils.isEmptyWithNull(item.appointTimeStart)) {
                            holder.itemTvPreTime.setText(item.appointTimeStart + "~" + appointTimeEndStr);
                        } else if ( "JDHS".equals(item.rubbishTypeCode)) {
                            holder.llPre.setVisibility(View.GONE);
                        } else {
                            holder.itemTvPreTime.setText("");
                        }
                        holder.itemTvAccount.setText(item.accountStr);
                        holder.itemBtnType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onActionClick(type, status, getItem(position));
                                }
                            }
                        });
                        break;
                    // The cancel button keeps the GONE set for All mode, so its text is set but
                    // not shown. With both buttons hidden, no click handlers are installed for a
                    // cancelled order.
                    case YQX:
                        holder.itemBtnType.setText("结算方式");
                        holder.itemTvTimeTitle.setText("下单时间:");
                        holder.itemTvPrice.setVisibility(View.GONE);
                        holder.itemTvAccount.setPadding(10, 5, 10, 10);
                        holder.itemTvTime.setText(item.orderTime);
                        // Unlike the open statuses, a code other than KHSW or JDHS with no start
                        // time leaves the time text from an earlier binding.
                        if ("KHSW".equals(item.rubbishTypeCode)||!StringUtils.isEmptyWithNull(item.appointTimeStart))
                        {
                            holder.itemTvPreTime.setText(item.appointTimeStart + "~" + appointTimeEndStr);
                        } else if ( "JDHS".equals(item.rubbishTypeCode)) {
                            holder.llPre.setVisibility(View.GONE);
                        }
                        holder.itemTvAccount.setText(item.accountStr);
                        holder.itemBtnType.setVisibility(View.GONE);//yqx去掉结算方式
                        holder.itemBtnCancel.setText("取消");
                        break;
                    // Completed orders show a trade time and an income line instead of the
                    // appointment and account rows; "details" goes to onShowDetailClick and the
                    // action button goes to onEvalActionClick.
                    case YJY:
                        holder.itemBtnType.setText("待评价");
                        holder.itemTvTimeTitle.setText("交易时间:");
                        holder.llPre.setVisibility(View.GONE);
                        holder.itemTvPrice.setVisibility(View.VISIBLE);
                        holder.itemTvPrice.setText(Html.fromHtml(String.format(payStr, getTitle(item.account), item.getTotalReceycle())));
                        holder.llAccount.setVisibility(View.GONE);
                        holder.itemTvTime.setText(item.tradeTime);
                        holder.itemBtnCancel.setVisibility(View.VISIBLE);
                        holder.itemBtnCancel.setText("详情");
                        holder.itemBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onShowDetailClick(type, status, getItem(position));
                                }
                            }
                        });
                        holder.itemBtnType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onEvalActionClick(type, status, getItem(position));
                                }
                            }
                        });
                        break;
                    // Same layout and handlers as YJY; only the action button label differs, so
                    // both statuses reach onEvalActionClick and the listener tells them apart by
                    // status.
                    case YPJ:
                        holder.itemBtnType.setText("查看评价");
                        holder.itemTvTimeTitle.setText("交易时间:");
                        holder.llPre.setVisibility(View.GONE);
                        holder.itemTvPrice.setVisibility(View.VISIBLE);
                        holder.itemTvPrice.setText(Html.fromHtml(String.format(payStr, getTitle(item.account), item.getTotalReceycle())));
                        holder.llAccount.setVisibility(View.GONE);
                        holder.itemTvTime.setText(item.tradeTime);
                        holder.itemBtnCancel.setVisibility(View.VISIBLE);
                        holder.itemBtnCancel.setText("详情");
                        holder.itemBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onShowDetailClick(type, status, getItem(position));
                                }
                            }
                        });
                        holder.itemBtnType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onEvalActionClick(type, status, getItem(position));
                                }
                            }
                        });
                        break;
                }
                break;
            // Pre mode sets no button visibility, so both buttons keep the visibility from
            // inflation or an earlier binding in another mode.
            case Pre:
                holder.itemTvTimeTitle.setText("下单时间:");
                holder.itemTvPrice.setVisibility(View.GONE);
                holder.itemTvAccount.setPadding(10,5,10,10);
                holder.itemBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onCancelActionClick(type, status, getItem(position));
                        }
                    }
                });
                holder.itemTvTime.setText(item.orderTime);
                if ("KHSW".equals(item.rubbishTypeCode)||!StringUtils.isEmptyWithNull(item.appointTimeStart)) {
                    holder.itemTvPreTime.setText(item.appointTimeStart + "~" + appointTimeEndStr);
                } else if ( "JDHS".equals(item.rubbishTypeCode)) {
                    holder.llPre.setVisibility(View.GONE);
                }
                holder.itemTvAccount.setText(item.accountStr);
                holder.itemBtnType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onActionClick(type, status, getItem(position));
                        }
                    }
                });
                break;
            // The price row's visibility is not set here, so it shows only if inflation or an
            // earlier binding left it visible.
            case Eval:
                holder.itemTvTimeTitle.setText("交易时间:");
                holder.llPre.setVisibility(View.GONE);
                holder.llAccount.setVisibility(View.GONE);
                holder.itemTvPrice.setText(Html.fromHtml(String.format(payStr, getTitle(item.account), item.getTotalReceycle())));
                holder.itemBtnCancel.setVisibility(View.GONE);
                holder.itemBtnType.setText("待评价");
                holder.itemTvTime.setText(item.tradeTime);
                holder.itemBtnType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onEvalActionClick(type, status, getItem(position));
                        }
                    }
                });
                break;
        }

        // The status label comes from the server string orderStatusStr, not from the parsed
        // BillStatus, so it can differ from the branch taken.
        holder.itemTvStatus.setText(item.orderStatusStr);

        // Clearing first stops tags from a recycled row piling up on the new item; a null detail
        // list leaves the tag area empty.
        holder.pl.removeAllViews();
        if (item.detaiList != null) {
            for (RecoveryItem recoveryItem : item.detaiList) {
                // Passing the parent with attachToRoot false applies the tag's layout params from
                // the PredicateLayout without attaching it; addView attaches it.
                TextView textType = (TextView) mInflater.inflate(R.layout.tv_type, holder.pl, false);
                textType.setText(recoveryItem.className);
                holder.pl.addView(textType);
            }
        }
        // The whole row reports onItemClick in every mode and status, separate from the two
        // buttons.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(type, status, getItem(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the base adapter's list, so changes to that list only show
        // after the adapter is notified.
        return mObjects.size();
    }

    public void setType(BillType type) {
        this.type = type;
    }

    /**
     * Maps the account code to an income label by exact, case-sensitive match. null or any other
     * code, such as "FLB", falls back to the plain income label.
     */
    public String getTitle(String account) {
        String ret = "收入";
        if ("flb".equals(account)) {
            ret = "分类币收入";
        } else if ("lqb".equals(account)) {
            ret = "零钱包收入";
        } else if ("gy".equals(account)) {
            ret = "公益分收入";
        }
        return ret;
    }

    /**
     * Pre lists pending orders with the cancel handler, Eval lists orders awaiting evaluation, and
     * All branches further on each order's status.
     */
    public enum BillType {Pre, Eval, All}

    /**
     * Holds the row's views, filled by the generated binding during construction, plus the row
     * root used for the whole-row click.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_time_title)
        TextView itemTvTimeTitle;
        @BindView(R.id.item_tv_time)
        TextView itemTvTime;
        @BindView(R.id.item_tv_pre_time)
        TextView itemTvPreTime;
        @BindView(R.id.ll_pre)
        LinearLayout llPre;
        @BindView(R.id.item_tv_price)
        TextView itemTvPrice;
        @BindView(R.id.pl)
        PredicateLayout pl;
        @BindView(R.id.item_tv_account)
        TextView itemTvAccount;
        @BindView(R.id.ll_account)
        LinearLayout llAccount;
        @BindView(R.id.item_tv_status)
        TextView itemTvStatus;
        @BindView(R.id.item_btn_cancel)
        Button itemBtnCancel;
        @BindView(R.id.item_btn_type)
        Button itemBtnType;
        View view;

        public ViewHolder(View view) {
            super(view);
            // The Unbinder returned by bind is not kept, so the fields stay set for the life of
            // the holder.
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}

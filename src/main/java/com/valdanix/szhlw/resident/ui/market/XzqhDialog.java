/*
 * Shows every XzqhBean row stored in the local database as a tappable list in a dialog that sits
 * at the bottom of the screen. initData reads the rows through MyApplication.mDbManager and hands
 * them to an XzqhAdapter on the bound RecyclerView. It also wires each row tap to pass the chosen
 * bean to clickListener and then dismiss the dialog. onCreateView binds recylerview with
 * ButterKnife and onDestroyView unbinds it, so recylerview is only usable between those two calls.
 * onStart resizes the window each time the fragment starts.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.service.bean.XzqhBean;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.basedialog.BaseDialogFragment;
import com.valdanix.szhlw.resident.ui.market.adapter.XzqhAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class XzqhDialog extends BaseDialogFragment {
    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    Unbinder unbinder;
    XzqhAdapter adapter;
    /**
     * Optional receiver of the chosen bean, set through setClickListener; when it is null, a tap
     * still closes the dialog.
     */
    onItemClick clickListener;
    List<XzqhBean> xzqhBeans;
    @Override
    protected void initData() {
        try {
            // If the query throws, the exception is printed and xzqhBeans is set to an empty
            // list. That list is what the adapter receives.
            xzqhBeans = MyApplication.mDbManager.findAll(XzqhBean.class);
        } catch (DbException e) {
            e.printStackTrace();
            xzqhBeans = new ArrayList<>();
        }
        adapter=new XzqhAdapter(getActivity(),xzqhBeans);
        recylerview.setAdapter(adapter);
        recylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration mDivider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider));
        recylerview.addItemDecoration(mDivider);
        adapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                XzqhBean resultBean = adapter.getItem(position);
                if (clickListener != null) {
                    clickListener.onClickPoi(resultBean);
                }
                // Dismissal comes after the callback, so the listener gets the bean while the
                // dialog is still showing.
                dismiss();
            }
        });
    }
    @Override
    protected int getContentLayout() {
        return R.layout.dialog_xzqh;
    }
    @Override
    public void onStart() {
        super.onStart();
        setupDialog();
    }
    /**
     * 控制dialog的宽高
     */
    private void setupDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels;
        // Width is the full screen width and height is 80% of the screen height, truncated to int;
        // on a 1920 px tall display that gives 1536 px, and gravity BOTTOM pins the window to the
        // lower edge.
        lp.height = (int) (dm.heightPixels * 0.8f);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can null recylerview; the root view itself comes
        // from the base class's onCreateView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, because the binding clears its target on
        // the first call.
        unbinder.unbind();
    }
    public void setClickListener(onItemClick clickListener) {
        this.clickListener = clickListener;
    }
    public interface onItemClick {
        void onClickPoi(XzqhBean xzqhBean);
    }
}

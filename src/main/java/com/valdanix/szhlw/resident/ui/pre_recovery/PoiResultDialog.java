/*
 * Bottom dialog that lists nearby places with their distances and reports the one tapped. The
 * caller must set the list and the listener before show, because initData builds the adapter from
 * the list. A tap hands the item to the listener, when one is set, and then closes the dialog.
 * onStart sizes the window, and the views are bound in onCreateView and unbound in onDestroyView.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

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
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.basedialog.BaseDialogFragment;
import com.valdanix.szhlw.resident.ui.pre_recovery.adapter.LocationInfoAdapter;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.LocationPoiInfo;

import java.util.List;

public class PoiResultDialog extends BaseDialogFragment {
	@BindView(R.id.recylerview)
	RecyclerView recylerview;
	/**
	 * Must be set before initData runs; the adapter is built directly from this list.
	 */
	List<LocationPoiInfo> poiAddrInfos;
	LocationInfoAdapter adapter;
	onItemClick clickListener;
	Unbinder unbinder;

	@Override
	protected int getContentLayout() {
		return R.layout.dialog_poi_addr_info;
	}

	public void setPoiAddrInfos(List<LocationPoiInfo> poiAddrInfos) {
		this.poiAddrInfos = poiAddrInfos;
	}

	@Override
	protected void initData() {
		adapter = new LocationInfoAdapter(getActivity(), poiAddrInfos);
		recylerview.setAdapter(adapter);
		recylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
				DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
		recylerview.addItemDecoration(dividerItemDecoration);

		adapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {

			@Override
			public void onItemClick(View view, int position) {
				LocationPoiInfo locationPoiInfo = adapter.getItem(position);
				// The listener is optional; the dialog dismisses itself whether or not one is set.
				if (clickListener != null)
					clickListener.onClickPoi(locationPoiInfo);
				dismiss();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		setupDialog();
	}

	/**
	 * Makes the window full screen width, 80% of screen height and anchored at the bottom. For
	 * example, a 1080 by 1920 screen gives 1080 by 1536. This runs in onStart, where getDialog has
	 * a window to change.
	 */
	private void setupDialog() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		Window window = getDialog().getWindow();

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = outMetrics.widthPixels;
		layoutParams.height = (int) (outMetrics.heightPixels * 0.8F);
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binds against the view built by the base class; the unbinder is released in
		// onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	public void setClickListener(onItemClick clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Callback that receives the place tapped in the list.
	 */
	public interface onItemClick {

		void onClickPoi(LocationPoiInfo locationPoiInfo);
	}
}

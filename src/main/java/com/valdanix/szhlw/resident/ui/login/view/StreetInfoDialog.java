/*
 * Bottom-sheet style dialog that lists StreetInfo entries and reports the one the user taps. A
 * caller supplies the list with setStreetInfos and the result listener with setClickListener.
 * onCreateView binds the RecyclerView, initData builds the adapter from the current list, and
 * onStart resizes the window. A tap looks up the item, calls the listener, then dismisses the
 * dialog.
 */
package com.valdanix.szhlw.resident.ui.login.view;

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
import com.valdanix.szhlw.resident.ui.login.adapter.StreetInfoAdapter;
import com.valdanix.szhlw.resident.ui.login.bean.StreetInfo;

import java.util.List;

/**
 * 省市区街道选择
 */
public class StreetInfoDialog extends BaseDialogFragment {

  /**
   * Set in onCreateView and used in onDestroyView to release the bound RecyclerView.
   */
  Unbinder unbinder;

  @BindView(R.id.recylerview)
  RecyclerView recylerview;

  List<StreetInfo> streetInfos;

  public List<StreetInfo> getStreetInfos() {
    return streetInfos;
  }

  /**
   * initData builds the adapter from this list. A list set while the view exists replaces the
   * adapter's list.
   */
  public void setStreetInfos(List<StreetInfo> streetInfos) {
    this.streetInfos = streetInfos;
    if (adapter != null) {
      adapter.replace(streetInfos);
    }
  }

  /**
   * Stays null until initData runs, which is why setStreetInfos checks it before pushing a new
   * list.
   */
  StreetInfoAdapter adapter;

  @Override
  protected int getContentLayout() {
    return R.layout.dialog_xzqh;
  }

  @Override
  protected void initData() {
    // Uses whatever list setStreetInfos stored last, so the list must be set before initData runs
    // for it to appear in the first layout.
    adapter = new StreetInfoAdapter(getActivity(), streetInfos);

    recylerview.setAdapter(adapter);
    recylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
    DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
        DividerItemDecoration.VERTICAL);
    itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
    recylerview.addItemDecoration(itemDecoration);

    // The click callback is registered after setAdapter, which works because the adapter reads its
    // listener only when a row is tapped.
    adapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
      @Override
      public void onItemClick(View view, int position) {
        // The item is fetched from the adapter rather than from streetInfos, so a list given
        // through replace is the one indexed.
        StreetInfo streetInfo = adapter.getItem(position);
        if (clickListener != null) {
          clickListener.onClickPoi(streetInfo);
        }
        // The dialog closes after every tap, even when no listener was set.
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
   * Runs in onStart, after the dialog and its window exist. The window spans the full screen width
   * and 80% of its height, anchored to the bottom. For example, on a 1080×1920 display it becomes
   * 1080 wide and (int)(1920 × 0.8) = 1536 tall.
   */
  private void setupDialog() {
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = dm.widthPixels;
    lp.height = (int)(dm.heightPixels * 0.8f);
    lp.gravity = Gravity.BOTTOM;
    window.setAttributes(lp);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binding happens against the view returned by super, so the recylerview field is set before
    // initData uses it.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls recylerview, so that view must not be touched after onDestroyView.
    unbinder.unbind();
  }

  /**
   * Callback that receives the tapped StreetInfo just before the dialog dismisses itself.
   */
  public interface onItemClick {
    void onClickPoi(StreetInfo poiInfo);
  }

  onItemClick clickListener;

  public void setClickListener(onItemClick clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Returns false for both a null list and an empty one, so callers can check with one call
   * whether there is anything to show.
   */
  public boolean isNotEmpty() {
    return streetInfos != null && !streetInfos.isEmpty();
  }
}

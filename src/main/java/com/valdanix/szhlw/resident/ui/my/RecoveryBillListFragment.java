/*
 * Shows one of three order lists for the signed-in user, chosen by the integer argument: 1 gives
 * appointment orders, 2 gives orders awaiting evaluation, and any other value gives all orders.
 * onActivityCreated picks the adapter mode and title from that value, then starts the first load.
 * Pull-to-refresh, showing the fragment again and refreshData all reset page to 0, while load-more
 * increments it. Every path then goes through getData. Its callback replaces or appends adapter
 * rows, switches load-more on or off, and steps page back when a load fails. The host context must
 * implement OnRecoverBillListFragmentListener, which is handed to the adapter for row clicks.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseFragment;
import com.valdanix.szhlw.resident.ui.my.adapter.RecycleryBillAdapter;
import com.valdanix.szhlw.resident.ui.my.adapter.RecycleryBillAdapter.BillType;
import com.valdanix.szhlw.resident.ui.my.bean.BillStatus;
import com.valdanix.szhlw.resident.ui.my.bean.RecoveryBean;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnRecoverBillListFragmentListener}
 * interface.
 */
public class RecoveryBillListFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the list selector that onCreate copies into type.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Page size sent as rows. A page that returns fewer items than this is treated as the last
     * one.
     */
    private static int rows=20;

    /**
     * Zero-based index of the page being requested. It is reset to 0 for a full reload,
     * incremented by load-more and stepped back by revertPage.
     */
    int page = 0;
    int total = 0;

    /**
     * Selects the URL, the adapter mode and the title. It stays 1 when no arguments were set.
     */
    private int type = 1;
    private OnRecoverBillListFragmentListener mListener;

    @BindView(R.id.swipeRefreshLayout)
    MaterialRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    Unbinder unbinder;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    String title;

    /**
     * Handle of the most recent request. It is cancelled when the fragment stops being visible to
     * the user.
     */
    Callback.Cancelable cancelable;

    RecycleryBillAdapter adapter;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RecoveryBillListFragment() {

    }

    @SuppressWarnings("unused")
    public static RecoveryBillListFragment newInstance(int columnCount) {
        // The given value is stored as the list selector read back in onCreate, not as a layout
        // column count.
        RecoveryBillListFragment fragment = new RecoveryBillListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(List<RecoveryBean> list) {
        // The adapter only exists after onActivityCreated, so this must not be called before then.
        adapter.replace(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recovery_bill, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvEmpty=view.findViewById(R.id.tv_empty);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecycleryBillAdapter.BillType type2;
        // The same 1/2/other rule as getData's URL choice. For example, type 2 gives BillType.Eval
        // and its matching title.
        if (type == 1) {
            type2 = RecycleryBillAdapter.BillType.Pre;
            title = "待上门列表";
        } else if (type == 2) {
            type2= RecycleryBillAdapter.BillType.Eval;
            title = "待评价列表";
        }else{
            type2= RecycleryBillAdapter.BillType.All;
            title = "全部列表";
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows and receives mListener, which onAttach has already set
        // by this point in the lifecycle.
        adapter = new RecycleryBillAdapter(mContext, null, type2, mListener);
        recyclerView.setAdapter(adapter);

        // Load-more starts enabled. onSuccess turns it off once a short or data-less page arrives.
        swipeRefreshLayout.setLoadMore(true);
        swipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout refreshLayout) {
                // A refresh always reloads from the first page, and that result replaces the list.
                page = 0;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        // Initial load of page 0.
        getData();
    }

    /**
     * With false, only hides the empty label, null-checked, while a request runs. With true, shows
     * the label exactly when the adapter holds no rows. The caller in onFinished has already
     * checked that the view is alive.
     */
    private void showOrHideEmpty(boolean isFinished){
        if (isFinished){
            if (adapter.getItemCount()==0){
                tvEmpty.setVisibility(View.VISIBLE);
            }else{
                tvEmpty.setVisibility(View.GONE);
            }
        }else if(tvEmpty!=null){
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host lacks the listener, because the adapter needs it for every
        // click.
        if (context instanceof OnRecoverBillListFragmentListener) {
            mListener = (OnRecoverBillListFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRecoverBillListFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming shown again reloads from page 0.
        if (!hidden) {
            page = 0;
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the user's view cancels the request in flight, and onCancelled then rolls page
        // back.
        if (!isVisibleToUser) {
            if (cancelable != null) {
                cancelable.cancel();
            }
        }
    }

    public void refreshData() {
        page = 0;
        getData();
    }

    private void getData() {
        showOrHideEmpty(false);
        RequestParams params = null;
        if (type == 1) {
            params = new RequestParams(ApiConfig.GET_APPOINTORDERS_URL);
        } else if (type==2){
            params = new RequestParams(ApiConfig.GET_APPRAISEORDERS_URL);
        }else {
            params = new RequestParams(ApiConfig.GET_ALLORDERS_URL);
        }
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("page", page);
        params.addParameter("rows", rows);
        L.i("wstag_url", title + "=" + ApiConfig.GET_RESIDENTSYNC_URL
                + "?userId=" + MySharePreferUtils.getUserId(mContext)
                + "&tenantId=" + Constants.TENANT_ID
                + "&page=" + page
                + "&rows=" + rows);
        // Captures the page this request is for. A late response is ignored when page has moved
        // on, for example a page-2 load-more that returns after a refresh has reset page to 0.
        final int reqPage = page;
        cancelable = x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("wstag_data", title + "=" + jsonObject);
                // A null swipeRefreshLayout means the view was unbound, so nothing is touched.
                if (swipeRefreshLayout == null || reqPage != page) {
                    return;
                }
                // Success requires result 0. A missing result defaults to 1 and is treated as a
                // failure.
                if (jsonObject.optInt("result", 1) == 0) {
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        total = data.optInt("total");
                        Gson gson = new Gson();
                        List<RecoveryBean> list = gson.fromJson(data.optString("rows"), new TypeToken<ArrayList<RecoveryBean>>() {
                        }.getType());
                        // A null parse result becomes an empty list, so the replace, append and
                        // size check below still work.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // The first page replaces the rows and later pages are appended.
                        if (page == 0) {
                            adapter.replace(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // With rows at 20, a page of 20 items keeps load-more on, while a page of
                        // 7 turns it off as the last page.
                        if (list.size() < rows) {
                            swipeRefreshLayout.setLoadMore(false);
                        } else {
                            swipeRefreshLayout.setLoadMore(true);
                        }
                    } else {
                        // With no data object, the first page empties the list and load-more
                        // stops.
                        if (page == 0) {
                            adapter.clear();
                        }
                        swipeRefreshLayout.setLoadMore(false);
                    }
                } else {
                    // A non-zero result undoes this request's page step and warns with the list
                    // title.
                    revertPage(reqPage);
                    showWarning(title + "获取失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                L.e("wstag_error", title + " error=" + throwable.getMessage(), throwable);
                revertPage(reqPage);
                showWarning(title + "获取失败");
            }

            @Override
            public void onCancelled(CancelledException e) {
                // Cancellation only rolls back the page and shows no warning.
                revertPage(reqPage);
            }

            @Override
            public void onFinished() {
                // After 300 ms, stops both spinners and updates the empty label. This is skipped
                // if the fragment is hidden or its view has been unbound by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isHidden() && swipeRefreshLayout != null) {
                            swipeRefreshLayout.finishRefresh();
                            swipeRefreshLayout.finishRefreshLoadMore();
                            showOrHideEmpty(true);
                        }
                    }
                }, 300);
            }
        });

    }

    private void revertPage(int reqPage) {
        // Undoes a failed load-more only while page still equals the request's page and that page
        // is above 0. For example, reqPage 3 failing with page 3 sets page to 2, and page 0 is
        // never lowered.
        if (reqPage > 0 && page == reqPage) {
            page--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which the request callbacks detect through the null
        // check on swipeRefreshLayout.
        unbinder.unbind();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnRecoverBillListFragmentListener {
        /**
         * Each callback receives the adapter mode, the bill status and the row that was clicked.
         */
        void onShowDetailClick(BillType type, BillStatus status, RecoveryBean item);

        void onItemClick(BillType type, BillStatus status, RecoveryBean item);

        void onActionClick(BillType type, BillStatus status, RecoveryBean item);

        void onEvalActionClick(BillType type, BillStatus status, RecoveryBean item);

        void onCancelActionClick(BillType type, BillStatus status, RecoveryBean item);
    }
}

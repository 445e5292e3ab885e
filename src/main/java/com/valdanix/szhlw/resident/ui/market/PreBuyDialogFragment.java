/*
 * A bottom sheet for choosing a spec and a quantity of a goods item before buying. The GoodsDetail
 * given to newInstance travels in the fragment arguments and is read back in onCreate. initData
 * selects the first spec, fills in its name, price, stock and quantity limits, and loads the first
 * picture. Picking another tag in the flow layout switches the spec and recomputes those fields.
 * Submitting needs a logged-in user and a quantity above zero, then opens BuyActivity with the
 * goods, the chosen spec and the count.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.basedialog.BaseDialogFragment;
import com.valdanix.szhlw.resident.ui.login.LoginActivity;
import com.valdanix.szhlw.resident.ui.market.adapter.TagAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.GoodsDetail;
import com.valdanix.szhlw.resident.ui.market.bean.PrizeSpecBean;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;
import com.valdanix.szhlw.resident.view.QuantityView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买商品的选择规格的弹窗
 */

public class PreBuyDialogFragment extends BaseDialogFragment {
    @BindView(R.id.pic)
    ImageView mPic;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.flowTagLayout)
    FlowTagLayout mFlowTagLayout;
    @BindView(R.id.leftNum)
    TextView mLeftNum;
    @BindView(R.id.quantityView)
    QuantityView mQuantityView;
    @BindView(R.id.submitBuy)
    TextView submitBuy;
    /**
     * Each picture load skips the memory cache and keeps only the transformed image in the disk
     * cache. It is center-cropped and given 6 px rounded corners, with the goods image shown while
     * loading and on error.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.goods)
            .error(R.mipmap.goods)
            .transforms(new CenterCrop(), new RoundedCorners(6))
            .skipMemoryCache(true)//禁用Glide的内存缓存
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    Unbinder unbinder;
    GoodsDetail detail;

    /**
     * Keeping the item as a Serializable argument lets it be restored when the system recreates
     * the fragment, which a constructor parameter would not allow.
     */
    public static PreBuyDialogFragment newInstance(GoodsDetail detail) {
        PreBuyDialogFragment preBuyDialogFragment = new PreBuyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", detail);
        preBuyDialogFragment.setArguments(bundle);
        return preBuyDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.preBuyDialog);
        if (getArguments() != null) {
            detail = (GoodsDetail) getArguments().getSerializable("bean");
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_pre_buy;
    }

    @Override
    protected void initData() {
        initGuigeAdapter();
        try {
            // picture holds a JSON array of objects, and only the first entry's id is appended to
            // the image URL. A malformed string is logged and leaves the image untouched.
            JSONArray jsonArray = new JSONArray(detail.picture);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                String url = ApiConfig.GET_IMAGE_URL + jsonObject.optString("id");
                Glide.with(getActivity()).load(url).apply(options).into(mPic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    PrizeSpecBean selectPrize;

    private void initGuigeAdapter() {
        // Needs prizeSpecList to have at least one entry; the first spec is shown until the user
        // picks a tag.
        selectPrize = detail.prizeSpecList.get(0);
        initPrizeData();
        final TagAdapter tagAdapter = new TagAdapter<PrizeSpecBean>(getActivity(), detail.prizeSpecList);
        // In single-check mode selectedList holds the chosen spec's index in prizeSpecList. When
        // it comes back empty, the previous spec stays selected.
        mFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mFlowTagLayout.setAdapter(tagAdapter);
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    L.i("Constraints", "selectItem:" + String.valueOf(selectedList.get(0)));
                    selectPrize = detail.prizeSpecList.get(selectedList.get(0));
                    initPrizeData();
                }
            }
        });
    }

    /**
     * The quantity cap is the lower of limitNum and the spec's stock. For example, limitNum "5"
     * with stock 3 gives 3, and with stock 10 gives 5. With no limitNum the stock alone is the
     * cap; a non-empty limitNum must parse as an integer.
     */
    private void initPrizeData() {
        mDes.setText(selectPrize.name);
        mLeftNum.setText("(余:" + selectPrize.stock + ")");
        mPrice.setText(selectPrize.showPrice);
        if (!StringUtils.isEmptyWithNull(detail.limitNum)) {
            int maxNum = Integer.parseInt(detail.limitNum);
            if (maxNum > selectPrize.stock) {
                mQuantityView.setMaxQuantity(selectPrize.stock);
            } else {
                mQuantityView.setMaxQuantity(maxNum);
            }
        } else {
            mQuantityView.setMaxQuantity(selectPrize.stock);
        }
        mQuantityView.setMinQuantity(0);
        // An out-of-stock spec shows 0 and disables the buy button; any other spec starts at 1.
        if (selectPrize.stock > 0) {
            mQuantityView.setQuantity(1);
            submitBuy.setEnabled(true);
        } else {
            mQuantityView.setQuantity(0);
            submitBuy.setEnabled(false);
        }
    }

    /**
     * Returns true after opening LoginActivity when no user id is stored, which tells the caller
     * to stop.
     */
    protected boolean checkLogin() {
        String userId = MySharePreferUtils.getUserId(getActivity());
        if (StringUtils.isEmptyWithNull(userId)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return true;
        }
        return false;
    }

    @OnClick(R.id.submitBuy)
    public void onViewClicked() {
        if (checkLogin()) {
            return;
        }
        if (mQuantityView.getQuantity() == 0) {
            Toasty.warning(getActivity(), "请选择商品数量", Toast.LENGTH_SHORT, true).show();
            return;
        }
        Intent intent = new Intent(getActivity(), BuyActivity.class);
        intent.putExtra("bean", detail);
        intent.putExtra("select", selectPrize);
        intent.putExtra("num", mQuantityView.getQuantity());
        getActivity().startActivity(intent);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        setupDialog();
    }

    /**
     * Run from onStart, when the dialog window exists. For example, on a screen 1920 px tall the
     * sheet is 1440 px high, full width, and pinned to the bottom.
     */
    private void setupDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置对话框的宽度和高度
        lp.width = dm.widthPixels;
        lp.height = (int) (dm.heightPixels * 0.75f);
        // 设置位置，底部
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the view fields when the layout is
        // destroyed.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

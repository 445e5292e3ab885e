/*
 * Screen for asking for after-sale service on one order item. onCreate binds the views and reads
 * the OrderDetail passed under "bean", then initData fills the product, price and payment rows and
 * caps the quantity picker at the bought amount. A tap on submit runs checkContent, and only when
 * quantity, reason and photos are all present does submit post the form with its photo list. On a
 * zero result code the photo records go into the local database, UpdatePhotoService is started and
 * the screen closes.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.common.view.photo.PhotoLayoutView;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.service.UpdatePhotoService;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.market.bean.OrderDetail;
import com.valdanix.szhlw.resident.ui.market.bean.SubmitPhoto;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;
import com.valdanix.szhlw.resident.view.QuantityView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApplySaleActivity extends BaseActivity {

    @BindView(R.id.pic)
    ImageView mPic;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.condition)
    TextView mCondition;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.buyNumTitle)
    TextView mBuyNumTitle;
    @BindView(R.id.buyNum)
    TextView mBuyNum;
    @BindView(R.id.flbdkTitle)
    TextView mFlbdkTitle;
    @BindView(R.id.flbUnit)
    TextView mFlbUnit;
    @BindView(R.id.flbValue)
    TextView mFlbValue;
    @BindView(R.id.qbTitle)
    TextView mQbTitle;
    @BindView(R.id.qbUnit)
    TextView mQbUnit;
    @BindView(R.id.qbValue)
    TextView mQbValue;
    @BindView(R.id.zhifuTitle)
    TextView mZhifuTitle;
    @BindView(R.id.zfUnit)
    TextView mZfUnit;
    @BindView(R.id.zhifuPrice)
    TextView mZhifuPrice;
    @BindView(R.id.quantityView)
    QuantityView mQuantityView;
    @BindView(R.id.applyReason)
    EditText mApplyReason;
    @BindView(R.id.photoLayoutView)
    PhotoLayoutView mPhotoLayoutView;
    @BindView(R.id.gyfTitle)
    TextView gyfTitle;
    @BindView(R.id.gyfUnit)
    TextView gyfUnit;
    @BindView(R.id.gyfValue)
    TextView gyfValue;
    @BindView(R.id.ll_flb)
    LinearLayout llFlb;
    @BindView(R.id.ll_gyf)
    LinearLayout llGyf;
    @BindView(R.id.ll_qb)
    LinearLayout llQb;
    @BindView(R.id.zfType)
    TextView zfType;
    @BindView(R.id.ll_zf)
    LinearLayout llZf;
    /**
     * Order item that is shown and submitted; set once in onCreate from the intent and read by
     * initData and submit.
     */
    OrderDetail detail;

    // 图片的请求配置
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.goods)    //加载成功之前占位图
            .error(R.mipmap.goods)    //加载错误之后的错误图
            .transforms(new FitCenter(), new RoundedCorners(6))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    @Override
    public int getContentViewById() {
        return R.layout.activity_apply_sale;
    }

    @Override
    protected void initActionBar(CnActionBar mActionBar) {
        super.initActionBar(mActionBar);
        mActionBar.setTitle("申请售后");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData runs, because initData writes into them and every
        // view field is still null until this call.
        ButterKnife.bind(this);
        // The launching intent has to carry an OrderDetail under the key "bean", since initData
        // reads its fields right away.
        detail = (OrderDetail) getIntent().getSerializableExtra("bean");
        initData();
    }

    private void initData() {
        Glide.with(mContext).load(detail.getFirstImageUrl()).apply(options).into(mPic);
        mDes.setText(detail.prizeName);
        mCondition.setText(detail.prizeSpec);
        mPrice.setText(detail.showPrice);
        mBuyNum.setText(String.valueOf(detail.prizeNum));
        // Only this amount goes through subZeroAndDot, so a text such as "5.0" is shown as "5"
        // while the other amounts keep their plain string form.
        mFlbValue.setText(subZeroAndDot(String.valueOf(detail.payClassify)));
        mQbValue.setText(String.valueOf(detail.coinPurse));
        gyfValue.setText(String.valueOf(detail.payScore));
        mZhifuPrice.setText(String.valueOf(detail.payCash));
        zfType.setText(detail.payMethodStr);
        // Each payment row is made visible only when its amount is above zero; nothing here hides
        // a row, so rows for zero amounts stay as the layout declares them.
        if (detail.payClassify > 0) {
            llFlb.setVisibility(View.VISIBLE);
        }
        if (detail.payScore > 0) {
            llGyf.setVisibility(View.VISIBLE);
        }
        if (detail.coinPurse > 0) {
            llQb.setVisibility(View.VISIBLE);
        }
        if (detail.payCash > 0) {
            llZf.setVisibility(View.VISIBLE);
        }

        // The picker is capped at the bought count and starts at 1, or at 0 when the count is
        // zero, which checkContent then rejects.
        mQuantityView.setMaxQuantity(detail.prizeNum);
        if (detail.prizeNum > 0) {
            mQuantityView.setQuantity(1);
        } else {
            mQuantityView.setQuantity(0);
        }
    }

    /**
     * Strips trailing zeros and then a dangling dot, but only when a dot follows the first
     * character: "12.50" becomes "12.5", "3.0" becomes "3." and then "3", while "120" has no dot
     * and is left alone.
     */
    private String subZeroAndDot(String s) {
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        if (checkContent()) {
            submit();
        }


    }

    /**
     * Checks quantity, reason text and photo list in that order, warns about the first one missing
     * and returns false; true means all three are present.
     */
    private boolean checkContent() {
        if (mQuantityView.getQuantity() == 0) {
            showWarning("请选择申请售后的商品数量");
            return false;
        }
        if (mApplyReason.getText().length() == 0) {
            showWarning("请输入申请原因");
            return false;
        }
        if (mPhotoLayoutView.mPhotoModels.isEmpty()) {
            showWarning("请提交商品图片");
            return false;
        }
        return true;
    }

    private void submit() {
        RequestParams params = new RequestParams(ApiConfig.APPLY_FOR_AFTER_SALE_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", detail.id);
        params.addParameter("applyCount", mQuantityView.getQuantity());
        params.addParameter("applyReason", mApplyReason.getText().toString());
        // Final because the success callback later saves these same objects to the database.
        final List<SubmitPhoto> submitPhotos = new ArrayList<>();
        List<PhotoModel> mPhotoModels = mPhotoLayoutView.mPhotoModels;
        if (!mPhotoModels.isEmpty()) {
            for (PhotoModel p : mPhotoModels) {
                // Each picked photo keeps its model id and local file path in the record that is
                // sent and later stored.
                SubmitPhoto photo = new SubmitPhoto(p.id);
                photo.setFilePath(p.imagePath);
                submitPhotos.add(photo);
            }
        }
        if (!submitPhotos.isEmpty()) {
            // Each photo adds the JSON from getJa, and the whole array goes out as one string in
            // the "picture" parameter; checkContent has already required at least one photo.
            JSONArray ja = new JSONArray();
            for (SubmitPhoto photo : submitPhotos) {
                ja.put(photo.getJa());
            }
            params.addParameter("picture", ja.toString());
        }
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("tag", result.toString());
                // A missing "result" key defaults to 1, so only an explicit 0 counts as success.
                int status = result.optInt("result", 1);
                if (status == 0) {

                    try {
                        // The photo records are written before UpdatePhotoService starts; a
                        // database error is only printed, and the service still starts and the
                        // screen still closes.
                        MyApplication.mDbManager.saveOrUpdate(submitPhotos);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    startService(new Intent(mContext, UpdatePhotoService.class));

                    showInfo("提交成功");
                    finish();
                } else {
                    // The failure text is the server's "msg" when present, otherwise a generic
                    // message.
                    String msg = result.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showInfo("提交失败");
                    } else {
                        showInfo(msg);
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse errors are logged and shown with the same generic failure text,
                // and the screen stays open.
                L.e(TAG, "提交售后失败", ex);
                showInfo("提交失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}

/*
 * Shows one goods item's details. The item passed in the launching intent under "bean" supplies an
 * id, and getGoodsDetail posts that id with the tenant and user ids to the detail endpoint. A
 * successful reply is parsed into detail, which then fills the image banner, name, price, fee,
 * stock and description. The description HTML is parsed on a worker thread that also downloads its
 * images, and the resulting text comes back to the main thread through mHandler. Pull-to-refresh
 * repeats the same request, the buy button stays disabled until detail loads and then opens a
 * purchase dialog, and any PayResultEvent closes the screen.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.eventbus.PayResultEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.market.bean.Good;
import com.valdanix.szhlw.resident.ui.market.bean.GoodsDetail;
import com.valdanix.szhlw.resident.utils.GlideImageLoader;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;
import com.youth.banner.Banner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商品详情
 *
 */
public class GoodDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.transPrice)
    TextView mTransPrice;
    @BindView(R.id.leftNum)
    TextView mLeftNum;
    @BindView(R.id.submitBuy)
    TextView submitBuy;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;

    /**
     * The item received from the intent. Only its id is used here, as the key of the detail
     * request.
     */
    Good good;
    /**
     * The last parsed server reply, replaced on each successful load. The banner, the text fields
     * and the purchase dialog all read it, and it is null until the first success.
     */
    GoodsDetail detail;
    /**
     * Screen metrics filled in initData and read on the worker thread to scale description images.
     */
    DisplayMetrics dm;
    /**
     * Raw description HTML. Both bindData and mHandler test it for emptiness, so it must be set
     * before bindData runs.
     */
    String htmlStr;

    /**
     * Turned on so that onReceiveEvent can receive PayResultEvent.
     */
    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // A missing item ends the screen at once, because every request needs its id.
        good = (Good) getIntent().getExtras().getSerializable("bean");
        if (good == null) {
            finish();
            showError("数据未传递!");
            return;
        }

        // A pull gesture repeats the same detail request, and onFinished closes the refresh
        // indicator afterwards.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getGoodsDetail();
            }
        });

        getGoodsDetail();
    }

    /**
     * Must run after detail is set. The banner shows detail's list of image URLs and loads each
     * picture through GlideImageLoader.
     */
    private void initBanner() {
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置轮播图片
        List<String> imageUrls = detail.getImageUrls();
        mBanner.setImages(imageUrls);

        //轮播开始
        mBanner.start();
    }

    private void initData() {
        mActionBar.setTitle("商品详情");
        name.setText(detail.name);
        // limitNum arrives as a string. When present it is parsed and appended, so "5" gives the
        // name followed by (限购5件).
        if (!StringUtils.isEmptyWithNull(detail.limitNum)) {
            int limitNum = Integer.parseInt(detail.limitNum);
            name.append("(限购" + limitNum + "件)");
        }

        // Metrics must be captured before bindData starts the worker thread, which reads dm to
        // size images.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        htmlStr = detail.description;
        bindData();
        mPrice.setText(detail.price);
        // An empty or null fee is shown as 0.
        if (StringUtils.isEmptyWithNull(detail.transferFee)) {
            mTransPrice.setText("0");
        } else {
            mTransPrice.setText(detail.transferFee);
        }
        // The stock shown is that of the first spec only. With a null or empty spec list the count
        // is 0.
        if (detail.prizeSpecList != null && !detail.prizeSpecList.isEmpty()) {
            mLeftNum.setText("" + detail.prizeSpecList.get(0).stock);
        } else {
            mLeftNum.setText("0");
        }
    }

    @Override
    protected void initActionBar(CnActionBar mActionBar) {
        super.initActionBar(mActionBar);
        mActionBar.setTitle("商品详情");
    }

    /**
     * Hands the current detail to the purchase dialog. The button is enabled only after a reply
     * has produced a non-null detail.
     */
    @OnClick(R.id.submitBuy)
    public void onViewClicked() {

        PreBuyDialogFragment.newInstance(detail)
                .show(getSupportFragmentManager(), PreBuyDialogFragment.class.getSimpleName());
    }

    /**
     * Any PayResultEvent closes this screen; its contents are not examined.
     */
    @Subscribe
    public void onReceiveEvent(PayResultEvent event) {
        finish();
    }

    private void getGoodsDetail() {
        // Disabled for the length of the request, and enabled again only when a reply parses to a
        // non-null detail.
        submitBuy.setEnabled(false);
        RequestParams params = new RequestParams(ApiConfig.GET_PRIZE_DETAIL_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", good.id);

        // Logs the request as an equivalent query string for reading. The real request is a POST
        // carrying the same three parameters.
        L.i("wstag_url", "获取商品详情=" + ApiConfig.GET_PRIZE_DETAIL_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID + "&id=" + good.id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "获取商品详情=" + result);
                // A missing result field defaults to 1, so only an explicit 0 counts as success.
                int code = result.optInt("result", 1);
                if (code == 0) {
                    JSONObject jsonObject = result.optJSONObject("data");
                    Gson gson = new Gson();
                    // The data object is turned back into text, and Gson parses that text into a
                    // GoodsDetail.
                    detail = gson.fromJson(jsonObject.toString(), new TypeToken<GoodsDetail>() {
                    }.getType());

                    if (detail != null) {
                        submitBuy.setEnabled(true);
                        initBanner();
                        initData();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and the screen keeps whatever it showed before.
                L.e("wstag_error", "获取商品详情 error=" + ex.getMessage(), ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // The indicator closes 300 ms after the request ends, whatever its outcome, and
                // only while the view is still bound.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }, 300L);
            }
        });
    }

    /**
     * Downloads one image into a Drawable, blocking until done. It is called on the worker thread
     * in bindData. Any exception yields null, which the image getter returns as is.
     */
    public Drawable getImageFromNetwork(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream is = connection.getInputStream();
            Drawable drawable = Drawable.createFromStream(is, null);
            is.close();
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts dp to pixels, rounding half up. At density 1.5, 7dp gives 7 × 1.5 + 0.5 = 11.0,
     * which casts to 11.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * 绑定HTML文本到组件
     *
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        // Runs on the main thread, where the handler was created, so the parsed text can be
        // applied to mDes. 257 is the tag set by bindData's worker, and returning false lets the
        // Handler's own handleMessage run as well.
        public boolean handleMessage(Message msg) {
            if (msg.what == 257) {
                // Visibility follows htmlStr as it stands when the message is delivered.
                if (StringUtils.isNotEmptyWithNull(htmlStr)) {
                    mDes.setVisibility(View.VISIBLE);
                    mDes.setText((CharSequence) msg.obj);
                    mDes.setClickable(true);
                    // LinkMovementMethod makes links inside the description respond to taps.
                    mDes.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    mDes.setVisibility(View.GONE);
                }
            }
            return false;
        }
    });

    /**
     * With no HTML, hides the description's parent container. Otherwise it shows the container and
     * parses on a new thread, because the image getter fetches over the network, which Android
     * forbids on the main thread.
     */
    private void bindData() {
        if (StringUtils.isEmptyWithNull(htmlStr)) {
            ViewGroup parent = (ViewGroup) mDes.getParent();
            if (parent != null) {
                parent.setVisibility(View.GONE);
            }
            return;
        }
        ViewGroup parent = (ViewGroup) mDes.getParent();
        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
        // 在子线程中解析HTML并下载其中的图片
        new Thread(new Runnable() {
            // One Message is obtained for each thread and sent once.
            Message msg = Message.obtain();

            public void run() {
                L.e("vortexLog", "开始解析");
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    // Image sources are treated as paths appended to Constants.FILE_SERVER.
                    public Drawable getDrawable(String source) {
                        L.i("wstag_url", Constants.FILE_SERVER + source);
                        Drawable drawable = getImageFromNetwork(Constants.FILE_SERVER + source);
                        if (drawable != null) {
                            int drawableWidth = drawable.getIntrinsicWidth();
                            int drawableHeight = drawable.getIntrinsicHeight();
                            // Scales each image to the screen width minus 120 pixels while keeping
                            // its aspect ratio. On a 1080-pixel screen, a 480×240 image becomes
                            // 960 wide and 240 × 960 / 480 = 480 high.
                            int mWidth = dm.widthPixels - 120;
                            int mHeight = (drawableHeight * mWidth / drawableWidth);
                            drawable.setBounds(0, 0, mWidth, mHeight);
                        } else if (drawable == null) {
                            return null;
                        }
                        return drawable;
                    }
                };
                CharSequence charSequence;
                // fromHtml calls imgGetter synchronously for each image tag, so this call blocks
                // until every image has been fetched.
                charSequence = Html.fromHtml(htmlStr, imgGetter, null);
                // Tagged 257 so that mHandler's callback recognises the message.
                msg.what = 257;
                msg.obj = charSequence;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }
}

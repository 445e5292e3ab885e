/*
 * Shows a description text fetched from the server when the screen opens. onCreate binds the views
 * and then calls getData, which posts the tenant, user and district ids to the score-description
 * endpoint. On a zero result, the JSON "data" array is parsed into PayType items. The
 * detailDescription of the first item whose receivableTypeCode is "flb" goes into tvDes. A request
 * error shows a warning, and the cancel and finish hooks do nothing.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.PayType;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HowToGetFenLeiBiActivity extends BaseActivity {
    @BindView(R.id.tv_des)
    TextView tvDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData's callback writes into tvDes, and that field stays null until this bind has run,
        // so the bind must come first.
        ButterKnife.bind(this);
        getData();
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("如何获取分类币?");
    }



    @Override
    public int getContentViewById() {
        return R.layout.activity_how_to_get_fen_lei_bi;
    }


    public void getData() {
        final RequestParams params = new RequestParams(ApiConfig.GET_SCOREDESC_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("districtId", MySharePreferUtils.getXzqhId(mContext));
        L.i("wstag_url", "分类币积分说明=" + ApiConfig.GET_SCOREDESC_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID +"&districtId="+MySharePreferUtils.getXzqhId(mContext));
        x.http().post(params, new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "分类币说明=" + result);
                // A missing "result" key defaults to 1, so it takes the same path as any nonzero
                // result: tvDes keeps its layout text and no warning appears.
                int resultNum = result.optInt("result", 1);
                if (resultNum == 0) {
                    // Gson returns null for an empty "data" string, and that case drops into the
                    // warning branch below.
                    List<PayType> list = new Gson().fromJson(result.optString("data"), new TypeToken<List<PayType>>() {}.getType());
                    // A non-empty list with no "flb" item leaves the text as it was, without a
                    // warning. Example: items coded "gy" then "flb" set the text from the second
                    // item, and the loop stops there.
                    if (list != null && list.size() > 0) {
                        for (PayType payType:list) {
                            if ("flb".equals(payType.receivableTypeCode)) {
                                tvDes.setText(payType.detailDescription);
                                break;
                            }
                        }
                    } else {
                        showWarning("分类币说明获取失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport and request failures end here rather than in onSuccess, so the same
                // warning covers both this path and an empty list.
                L.e("wstag_error", "积分类币说明 error=", ex);
                showWarning("分类币说明获取失败");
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

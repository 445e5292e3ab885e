/*
 * A screen that sends a free-text suggestion. On submit it rejects empty text, then posts the
 * tenant, the user id and the text, and shows a progress view while the request runs. The screen
 * closes after a successful reply, and otherwise stays open with a warning so the text can be sent
 * again.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 反馈建议
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public int getContentViewById() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // mActionBar comes from BaseActivity; the title is set after the views are bound.
        mActionBar.setTitle("反馈建议");
    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        submitFeedback();
    }

    private void submitFeedback() {
        String str=etFeedback.getText().toString();
        // Null or empty text shows a prompt and returns before any request is made.
        if (StringUtils.isEmptyWithNull(str)){
            showWarning("请输入反馈意见");
            return;
        }

        RequestParams params = new RequestParams(ApiConfig.SAVE_FEEDBACK_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("feedbackContent", str);
        L.i("wstag_url","反馈="+ApiConfig.SAVE_FEEDBACK_URL+"?userId="+MySharePreferUtils.getUserId(mContext)+"&tenantId="+Constants.TENANT_ID+"&feedbackContent="+str);
        // This progress view stays up until onFinished hides it.
        showRequestView();
        x.http().post(params, new Callback.CommonCallback<JSONObject>(){
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data","反馈="+result);
                // A missing "result" key defaults to 1, so the reply counts as a failure unless it
                // holds an explicit 0.
                int r=result.optInt("result",1);

                if (r==0){
                      showSuccess("提交反馈成功");
                      // The screen closes only on success; on failure it stays open with the typed
                      // text kept.
                      finish();
                }else {
                    showWarning("提价反馈失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error","提价反馈 error="+ex.getMessage(),ex);
                showWarning("提价反馈失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after the request ends, so the progress view is hidden after
                // both success and error.
                hideRequestView();
            }
        });
    }
}

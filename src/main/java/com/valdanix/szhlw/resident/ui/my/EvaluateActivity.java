/*
 * A screen that rates a service or shows a rating already given, and the "isEval" intent extra
 * picks which. In rating mode it fetches the rating criteria, builds one smile bar per criterion
 * starting at 5, and on submit posts the typed text with a JSON array of name and rating pairs. In
 * viewing mode it fetches the saved record and shows its text, the reply and read-only bars at the
 * stored values. The smileBars list is shared state: the row builders fill it and getStartContent
 * reads it back. getStartContent maps each bar's tag to a criterion name through evalParamDatas.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eugeneek.smilebar.SmileBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.eventbus.EvaluateFinishEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评价
 */

public class EvaluateActivity extends BaseActivity {


    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_eval)
    TextView tvEval;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.ll_reuslt)
    LinearLayout llReuslt;
    @BindView(R.id.et_eval)
    EditText etEval;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_eval)
    LinearLayout llEval;
    @BindView(R.id.ll_smile)
    LinearLayout llSmile;
    /**
     * True means rating mode and false means viewing mode; onCreate reads it once from the intent.
     */
    boolean isEval = true;
    /**
     * The record id from the intent, sent with both the detail request and the submit request.
     */
    String id;
    List<EvalParam> evalParams = new ArrayList<>();
    /**
     * Replaced wholesale by the Gson result when the criteria arrive; getStartContent looks up bar
     * tags against it.
     */
    List<EvalParamData> evalParamDatas = new ArrayList<>();
    /**
     * Holds only the editable bars, so in viewing mode it stays empty.
     */
    List<SmileBar> smileBars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A missing extra falls back to rating mode.
        isEval = getIntent().getBooleanExtra("isEval", true);
        id = getIntent().getStringExtra("id");
        if (isEval) {
            // Rating mode hides the result panel; viewing mode below shows it and hides the input
            // panel instead.
            llReuslt.setVisibility(View.GONE);
            getEvalParams();

        } else {
            llReuslt.setVisibility(View.VISIBLE);
            llEval.setVisibility(View.GONE);
            getEvalDetail();
        }
        // Both modes show the name stored in preferences.
        tvName.setText(MySharePreferUtils.getName(mContext));


    }

    private void getEvalParams() {
        RequestParams params = new RequestParams(ApiConfig.GET_GOODS_TYPE_URL);
        JSONObject object=new JSONObject();
        try {
            object.put("paramTypeCode","param_ljfl_appraise");
            object.put("tenantId",Constants.TENANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code and tenant go inside one JSON object, which is sent as a single "parameters"
        // field.
        params.addParameter("parameters", object);

        L.i("wstag_url", "评价参数="+ApiConfig.GET_GOODS_TYPE_URL+"?parameters="+object);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "评价参数="+result);
                // A missing "result" key defaults to 1, so only an explicit 0 counts as success.
                int r = result.optInt("result", 1);
                if (r == 0) {
                    if (result.has("data")) {
                        String data = result.optString("data");
                        // "data" holds a JSON array as a string; an empty array builds no rows,
                        // and a later submit then sends an empty rating array.
                        evalParamDatas = new Gson().fromJson(data, new TypeToken<ArrayList<EvalParamData>>() {
                        }.getType());
                        if (evalParamDatas != null && !evalParamDatas.isEmpty()) {
                            initEvalParamDatas();
                        }
                    }
                } else {
                    String msg = result.optString("msg");
                    // A failure without a message closes the screen, while a failure with a
                    // message only shows it and leaves the screen open.
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning(" 获取评价参数失败,请重试");
                        finish();
                    } else
                        showWarning(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are logged, shown, and close the screen like a failure without a message.
                L.e("wstag_error", "评价参数 error=" + ex.getMessage(), ex);
                showWarning(" 获取评价参数失败,请重试");
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("评价");
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_evaluate;
    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        submitEval();
    }

    private void getEvalDetail() {
        RequestParams params = new RequestParams(ApiConfig.GET_EVAL_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", id);
      L.i("wstag_url","获取评价详情="+ApiConfig.GET_EVAL_URL+"?userId="+ MySharePreferUtils.getUserId(mContext)+"&tenantId="+Constants.TENANT_ID+"&id="+id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data","获取评价详情="+result);
                int r = result.optInt("result", 1);
                if (r == 0) {
                    JSONObject data = result.optJSONObject("data");
                    // appraiseStar holds a JSON array string of name and value pairs, parsed below
                    // into evalParams.
                    String evaluateContent = data.optString("appraiseContent");
                    String reply = data.optString("replyContent");
                    String appraiseStar = data.optString("appraiseStar");
                    // Empty strings leave the layout's existing text in place.
                    if (!StringUtils.isEmptyWithNull(evaluateContent))
                        tvEval.setText(evaluateContent);
                    if (!StringUtils.isEmptyWithNull(reply))
                        tvFeedback.setText(reply);
                    evalParams = new Gson().fromJson(appraiseStar, new TypeToken<ArrayList<EvalParam>>() {
                    }.getType());
                    if (evalParams != null && !evalParams.isEmpty()) {
                        // Passing false builds disabled bars that show the stored values.
                        initEvalParams(false);
                    }

                } else {
                    showWarning("获取评价详情失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "获取评价详情 error=" + ex.getMessage(), ex);
                showWarning("获取评价详情失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    private void initEvalParamDatas() {
        // Clearing both the views and the list lets a repeat call rebuild the rows without
        // duplicating them.
        llSmile.removeAllViews();
        smileBars.clear();
        for (EvalParamData data : evalParamDatas) {
            View vView = LayoutInflater.from(mContext).inflate(R.layout.layout_eval, llSmile, false);
            TextView tv_eval = (TextView) vView.findViewById(R.id.tv_eval);
            SmileBar smileBar = (SmileBar) vView.findViewById(R.id.smileBar);
            tv_eval.setText(data.parmName + ":");
            smileBar.setRating(5);
            // The parmCode tag is the key that getStartContent uses to find the criterion name for
            // this bar.
            smileBar.setTag(data.parmCode);
            smileBars.add(smileBar);
            llSmile.addView(vView);
        }
    }

    /**
     * Called with true, it builds editable bars at rating 5, tagged with the criterion name and
     * collected into smileBars. Called with false, each bar shows its stored value, is disabled
     * and is not collected.
     */
    private void initEvalParams(boolean isEnable) {
        llSmile.removeAllViews();
        smileBars.clear();
        for (EvalParam evalParam : evalParams) {
            View vView = LayoutInflater.from(mContext).inflate(R.layout.layout_eval, llSmile, false);
            TextView tv_eval = (TextView) vView.findViewById(R.id.tv_eval);
            SmileBar smileBar = (SmileBar) vView.findViewById(R.id.smileBar);
            tv_eval.setText(evalParam.name + ":");
            if (isEnable) {
                smileBar.setRating(5);
                smileBar.setTag(evalParam.name);
                smileBars.add(smileBar);
            } else {
                smileBar.setRating(evalParam.value);
                smileBar.setEnabled(false);
            }
            llSmile.addView(vView);
        }
    }

    private void submitEval() {
        RequestParams params = new RequestParams(ApiConfig.SUBMIT_EVAL_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", id);
        // The text is sent exactly as typed, so an empty field sends an empty string.
        params.addParameter("appraiseContent", etEval.getText().toString());
        // The rating array is built from the bars' current values when the request is made.
        params.addParameter("appraiseStar", getStartContent());

        L.i("wstag_url","提交评价="+ApiConfig.SUBMIT_EVAL_URL+"?userId="+ MySharePreferUtils.getUserId(mContext)+"&tenantId="+Constants.TENANT_ID+
                "&id="+id+"&appraiseContent="+etEval.getText().toString()+"&appraiseStar="+getStartContent());
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data","提交评价="+result);
                int r = result.optInt("result", 1);
                if (r == 0) {
                    // RESULT_OK informs the calling screen and the event informs any other
                    // subscribers, both before the screen closes.
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new EvaluateFinishEvent());
                    finish();
                } else {
                    showWarning("提交评价失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "提交评价 error=" + ex.getMessage(), ex);
                showWarning("提交评价失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * For each bar in order, this finds the criterion whose parmCode equals the bar's tag and adds
     * an object holding that criterion's parmName and the bar's rating as text. For example, a bar
     * tagged "c1" matched to a criterion named "Service" adds name "Service" with the rating as
     * its value. Bars with no matching criterion add nothing.
     */
    private JSONArray getStartContent() {
        JSONArray array = new JSONArray();
        try {
            for (SmileBar smileBar : smileBars) {

                String tag = (String) smileBar.getTag();
                for (EvalParamData data : evalParamDatas) {
                    if (tag.equals(data.parmCode)) {
                        JSONObject obj = new JSONObject();
                        obj.put("name", data.parmName);
                        obj.put("value", smileBar.getRating() + "");
                        array.put(obj);
                        // Only the first criterion with a matching code is used for each bar.
                        break;
                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }


    /**
     * Gson target for one stored rating: name is the row label and value is the rating shown on
     * the disabled bar.
     */
    class EvalParam {
        public String name;
        public int value;
    }

    /**
     * Gson target for one criterion from the server; parmCode is the bar tag and parmName is both
     * the row label and the submitted name.
     */
    class EvalParamData {
        public String id;
        public String parmCode;
        public String parmName;
        public int orderIndex;
    }
}

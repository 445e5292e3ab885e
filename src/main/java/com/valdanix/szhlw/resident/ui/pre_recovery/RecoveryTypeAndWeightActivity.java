/*
 * Shows recyclable item types with their weight options, read from the local database, lets the
 * user pick some, and passes the picks to PreRecoveryActivity as the second step. onCreate binds
 * the views, may show the warning dialog, attaches an empty adapter and then fills it through
 * initData. initData builds each TypeAndWeightBean from three tables, linking child rows by
 * parentId equal to the bean's classId. The Next button serializes the adapter's selected items to
 * JSON, forwards the incoming extras and closes this screen.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.pre_recovery.adapter.TypeAndWeightAdapter;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.WeightBean;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 预估重量第一步
 */
public class RecoveryTypeAndWeightActivity extends BaseActivity {


    /**
     * Created in onCreate with no data and filled only by initData through replace, it is also the
     * source of the selected items read when Next is tapped.
     */
    TypeAndWeightAdapter adapter;

    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ibtn_warn)
    ImageButton ibtnWarn;
    List<TypeAndWeightBean> list = new ArrayList<>();

    @Override
    public int getContentViewById() {
        return R.layout.activity_recovery_type_and_weight;
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before recylerview is used below, otherwise the field is still null.
        ButterKnife.bind(this);

        //是否显示警告
        if (MySharePreferUtils.getShowWeightWarn(mContext)) {
            showWarnAlert();
        }
        adapter = new TypeAndWeightAdapter(mContext, null);
        recylerview.setAdapter(adapter);
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        initData();


    }

    //初始化数据
    private void initData() {
        DbManager dbManager = MyApplication.mDbManager;
        try {
            //从数据库读取
            List<TypeAndWeightBean> dbList = dbManager.findAll(TypeAndWeightBean.class);
            if (dbList != null) {
                for (TypeAndWeightBean bean : dbList) {
                    //数据实际在两个表里，因此在这里做组装
                    List<TypeBean> categoryList = dbManager.selector(TypeBean.class).where("parentId", "=", bean.classId).findAll();
                    List<WeightBean> weightList = dbManager.selector(WeightBean.class).where("parentId", "=", bean.classId).findAll();
                    bean.categoryList = categoryList;
                    bean.weightList = weightList;
                }
                adapter.replace(dbList);
            }
        } catch (DbException e) {
            e.printStackTrace();
            // On a database failure the adapter keeps whatever it already held and the user only
            // sees this message.
            showWarning("读取废品类型数据失败，请稍后重试");
        }
    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("回收估重");
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        //跳转到第二步
        List<TypeAndWeightBean> selectItems = adapter.getSelectItems();
        // An empty selection never navigates; it shows both the message and the warning dialog
        // instead.
        if (!selectItems.isEmpty()) {
            Intent intent = new Intent(this, PreRecoveryActivity.class);
            // Extras from the caller are copied so that the second step receives them unchanged
            // next to the new data.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            // The selected beans, including their assigned category and weight lists, travel as
            // one JSON string under the key "beans".
            intent.putExtra("beans", new Gson().toJson(selectItems));

            startActivity(intent);
            // Finishing removes this step from the back stack, so pressing back in step two does
            // not return here.
            finish();
        } else {
            showWarning("请选择要回收的废品及预估重量");
            showWarnAlert();
        }

    }

    @OnClick(R.id.ibtn_warn)
    public void onWarnClicked() {
        showWarnAlert();
    }

    private void showWarnAlert() {
        View alertView = LayoutInflater.from(mContext).inflate(R.layout.alert_warn, null);
        new AlertDialog.Builder(mContext)
                .setView(alertView)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MySharePreferUtils.saveShowWeightWarn(mContext, false);
                    }
                })
                .setCancelable(false)
                .show();
    }

}

/*
 * Shows the JDTypeAndWeightBean rows stored in the local database in one list and, for the tapped
 * row, its JDTypeBean categories in a second list. Before either adapter gets data, initData
 * attaches to each row its category and weight lists. The next button sends the rows typeAdapter
 * reports as selected, as JSON, to PreRecoveryActivity, together with this screen's own extras.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.pre_recovery.adapter.JDCategoryAdapter;
import com.valdanix.szhlw.resident.ui.pre_recovery.adapter.JDTypeAdapter;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDWeightBean;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class RecoveryJDTypeAndWeightActivity extends BaseActivity {

    @BindView(R.id.ibtn_warn)
    ImageButton ibtnWarn;
    @BindView(R.id.recylerview1)
    RecyclerView recylerview1;
    @BindView(R.id.recylerview2)
    RecyclerView recylerview2;
    @BindView(R.id.btn_next)
    Button btnNext;

    JDTypeAdapter typeAdapter;
    JDCategoryAdapter categoryAdapter;
    /**
     * The row whose categories the second list shows: the first row after loading, then whichever
     * row was tapped last.
     */
    JDTypeAndWeightBean selectJDTypeAndWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        MySharePreferUtils.getShowWeightWarn(mContext);

        // Both adapters start empty and are filled by initData.
        typeAdapter = new JDTypeAdapter(mContext, null);
        categoryAdapter = new JDCategoryAdapter(mContext, null);

        recylerview1.setAdapter(typeAdapter);
        recylerview1.setLayoutManager(new LinearLayoutManager(mContext));
        recylerview2.setAdapter(categoryAdapter);
        recylerview2.setLayoutManager(new LinearLayoutManager(mContext));
        recylerview2.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // Tapping a row swaps the second list to that row's categories. What Next sends comes from
        // typeAdapter.getSelectItems, not from this field.
        typeAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                selectJDTypeAndWeight = typeAdapter.getItem(position);
                categoryAdapter.replace(selectJDTypeAndWeight.categoryList);
            }
        });

        initData();
    }

    /**
     * Runs on the calling thread. Each row costs two more queries, one per child table, matching
     * parentId to the row's classId.
     */
    private void initData() {
        DbManager db = MyApplication.mDbManager;
        try {
            List<JDTypeAndWeightBean> lstData = db.findAll(JDTypeAndWeightBean.class); //查询所有数据

            if (lstData != null && !lstData.isEmpty()) {
                for (JDTypeAndWeightBean bean : lstData) {
                    List<JDTypeBean> lstJDType = db.selector(JDTypeBean.class)
                            .where("parentId", "=", bean.classId)
                            .findAll();
                    List<JDWeightBean> lstWeight = db.selector(JDWeightBean.class)
                            .where("parentId", "=", bean.classId)
                            .findAll();

                    bean.categoryList = lstJDType;
                    bean.weightList = lstWeight;
                }
                // The first row is preselected and marked checked before the adapters receive the
                // data. With no rows, both lists stay empty.
                selectJDTypeAndWeight = lstData.get(0);
                selectJDTypeAndWeight.isChecked = true;
                categoryAdapter.replace(selectJDTypeAndWeight.categoryList);
                typeAdapter.replace(lstData);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("家电回收");
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_recovery_jd_type_and_weight;
    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // With an empty selection this only warns. Otherwise the incoming extras are copied first,
        // then beans (the selected rows as JSON) and type 1 are added, and finish takes this
        // screen off the back stack.
        List<JDTypeAndWeightBean> lst = typeAdapter.getSelectItems();
        if (!lst.isEmpty()) {
            Intent intent = new Intent(this, PreRecoveryActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("beans", new Gson().toJson(lst));
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        } else
            showWarning("请选择要回收的家电");
    }

    @OnClick(R.id.ibtn_warn)
    public void onWarnClicked() {
    }
}

/*
 * Builds the market screen with one tab and one page for each goods category stored in the local
 * database, ordered by orderIndex. initTabLayout must run first. It fills the static mTitles and
 * typeList, which initViewPager uses to create one MarketItemFragment per category. The adapter
 * then uses mTitles for its page count and page titles. A failed or empty query leaves the screen
 * with zero tabs and zero pages.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.service.bean.GoodsType;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * 商城
 *
 */
public class MarketActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Static so the static adapter class can read it, and its length sets the page count.
     */
    private static String[] mTitles;
    private MyFragmentPagerAdapter mFragmentAdapter;
    private List<Fragment> mFragmentList;

    @Override
    public int getContentViewById() {
        return R.layout.activity_market;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initTabLayout();
        initViewPager();

    }

    @Override
    protected void initActionBar(CnActionBar mActionBar) {
        super.initActionBar(mActionBar);
        mActionBar.setTitle("商城");
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();

        for (int i = 0; i < mTitles.length; i++) {
            // Page i is built from category i, so typeList and mTitles must share the same order
            // and length.
            mFragmentList.add(MarketItemFragment.newInstance(typeList.get(i)));
        }

        mFragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // More than five tabs scroll, while five or fewer share the width evenly.
        if (mTitles.length > 5) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }

    /**
     * Categories in display order, where index i matches mTitles[i] and page i.
     */
    List<GoodsType> typeList;

    private void initTabLayout() {
        // 没有分类或读取失败时不显示标签
        mTitles = new String[0];
        try {
            // typeList stays null after a DbException, but initViewPager then never reads it
            // because mTitles is empty.
            typeList = MyApplication.mDbManager.selector(GoodsType.class).orderBy("orderIndex").findAll();
            if (typeList == null) {
                typeList = new ArrayList<>();
            }
            if (typeList.size() > 0) {
                mTitles = new String[typeList.size()];
                for (int i = 0; i < typeList.size(); i++) {
                    mTitles[i] = typeList.get(i).parmName;
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        // setupWithViewPager later rebuilds the tabs from the adapter's page titles, which come
        // from this same mTitles.
        for (String title : mTitles) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(title);
            mTabLayout.addTab(tab);
        }
    }

    /**
     * Serves the prebuilt fragment list. Its count and titles come from mTitles, so the list must
     * hold exactly mTitles.length fragments.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}

/*
 * Builds the mall's category tabs from the GoodsType rows cached in the local xUtils database,
 * sorted by orderIndex. Each row becomes one pager page, a MarketItemFragment for that type,
 * titled with the row's parmName. Views are looked up in onActivityCreated, after onCreateView has
 * inflated the layout, so getView is non-null there. A failed or empty query leaves the pager with
 * no pages.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.service.bean.GoodsType;
import com.valdanix.szhlw.resident.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * The main screen's mall tab: MarketActivity's category tabs and goods pages, as a fragment.
 */
public class MarketFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_market, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<GoodsType> typeList = null;
        try {
            // Reads only the local table; if the query throws, the trace is printed and typeList
            // stays null.
            typeList = MyApplication.mDbManager.selector(GoodsType.class).orderBy("orderIndex").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Final so the anonymous adapter can capture it; a null result becomes an empty list so
        // getCount returns 0 instead of failing.
        final List<GoodsType> types = typeList == null ? new ArrayList<GoodsType>() : typeList;
        ViewPager viewPager = getView().findViewById(R.id.viewPager);
        TabLayout tabLayout = getView().findViewById(R.id.tabLayout);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for a position with no existing
                // fragment, so each category's page is created once and then reused.
                return MarketItemFragment.newInstance(types.get(position));
            }

            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).parmName;
            }
        });
        // setupWithViewPager makes one tab per page from getPageTitle, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Up to five categories share the bar evenly; six or more scroll, e.g. 8 types give a
        // scrollable, centred strip.
        if (types.size() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }
}

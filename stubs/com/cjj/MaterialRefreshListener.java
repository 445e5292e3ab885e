// Stand-in for the com.cjj MaterialRefreshLayout library (not served by any registry): the
// pull-to-refresh callback; load more is optional.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}

// Stand-in for the youth Banner library (not served by any registry): a tap on a banner item.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

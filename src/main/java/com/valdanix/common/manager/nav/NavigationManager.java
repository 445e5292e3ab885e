/*
 * Builds a dialog offering navigation to a coordinate in up to two external map apps, known here
 * as Bd and Gd, and launches the chosen app through a URI intent. showNavDialog inflates the
 * option view, which checks which apps are installed and shows only allowed buttons. Each button
 * starts its app's intent and then closes the dialog through the internal listener. The dialog is
 * kept in mAlertDialog, which the listener reads, and the showBdNav and showGdNav flags must be
 * set before showNavDialog because they are read while the view is built.
 */
package com.valdanix.common.manager.nav;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valdanix.common.factory.CnDialogFactory;
import com.valdanix.common.library.R;
import com.valdanix.common.util.AppUtils;
import com.valdanix.common.util.MapCoordinateConvert;
import com.valdanix.common.util.ViewMeasureUtils;
import com.valdanix.common.view.dialog.OnDialogClickListener;

public class NavigationManager {

    private Context mContext;
    /**
     * Holds the most recent dialog; each showNavDialog call replaces it, and dismiss acts on
     * whichever dialog is stored here when a button is clicked.
     */
    private AlertDialog mAlertDialog;
    /**
     * Both flags default to true and combine with the installed check; they are read only while
     * the option view is built.
     */
    public boolean showBdNav = true;
    public boolean showGdNav = true;


    private NavigationOperationListener mListener;

    public NavigationManager(Context context) {
        this.mContext = context;
        // Created once per manager; it closes the stored dialog only if it exists and is still
        // showing, so a repeated dismiss does nothing.
        mListener = new NavigationOperationListener() {
            @Override
            public void dismiss() {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
            }
        };
    }

    public void setNovConfig(boolean showBdNav, boolean showGdNav) {
        this.showBdNav = showBdNav;
        this.showGdNav = showGdNav;
    }

    /**
     * navigation dialog
     *
     * @param wgsLatitude
     * @param wgsLongitude
     */
    public void showNavDialog(double wgsLatitude, double wgsLongitude) {
        // The result is read with index 1 as latitude and index 0 as longitude, and that converted
        // pair feeds only the Gd option, while the Bd option keeps the raw arguments.
        double[] bdDouble = MapCoordinateConvert.bd09Togcj02(wgsLongitude, wgsLatitude);
        mAlertDialog = CnDialogFactory.createCustomDialog(mContext, "请选择导航方式", "取消", getLocationTypeView(wgsLatitude, wgsLongitude, bdDouble[1], bdDouble[0], mListener), new OnDialogClickListener() {
            @Override
            public void onConfirmClick(String editText) {
                // Only delegates to the base listener; navigation is started by the option view's
                // own click handlers.
                super.onConfirmClick(editText);
            }
        });
    }

    /**
     * navigation dialog
     *
     * @param bdLatitude
     * @param bdLongitude
     */
    public void showNavDialog(double bdLatitude, double bdLongitude, double firstLatitude, double firstLongitude) {
        // Uses both pairs as given, with no conversion: the first for the Bd option, the second
        // for the Gd option.
        mAlertDialog = CnDialogFactory.createCustomDialog(mContext, "请选择导航方式", "取消", getLocationTypeView(bdLatitude, bdLongitude, firstLatitude, firstLongitude, mListener), new OnDialogClickListener() {
            @Override
            public void onConfirmClick(String editText) {
                super.onConfirmClick(editText);
            }
        });
    }

    private View getLocationTypeView(double latitude, double longitude, NavigationOperationListener listener) {
        // Passes the same pair as both destinations, so either option navigates to identical
        // coordinates.
        return getLocationTypeView(latitude, longitude, latitude, longitude, listener);
    }


    private View getLocationTypeView(final double bdLatitude, final double bdLongitude, final double firstLatitude, final double firstLongitude,
                                     final NavigationOperationListener listener) {
        View view = View.inflate(mContext, R.layout.cn_view_location_type_item, null);
        View prompt = view.findViewById(R.id.tv_prompt);
        View navigationBd = view.findViewById(R.id.tv_navigation_bd);
        View navigationGd = view.findViewById(R.id.tv_navigation_gd);
        // Installation is checked by package name each time a view is built, so a newly installed
        // or removed app is reflected the next time the dialog opens.
        boolean bd = AppUtils.isInstallByread("com.baidu.BaiduMap");
        boolean gd = AppUtils.isInstallByread("com.autonavi.minimap");
        //Gone prompt
        ViewMeasureUtils.initViewVisibilityWithGone(prompt, !bd && !gd);
        // The prompt is shown only when neither app is installed, and each option needs its app
        // installed and its flag true; with Bd installed, Gd absent and showBdNav false, neither
        // option nor the prompt appears.
        ViewMeasureUtils.initViewVisibilityWithGone(navigationBd, bd && showBdNav);
        ViewMeasureUtils.initViewVisibilityWithGone(navigationGd, gd && showGdNav);
        navigationBd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are passed as strings from String.valueOf, so 39.9 becomes "39.9";
                // the dialog is dismissed after the intent has been started.
                navBd(String.valueOf(bdLatitude), String.valueOf(bdLongitude));
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
        navigationGd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the second coordinate pair, which the two-argument showNavDialog fills with
                // the converted values.
                navGd(String.valueOf(firstLatitude), String.valueOf(firstLongitude));
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
        return view;
    }


    /**
     * gd navigation
     *
     * @param lat
     * @param lng
     */
    public void navGd(String lat, String lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // lat and lng are concatenated into the query unencoded; the other parameters are fixed in
        // the string.
        intent.setData(Uri.parse("androidamap://navi?sourceApplication=作业考核&poiname=地点&lat=" + lat + "&lon=" + lng + "&dev=0&style=2"));
        // Setting the package limits the intent to that app; if nothing there handles it,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        intent.addCategory(intent.CATEGORY_DEFAULT);
        mContext.startActivity(intent);
    }

    /**
     * bd navigation
     *
     * @param lat
     * @param lng
     */
    public void navBd(String lat, String lng) {
        Intent intent = new Intent();
        // Only the URI is set, with no action, category or package; the destination is written as
        // "lat,lng" and the mode is always driving.
        intent.setData(Uri.parse("baidumap://map/direction?destination=" + lat + "," + lng + "&mode=driving"));
        this.mContext.startActivity(intent);
    }


}

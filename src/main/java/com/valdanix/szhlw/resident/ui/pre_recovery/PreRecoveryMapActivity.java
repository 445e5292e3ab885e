/*
 * Lets a resident pick a point on a map, turn it into a street address and save that address with
 * a house number to the server. Location fixes and long presses both post a Get_Address message to
 * the handler. The handler clears the map and reverse-geocodes the point. On success it drops a
 * marker, fills the address box and stores the point in locationInfo. The isReverseGeo flag is
 * shared by both posting paths and by the geocode callbacks. Submitting checks locationInfo, the
 * address text and the house number, then sends a GET request; a successful reply is returned to
 * the caller as a MyAddress result and the screen closes.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.controler.MapControler;
import com.valdanix.maps.controler.MarkerControler;
import com.valdanix.maps.controler.MarkerOptionsControler;
import com.valdanix.maps.listener.OnNewGetGeoCoderResultListener;
import com.valdanix.maps.listener.OnNewInfoWindowClickListener;
import com.valdanix.maps.listener.OnNewLocationListener;
import com.valdanix.maps.listener.OnNewMapClickListener;
import com.valdanix.maps.listener.OnNewMapLoadedListener;
import com.valdanix.maps.listener.OnNewMapLongClickListener;
import com.valdanix.maps.listener.OnNewMarkerClickListener;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@Deprecated
public class PreRecoveryMapActivity extends BaseActivity {

    /**
     * Container handed to the map controller in onCreate, which draws the map into it.
     */
    @BindView(R.id.map)
    View mapView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_houseNumber)
    EditText etHouseNumber;

    /**
     * Created in onCreate; the handler, the listeners and the lifecycle methods all go through it.
     */
    MapControler mapControler;
    /**
     * Point of the last successful reverse geocode. It is null until one succeeds, and submit
     * refuses to save while it is null.
     */
    LocationInfo locationInfo;
    /**
     * The one marker for the chosen point. It is removed before each new lookup and replaced once
     * the address arrives.
     */
    MarkerControler maker;
    /**
     * Set by a long press or a location fix and cleared by either geocode callback. While it is
     * true, further long presses and fixes are ignored, so only one lookup runs at a time.
     */
    boolean isReverseGeo = false;

    /**
     * Message code posted by the location and long-press listeners to request a reverse geocode.
     */
    private static final int Get_Address = 1;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == Get_Address) {
                // The map is cleared before each lookup; a new marker is added only once an
                // address comes back.
                mapControler.clear();
                LocationInfo info = (LocationInfo) msg.obj;
                // Either callback may arrive. Each one resets isReverseGeo whether or not it
                // failed, so a failed lookup does not block later presses or fixes.
                mapControler.reverseGeoCode(info, new OnNewGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(LocationInfo result, boolean iserror) {
                        if (!iserror) {
                            L.e("tag", result.latitude + " " + result.longitude);
                        }
                        isReverseGeo = false;
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(String address, boolean iserror) {
                        if (!iserror) {
                            L.e("tag", address);
                            // The marker is placed at the queried point with the address as its
                            // snippet, not at any point the geocoder returns.
                            MarkerOptionsControler markerOptionsControler = MarkerOptionsControler.Builer(mContext).snippet(address)
                                    .position(info)
                                    .icon(R.mipmap.icon_marka);
                            maker = mapControler.addMarker(markerOptionsControler.build());
                            // Tapping the open info window hides it again.
                            maker.showInfoWindow(mContext, mapControler.getMap(), new OnNewInfoWindowClickListener() {
                                @Override
                                public void InfoWindowClick() {
                                    maker.hideInfoWindow(mapControler.getMap());
                                }
                            });
                            // locationInfo and the address box change only on success. After a
                            // failed long-press lookup the box stays empty and locationInfo keeps
                            // the earlier point, so submit stops at the empty-address check.
                            locationInfo = info;
                            etAddress.setText(address);
                            // Puts the cursor after the last character so the user can keep
                            // typing.
                            etAddress.setSelection(address.length());
                        }
                        isReverseGeo = false;
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The controller gets the view and the saved state before any listener is attached.
        mapControler = new MapControler(mContext, Constants.mapType);
        mapControler.init(mContext, mapView);
        mapControler.onCreate(mContext, savedInstanceState);
        mapControler.setOnMapLoadedListener(new OnNewMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                L.i("tag", "Map Loaded");
                // Controls and gestures are configured only after the map reports it has loaded.
                mapControler.setControlView(PreRecoveryMapActivity.this, true, true,
                        true, true, true);
                mapControler.setGestures(true, true, false, true);
            }
        });
        mapControler.setOnLocationListener(new OnNewLocationListener() {
            @Override
            public void onReceiveLocation(int mode, LocateType locateType, String description, LocationInfo location) {
                // Fixes with mode 1 are ignored. Any other fix, unless a lookup is pending,
                // recentres at zoom 18 and is geocoded like a long press.
                if (mode != 1 && !isReverseGeo) {
                    isReverseGeo = true;
                    mapControler.LocationToPostion(location, 18);
                    // The previous marker goes at once; the handler adds its replacement when the
                    // address arrives.
                    if (maker != null)
                        maker.remove();
                    Message msg = Message.obtain();
                    msg.what = Get_Address;
                    msg.obj = location;
                    // Posted rather than run inline, so the lookup starts after this callback has
                    // returned.
                    handler.sendMessage(msg);
                }
            }
        });

        mapControler.setLocationEnable(this, 30, true);

        mapControler.setOnMapLongClickListener(new OnNewMapLongClickListener() {
            @Override
            public void onMapLongClick(LocationInfo locationInfo) {
                // A long press while a lookup is pending is dropped, not queued.
                if (isReverseGeo) return;
                if (maker != null) {
                    maker.remove();
                }
                // Recentres on the pressed point; unlike the location path, no zoom level is
                // passed.
                mapControler.LocationToPostion(locationInfo);
                isReverseGeo = true;
                // Empties the address box at once, so the old address is not shown against the new
                // point.
                etAddress.setText("");
                Message msg = Message.obtain();
                msg.what = Get_Address;
                msg.obj = locationInfo;
                handler.sendMessage(msg);
            }
        });

        mapControler.setOnMapClickListener(new OnNewMapClickListener() {
            @Override
            public void onMapclick(LocationInfo locationInfo) {
                // A plain tap on the map closes any open info window.
                mapControler.hideInfoWindow();
            }
        });

        mapControler.setOnMarkerClickListener(new OnNewMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final MarkerControler markerControler) {
                // Only markers that carry a non-empty extra bundle get custom handling. Returning
                // false leaves the click to the map's default behaviour.
                Bundle b = markerControler.getExtraInfo();
                if (b != null && !b.isEmpty()) {
                    maker.showInfoWindow(mContext, mapControler.getMap(), new OnNewInfoWindowClickListener() {
                        @Override
                        public void InfoWindowClick() {
                            markerControler.hideInfoWindow(mapControler.getMap());
                        }
                    });
                    return true;
                } else
                    return false;
            }
        });

    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("选择位置");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapControler != null) mapControler.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Map lifecycle calls are forwarded so the map view pauses and resumes with the activity.
        mapControler.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapControler.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapControler != null) mapControler.onDestory();
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_pre_recovery_map;
    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    @OnClick(R.id.tv_address)
    public void onTvAddressClicked() {
        gotoActivity(MyAddressActivity.class);
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        // Checks run in order: a geocoded point, then a non-empty address, then a house number.
        // The first failure warns and stops.
        if (locationInfo == null) {
            showWarning("定位不成功");
            // With no point yet, a new location request is started so that a fix can fill one in.
            mapControler.startLocation();
            return;
        }
        if (etAddress.getText().length() == 0) {
            showWarning("未获取到地址");
            return;
        }
        if (etHouseNumber.getText().length() == 0) {
            showWarning("请添加门牌号");
            return;
        }
        MyAddress address = new MyAddress();
        address.houseNumber = etHouseNumber.getText().toString();
        address.address = etAddress.getText().toString();
        // Coordinates come from the last geocoded point, while the address text may have been
        // edited by hand after it arrived.
        address.latitude = locationInfo.latitude;
        address.longitude = locationInfo.longitude;
        saveAddress(address);
    }

    /**
     * Sends each value as a query parameter of a GET request. The reply decides whether the screen
     * closes with a result or stays open with a warning.
     */
    private void saveAddress(MyAddress myAddress) {
        RequestParams params = new RequestParams(ApiConfig.SAVE_ADDRESSES_URL);
        params.addParameter("address", myAddress.address);
        // The house number is read straight from the edit box; myAddress.houseNumber is not used
        // here.
        params.addParameter("houseNumber", etHouseNumber.getText().toString());
        JSONArray lngLatForTransferJson = getJSONFromLocate(myAddress);
        params.addParameter("lngLatForTransferJson", lngLatForTransferJson);
        String userId = MySharePreferUtils.getUserId(mContext);
        // The same stored user id is sent as both residentId and userId.
        params.addParameter("residentId", userId);
        params.addParameter("userId", userId);
        params.addParameter("tenantId", Constants.TENANT_ID);
        L.i("wstag_url", "保存地址=" + ApiConfig.SAVE_ADDRESSES_URL +
                "?" + "address=" + myAddress.address + "&" + "houseNumber=" + etHouseNumber.getText().toString() + "&" + "lngLatForTransferJson=" + lngLatForTransferJson + "&" +
                "residentId=" + userId + "&" +
                "userId=" + userId + "&" +
                "tenantId=" + Constants.TENANT_ID);
        x.http().get(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "保存地址=" + result);
                // A missing result field defaults to 1, so only an explicit 0 counts as success.
                // For example, a reply with result 0 closes the screen, while a reply with only
                // msg set to x shows x.
                if (result.optInt("result", 1) == 0) {
                    Bundle bundle = new Bundle();
                    // The data field is parsed into a MyAddress and returned under the key bean
                    // with RESULT_OK, for whichever activity started this one for a result.
                    bundle.putSerializable("bean", (MyAddress) new Gson().fromJson(result.optString("data"), new TypeToken<MyAddress>() {
                    }.getType()));
                    setResult(RESULT_OK, new Intent().putExtras(bundle));
                    finish();
                } else {
                    String msg = result.optString("msg");
                    // Falls back to a generic failure warning when the server sends no message.
                    if (StringUtils.isEmpty(msg))
                        msg = "保存失败";
                    showWarning(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are logged and warned, and the screen stays open.
                L.e("wstag_error", "保存地址 error=" + ex.getMessage(), ex);
                showWarning("保存失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Wraps the point in a one-element array holding a single point shape with coordType bd09.
     * lngLats puts longitude first, so longitude 120.5 and latitude 31.2 give 120.5,31.2.
     */
    private JSONArray getJSONFromLocate(MyAddress myAddress) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shapeType", "point");
            jsonObject.put("coordType", "bd09");
            jsonObject.put("lngLats", myAddress.longitude + "," + myAddress.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        return jsonArray;
    }
}

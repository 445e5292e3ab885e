/*
 * Lets the user pick a point on a Baidu map, choose a nearby named place and save it as an address
 * on the server. Each location fix, and each time the map stops moving, posts a Get_Address
 * message to the handler. The handler stores the point in locationInfo and starts a nearby keyword
 * search, and any non-empty result opens PoiResultDialog. Picking an entry there replaces
 * locationInfo and fills the address field. Submit needs a point, an address and a house number;
 * it sends them by HTTP GET and, on success, finishes with RESULT_OK and the saved MyAddress under
 * the "bean" extra.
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.controler.MapControler;
import com.valdanix.maps.listener.OnNewLocationListener;
import com.valdanix.maps.listener.OnNewMapLoadedListener;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.LocationPoiInfo;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@Deprecated
public class NewMapAddressActivity extends BaseActivity {

	@BindView(R.id.map)
	View mapView;

	@BindView(R.id.tv_address)
	TextView tvAddress;

	@BindView(R.id.et_address)
	EditText etAddress;

	@BindView(R.id.btn_submit)
	Button btnSubmit;
	/**
	 * Wraps the map view; onCreate, onResume, onPause, onSaveInstanceState and onDestroy forward
	 * their lifecycle calls to it.
	 */
	MapControler mapControler;
	@BindView(R.id.et_houseNumber)
	EditText etHouseNumber;
	/**
	 * Null until the first location fix or map move is handled, so submit refuses to save before
	 * then.
	 */
	LocationInfo locationInfo;

	/**
	 * Map moves post no message while this is true; in the shown code it stays false.
	 */
	boolean isReverseGeo = false;
	/**
	 * Built with the activity; its listener is attached in onCreate and it is released in
	 * onDestroy.
	 */
	GeoCoder mSearch = GeoCoder.newInstance();
	PoiSearch mPoiSearch;
	/**
	 * Shared message code for both sources of a new point: a location fix and the end of a map
	 * move.
	 */
	private static final int Get_Address = 1;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			if (msg.what == Get_Address) {
				// Removes what was drawn for the previous point before a new search starts.
				mapControler.clear();
				// Kept in the field that submit checks.
				locationInfo = (LocationInfo) msg.obj;

				nearbySearch(locationInfo);
				showRequestView();

			}

		}
	};
	/**
	 * Kept so that a newer result can dismiss the list still on screen.
	 */
	PoiResultDialog dialog;
	/**
	 * Last non-empty POI list; an empty or not-found result leaves the previous list in place.
	 */
	List<PoiInfo> poiInfos;

	/**
	 * Asks for the first page (pageNum 0) of keyword matches within radius 10000, nearest first.
	 * The answer comes back later in onGetPoiResult, which hides the progress view.
	 */
	private void nearbySearch(LocationInfo locationInfo) {
		showRequestView("搜索周边...");
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.location(new LatLng(locationInfo.latitude, locationInfo.longitude));
		option.sortType(PoiSortType.distance_from_near_to_far);
		option.keyword("小区");
		option.radius(10000);
		option.pageNum(0);
		mPoiSearch.searchNearby(option);

	}

	/**
	 * A successful reverse-geocode result reopens the dialog from the stored poiInfos. Both
	 * callbacks hide the progress view.
	 */
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			hideRequestView();
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				showPoiResultDialog();
			}
			hideRequestView();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound first because MapControler.init receives mapView.
		ButterKnife.bind(this);
		mapControler = new MapControler(mContext, Constants.mapType);
		mapControler.init(mContext, mapView);
		mapControler.onCreate(mContext, savedInstanceState);

		mSearch.setOnGetGeoCodeResultListener(listener);

		mapControler.setOnMapLoadedListener(new OnNewMapLoadedListener() {

			@Override
			public void onMapLoaded() {
				L.i("tag", "Map Loaded");
				// Map controls and gestures are set only once the map reports it has loaded.
				mapControler.setControlView(NewMapAddressActivity.this, true, true, true, true, true);
				mapControler.setGestures(true, true, false, true);

			}
		});

		mapControler.setOnLocationListener(new OnNewLocationListener() {

			@Override
			public void onReceiveLocation(int error, LocateType type, String errorString, LocationInfo location) {
				// A report with error 1 is dropped, so locationInfo keeps its previous value.
				if (error == 1) {
					return;
				}
				// Centres the map on the fix at zoom 18, then hands the point to the handler.
				mapControler.LocationToPostion(location, 18);
				Message msg = Message.obtain();
				msg.what = Get_Address;
				msg.obj = location;
				handler.sendMessage(msg);
			}
		});

		mapControler.setLocationEnable(this, 30, true);

		((BaiduMap) mapControler.getMap()).setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeStart(MapStatus status, int reason) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				// Uses the map centre where the move ended as the new point. For example, a pan
				// that ends at 22.5, 113.9 becomes a LocationInfo of type BAIDU at that point.
				if (!isReverseGeo) {
					LatLng latLng = mapStatus.target;
					double lat = latLng.latitude;
					double lng = latLng.longitude;
					LocationInfo info = new LocationInfo(lat, lng, LocateType.BAIDU);
					Message msg = Message.obtain();
					msg.what = Get_Address;
					msg.obj = info;
					handler.sendMessage(msg);
				}

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}
		});

		// Handler.sendMessage only queues, so the first nearbySearch runs after onCreate returns,
		// when mPoiSearch already exists.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult result) {
				L.i("wstag_data", "get POI result");
				hideRequestView();
				// Not found returns without a dialog; the progress view was already hidden above.
				if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					return;
				}

				if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
					poiInfos = result.getAllPoi();
					showPoiResultDialog();

				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult result) {

			}
		});

	}

	@Override
	public int getContentViewById() {
		return R.layout.activity_pre_recovery_map2;
	}

	@Override
	protected void initActionBar(CnActionBar actionBar) {
		super.initActionBar(actionBar);
		actionBar.setTitle("选择位置");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapControler != null) {
			mapControler.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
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
		mPoiSearch.destroy();
		mSearch.destroy();
		if (mapControler != null) {
			mapControler.onDestory();
		}

	}

	@OnClick(R.id.tv_address)
	public void onTvAddressClicked() {
		gotoActivity(MyAddressActivity.class);
	}

	/**
	 * Checks run in order: point, then address, then house number, and the first failure shows its
	 * warning and stops. A missing point also restarts location.
	 */
	@OnClick(R.id.btn_submit)
	public void onBtnSubmitClicked() {
		if (locationInfo == null) {
			showWarning("定位不成功");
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
		MyAddress myAddress = new MyAddress();
		myAddress.houseNumber = etHouseNumber.getText().toString();
		myAddress.address = etAddress.getText().toString();
		myAddress.latitude = locationInfo.latitude;
		myAddress.longitude = locationInfo.longitude;
		saveAddress(myAddress);
	}

	/**
	 * Reads the house number again from the field rather than from myAddress; the two are the same
	 * text at submit time.
	 */
	private void saveAddress(MyAddress myAddress) {
		RequestParams params = new RequestParams(ApiConfig.SAVE_ADDRESSES_URL);
		params.addParameter("address", myAddress.address);
		params.addParameter("houseNumber", etHouseNumber.getText().toString());
		// Sent as a one-element JSON array that describes the chosen point.
		JSONArray jsonArray = getJSONFromLocate(myAddress);
		params.addParameter("lngLatForTransferJson", jsonArray);
		// The stored user id goes out as both residentId and userId.
		String userid = MySharePreferUtils.getUserId(mContext);
		params.addParameter("residentId", userid);
		params.addParameter("userId", userid);
		params.addParameter("tenantId", Constants.TENANT_ID);
		L.i("wstag_url", "保存地址=" + ApiConfig.SAVE_ADDRESSES_URL + "?address=" + myAddress.address + "&houseNumber="
				+ etHouseNumber.getText().toString() + "&lngLatForTransferJson=" + jsonArray + "&residentId="
				+ userid + "&userId=" + userid + "&tenantId=" + Constants.TENANT_ID);

		x.http().get(params, new Callback.CommonCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject result) {
				L.i("wstag_data", "保存地址=" + result);
				// A missing "result" field defaults to 1 and so counts as failure. For example,
				// {"result":0,"data":{...}} turns "data" into a MyAddress through Gson, returns it
				// under "bean" and closes the screen.
				int resultCode = result.optInt("result", 1);
				if (resultCode == 0) {
					Bundle bundle = new Bundle();
					String jsondata = result.optString("data");
					MyAddress bean = new Gson().fromJson(jsondata, new TypeToken<MyAddress>() {
					}.getType());
					bundle.putSerializable("bean", bean);
					setResult(RESULT_OK, new Intent().putExtras(bundle));
					finish();
				} else {
					String msg = result.optString("msg");
					// Falls back to a fixed warning when the server sends no message.
					if (StringUtils.isEmpty(msg)) {
						msg = "保存失败";
					}
					showWarning(msg);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network failures are logged and shown as a warning. The screen stays open.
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
	 * Longitude comes first in lngLats. For example, latitude 22.5 and longitude 113.9 give
	 * [{"shapeType":"point","coordType":"bd09","lngLats":"113.9,22.5"}].
	 */
	private JSONArray getJSONFromLocate(MyAddress bean) {
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("shapeType", "point");
			jsonObject.put("coordType", "bd09");
			jsonObject.put("lngLats", bean.longitude + "," + bean.latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonArray.put(jsonObject);
		return jsonArray;
	}

	@Override
	protected void onBroadCastReceive(Context context, Intent intent) {

	}

	/**
	 * Lists the places found around locationInfo. Picking one takes its point and address.
	 */
	private void showPoiResultDialog() {
		// Distances are measured from the current locationInfo, not from each place.
		LatLng center = new LatLng(locationInfo.latitude, locationInfo.longitude);
		List<LocationPoiInfo> infos = new ArrayList<>();
		for (PoiInfo poi : poiInfos) {
			LocationPoiInfo info = new LocationPoiInfo();
			info.lat = poi.location.latitude;
			info.lng = poi.location.longitude;
			// Cast to int drops the fraction, so 152.7 becomes 152.
			info.distance = (int) DistanceUtil.getDistance(center, poi.location);
			info.name = poi.name;
			info.address = poi.address;
			infos.add(info);
		}
		// A later search replaces the list still shown.
		if (dialog != null && dialog.isAdded()) {
			dialog.dismissAllowingStateLoss();
		}
		dialog = new PoiResultDialog();
		dialog.setPoiAddrInfos(infos);
		dialog.setClickListener(new PoiResultDialog.onItemClick() {
			@Override
			public void onClickPoi(LocationPoiInfo poiInfo) {
				// Replacing locationInfo makes submit save the chosen place's coordinates instead
				// of the map centre.
				locationInfo = new LocationInfo(poiInfo.lat, poiInfo.lng, LocateType.BAIDU);
				// Puts the place's address and name together, then moves the cursor to the end so
				// typing continues after them.
				etAddress.setText(poiInfo.address + poiInfo.name);
				etAddress.setSelection(etAddress.getText().length());
			}
		});
		dialog.show(getSupportFragmentManager(), "poi");
	}

}

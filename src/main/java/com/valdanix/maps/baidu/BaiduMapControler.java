/*
 * Adapts the Baidu map SDK to the app's IMapControler interface so the rest of the app can drive
 * one map view through a common set of calls. init(Context, View) binds either a MapView or a
 * TextureMapView, takes its BaiduMap and creates a LocationManager, so it must run before overlay,
 * camera or location calls. Lifecycle calls are forwarded to whichever view was bound and to the
 * location manager. Location fixes come in through the inner listener, are cached in Baidu and GCJ
 * forms, and are passed on to the app's OnNewLocationListener. Overlays, camera moves and
 * geocoding convert positions to Baidu coordinates first, and track playback is handed to the
 * TrackManager singleton.
 */
package com.valdanix.maps.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valdanix.maps.baidu.location.LocationManager;
import com.valdanix.maps.baidu.mapstatus.BaiduMapStatusUpdate;
import com.valdanix.maps.baidu.offline.OfflineMapActivity;
import com.valdanix.maps.baidu.options.BaiduMarkerOptions;
import com.valdanix.maps.baidu.options.BaiduPolygonOptions;
import com.valdanix.maps.baidu.options.BaiduPolylineOptions;
import com.valdanix.maps.baidu.options.BaiduTextOptions;
import com.valdanix.maps.baidu.overlay.BaiduMapPolyLine;
import com.valdanix.maps.baidu.overlay.BaiduMapPolygon;
import com.valdanix.maps.baidu.overlay.BaiduMapText;
import com.valdanix.maps.baidu.overlay.BaiduMarker;
import com.valdanix.maps.baidu.track.TrackManager;
import com.valdanix.maps.baidu.util.BaiduBitmapDiscriperUtils;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.bean.RouteType;
import com.valdanix.maps.controler.MarkerControler;
import com.valdanix.maps.imap.IMapControler;
import com.valdanix.maps.imap.IMapMarkerOptions;
import com.valdanix.maps.imap.IMapPolygonOptions;
import com.valdanix.maps.imap.IMapPolylineOptions;
import com.valdanix.maps.imap.IMapStatusUpdate;
import com.valdanix.maps.imap.IMapTextOptions;
import com.valdanix.maps.listener.OnNewGetGeoCoderResultListener;
import com.valdanix.maps.listener.OnNewLocationListener;
import com.valdanix.maps.listener.OnNewMapClickListener;
import com.valdanix.maps.listener.OnNewMapLoadedListener;
import com.valdanix.maps.listener.OnNewMapLongClickListener;
import com.valdanix.maps.listener.OnNewMapStatusChangeListener;
import com.valdanix.maps.listener.OnNewMarkerClickListener;
import com.valdanix.maps.listener.OnNewMarkerDragListener;
import com.valdanix.maps.util.NavUtil;
import com.valdanix.maps.util.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapControler implements IMapControler<MapPoi> {

	private Context mContext;
	public MapView mapView;// 普通地图
	public TextureMapView tMapView; // 纹理地图
	public BaiduMap map; // 地图实例
	private LocationManager locationManager; // 定位管理对象
	private OnNewLocationListener newLocationListener;
	/**
	 * Chooses which view the map is re-read from when map is null; only the view type actually
	 * bound in init sets it.
	 */
	boolean isTMapView = false; //标志当前传入的View是否是纹理地图
	/**
	 * Filled from each successful fix, cleared on a failed one, and returned by
	 * getCurrentLocationInfo.
	 */
	private LatLng llgcj; // 当前位置的国测局01坐标
	/**
	 * Target that LocationToNowPostion animates to; null until a successful fix arrives or after a
	 * failed one.
	 */
	private LatLng llbaidu; // 当前位置的百度坐标
	private LocationInfo llgcjInfo; // 当前位置的LocationInfo
	/**
	 * Holds the fix in whatever coordinate type the location manager reports, before any
	 * conversion.
	 */
	private LocationInfo llNowInfo; //当前位置的不确定坐标
	/**
	 * Together with isLocateOnce this limits map and listener updates to the first successful fix;
	 * setLocationEnable resets it to false.
	 */
	private boolean getlocationfirst = false; // 是否已获取到第一次定位结果
	private UiSettings mUiSettings;
	/**
	 * Zoom bounds are read once in init(Context, View) and compared against by plusMap and
	 * reduceMap.
	 */
	private float maxZoomLevel;
	private float minZoomLevel;
	private boolean isLocateOnce = false;
	private float currentZoomLevel;
	private double mlongitudeDone;
	private double mlatitudeDone;
	/**
	 * Stays null until showTrack runs, so the track methods that test it do nothing before that.
	 */
	private TrackManager manager;
	/**
	 * Created eagerly; startLocation and setLocationEnable recreate it only if it has been set to
	 * null.
	 */
	private MyLocationListenner locationListenser = new MyLocationListenner();
	// 定位的默认坐标系类型
	private LocateType defauletLocationType = LocateType.BAIDU;
	//当前的地图类型 1普通地图 2卫星地图
	private int currentMapLayer = BaiduMap.MAP_TYPE_NORMAL;
	//是否显示实时路况
	private boolean isshowTraffic;

	@Override
	public LocateType getDefauletLocationType() {
		return defauletLocationType;
	}

	@Override
	public void setDefauletLocationType(LocateType defauletLocationType) {
		this.defauletLocationType = defauletLocationType;
	}

	@Override
	public void init(Context mContext, View mapView) {
		// The view's concrete type decides which field holds it and sets isTMapView for later lazy
		// lookups of the map.
		if (mapView instanceof MapView) {
			this.mapView = (MapView) mapView;
			this.map = this.mapView.getMap();
		} else if (mapView instanceof TextureMapView) {
			isTMapView = true;
			this.tMapView = (TextureMapView) mapView;
			this.map = this.tMapView.getMap();
		}
		// 交互控件向导
		setGestures(true, true, true, true);
		this.mContext = mContext;
		maxZoomLevel = this.map.getMaxZoomLevel();
		minZoomLevel = this.map.getMinZoomLevel();
		locationManager = new LocationManager(mContext);
	}
	
	@Override
	public void init(Context context) {
		// Only the SDK and location manager are set up here; no view is bound, so view-guarded
		// methods such as setGestures log and return early.
		SDKInitializer.initialize(context);
		locationManager = new LocationManager(context);
	}

	@Override
	public void onCreate(Context mContext, Bundle savedInstanceState) {
		// Both views are checked because init binds only one of them and leaves the other null.
		if (mapView != null) {
			mapView.onCreate(mContext, savedInstanceState);
		}
		if (tMapView != null) {
			tMapView.onCreate(mContext, savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
		if (tMapView != null) {
			tMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		if (tMapView != null) {
			tMapView.onResume();
		}
		if (locationManager != null) {
			locationManager.onResume();
		}
		// Resuming the screen also dismisses any progress dialog shown through ProgressDialogUtil.
		ProgressDialogUtil.hindProgress();
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		if (tMapView != null) {
			tMapView.onPause();
		}
		if (locationManager != null) {
			locationManager.onPause();
		}
	}

	@Override
	public void onDestory() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (tMapView != null) {
			tMapView.onDestroy();
		}
		if (locationListenser != null) {
			// The location listener is unregistered and locating stopped so no fix arrives after
			// the views are destroyed.
			locationManager.unregisterListener(locationListenser);
			locationManager.stop();
		}
		if (manager != null) {
			manager.onDestroy();
		}
		// Drops the bitmap descriptors cached in the shared utility singleton.
		BaiduBitmapDiscriperUtils.getInstance().clear();
	}

	@Override
	public void setOnLocationListener(OnNewLocationListener locationListener) {
		this.newLocationListener = locationListener;
	}

	@Override
	public void startLocation(int type, OnNewLocationListener locationListener) {
		// Replaces any earlier app listener, so only the most recently passed one receives
		// results.
		this.newLocationListener = locationListener;
		if (locationListenser == null) {
			locationListenser = new MyLocationListenner();
		}
		Log.i("mapContro;", "init option");
		// Order matters: the internal listener is registered and the option set before reStart, so
		// the restarted request uses the new type and coordinate system.
		locationManager.registerListener(locationListenser);
		locationManager.setLocationOption(type, defauletLocationType);
		locationManager.reStart();
	}

	@Override
	public void startLocation() {
		// Restarts with whatever options and listener were configured earlier; does nothing if no
		// location manager was created.
		if (locationManager != null) {
			locationManager.reStart();
		}
	}

	@Override
	public void reLocation() {
		if (locationManager != null) {
			locationManager.reStart();
		}
	}

	@Override
	public void setLocationEnable(int type, boolean locateOnce) {
		// Needs a bound view; with only init(Context) called, this returns without enabling
		// anything.
		if (mapView == null && tMapView == null) {
			return;
		}
		if (map == null) {
			if (isTMapView) {
				map = tMapView.getMap();
			} else {
				map = mapView.getMap();
			}
			mUiSettings = map.getUiSettings();
		}
		// Clearing the first-fix flag lets locate-once mode accept a new first result after each
		// call.
		isLocateOnce = locateOnce;
		getlocationfirst = false;
		// 开启定位图层
		map.setMyLocationEnabled(true);
		if (locationListenser == null) {
			locationListenser = new MyLocationListenner();
		}
		locationManager.registerListener(locationListenser);
		locationManager.setLocationOption(type, defauletLocationType);
		locationManager.start();
	}

	@Override
	public void stopLocation() {
		// Stops the location manager but leaves the internal listener registered.
		locationManager.stop();
	}

	private class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and leaves all cached positions unchanged.
			if (location == null) {
				return;
			}

			int mType = location.getLocType();
			// A failed fix (any code but a GPS, network or offline fix) reports code 1 with null
			// address and position, then drops every cached position. LocationToNowPostion then
			// starts locating again instead of moving the map.
			if (mType != BDLocation.TypeGpsLocation && mType != BDLocation.TypeNetWorkLocation
					&& mType != BDLocation.TypeOffLineLocation) {
				Log.i("mapControler", "返回location的类型为" + mType + "定位结果无效!");
				if (newLocationListener != null) {
					newLocationListener.onReceiveLocation(1, defauletLocationType, null, null);
				}
				llNowInfo = null;
				llbaidu = null;
				llgcj = null;
				llgcjInfo = null;
			} else {
				// Only GPS, network and offline fixes reach this branch.
				Log.i("mapControler", "返回location的类型为" + mType + "定位成功!");
				if (map != null) {
					// With isLocateOnce true, only the first successful fix moves the location
					// marker; later fixes still refresh the cached positions below.
					if (!isLocateOnce || !getlocationfirst) {
						MyLocationData locData = new MyLocationData.Builder()
								// 定位精度
								.accuracy(location.getRadius())
								// 此处设置开发者获取到的方向信息，顺时针0-360
								.direction(100f)
								// 纬度
								.latitude(location.getLatitude())
								// 经度
								.longitude(location.getLongitude()).build();
						map.setMyLocationData(locData);
					}
				}
				// The raw position is tagged with the location manager's current locate type, not
				// with defauletLocationType.
				LatLng llnow = new LatLng(location.getLatitude(), location.getLongitude());
				llNowInfo = new LocationInfo(llnow.latitude, llnow.longitude, locationManager.getLocateType());
				// The GCJ position is always derived, whatever type the fix arrived in, because
				// getCurrentLocationInfo reports GCJ coordinates.
				llgcj = LocationTransUtils.getBaiduLatlng(LocationTransUtils.transLocationInfo(llNowInfo, LocateType.GCJ));
				
				// A fix already in Baidu coordinates skips conversion; any other type is converted
				// to Baidu for map movement.
				if (locationManager.getLocateType() == LocateType.BAIDU) {
					llbaidu = LocationTransUtils.getBaiduLatlng(llNowInfo);
				} else {
					// 转换为百度坐标
					llbaidu = LocationTransUtils.getBaiduLatlng(LocationTransUtils.transLocationInfo(llNowInfo,
							LocateType.BAIDU));
				}
				
				// Same once-only gate as the map update: in locate-once mode the listener hears
				// only the first successful fix.
				if (!isLocateOnce || !getlocationfirst) {
					getlocationfirst = true;
					if (newLocationListener != null) {
						if (llNowInfo != null) {
							// Status 0 marks success and carries the SDK's address string along
							// with the raw-type position.
							newLocationListener.onReceiveLocation(0, defauletLocationType, location.getAddrStr(), llNowInfo);
						} else {
							try {
								throw new Exception("不支持的坐标系");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		/**
		 * Receives Wi-Fi hotspot notices from the location SDK and ignores them.
		 */
		public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

		}
	}

	@Override
	public BaiduMapPolyLine addPolyline(IMapPolylineOptions polylineOps) {
		BaiduMapPolyLine appPolyLine = new BaiduMapPolyLine();
		BaiduPolylineOptions baiduPolylineOptions = (BaiduPolylineOptions) polylineOps;
		// Points are converted to Baidu coordinates and written back into the passed options
		// object before it is built.
		List<LocationInfo> infoPoints = LocationTransUtils.transLocationInfo(baiduPolylineOptions.getPoints(), LocateType.BAIDU);
		baiduPolylineOptions.points(infoPoints);
		// The cast above fails with a ClassCastException if the options were not created for the
		// Baidu implementation.
		Overlay addOverlay = map.addOverlay(baiduPolylineOptions.build(mContext));
		appPolyLine.setModel(addOverlay);
		return appPolyLine;
	}

	@Override
	public BaiduMapPolygon addPolygon(IMapPolygonOptions polygonOps) {
		BaiduMapPolygon appPolygon = new BaiduMapPolygon();
		BaiduPolygonOptions baiduPolygonOptions = (BaiduPolygonOptions) polygonOps;
		// Same conversion as addPolyline: every vertex is moved into Baidu coordinates before the
		// polygon is built.
		List<LocationInfo> infoPoints = LocationTransUtils.transLocationInfo(baiduPolygonOptions.getPoints(), LocateType.BAIDU);
		baiduPolygonOptions.points(infoPoints);
		Overlay addOverlay = map.addOverlay(baiduPolygonOptions.build(mContext));
		appPolygon.setModel(addOverlay);
		return appPolygon;
	}

	@Override
	public BaiduMapText addText(IMapTextOptions textOps) {
		BaiduMapText appText = new BaiduMapText();
		BaiduTextOptions baiduTextOptions = (BaiduTextOptions) textOps;
		// A single position is converted to Baidu coordinates and stored back into the text
		// options.
		LocationInfo tempPosition = LocationTransUtils.transLocationInfo(baiduTextOptions.getPosition(), LocateType.BAIDU);
		baiduTextOptions.position(tempPosition);
		Overlay addOverlay = map.addOverlay(baiduTextOptions.build(mContext));
		appText.setModel(addOverlay);
		return appText;
	}

	@Override
	public BaiduMarker addMarker(IMapMarkerOptions markerOps) {
		// 先进行坐标系的转换
		BaiduMarkerOptions baiduMarkerOptions = (BaiduMarkerOptions) markerOps;
		// 拿出坐标进行转换
		LocationInfo tempPosition = LocationTransUtils.transLocationInfo(markerOps.getPosition(), LocateType.BAIDU);
		// The converted position replaces the original one in the caller's options object.
		baiduMarkerOptions.position(tempPosition);
		Overlay overlay = map.addOverlay(baiduMarkerOptions.build(mContext));
		Bundle extraInfo = baiduMarkerOptions.getExtraInfo();
		// A marker built without extra info still gets a bundle so the wrapper can be attached to
		// it.
		if (extraInfo == null) {
			extraInfo = new Bundle();
		}
		BaiduMarker appMarker = new BaiduMarker();
		appMarker.setModel((Marker) overlay,mContext);
		// Storing the wrapper under "_maker" lets initOnMarkerClick hand back the same BaiduMarker
		// object that addMarker returned.
		extraInfo.putSerializable("_maker", appMarker);
		overlay.setExtraInfo(extraInfo);
		return appMarker;
	}

	@Override
	public void setGestures(boolean scrollGesturesEnabled, boolean zoomGesturesEnabled, boolean overlookingGesturesEnabled, boolean rotateGesturesEnabled) {
		// Without a bound view there is no map to configure, so the call only logs.
		if (mapView == null && tMapView == null) {
			Log.e("mapControler", "mapView is null.");
			return;
		}
		
		if (map == null) {
			if (isTMapView) {
				map = tMapView.getMap();
			}else {
				map = mapView.getMap();
			}
		}
		// UI settings are fetched lazily and cached for later setGestures and setControlView
		// calls.
		if (mUiSettings == null) {
			mUiSettings = map.getUiSettings();
		}
		if (mUiSettings != null) {
			// 是否允许拖拽手势
			mUiSettings.setScrollGesturesEnabled(scrollGesturesEnabled);
			// 是否允许缩放手势。包含单击缩放 放大 缩小
			mUiSettings.setZoomGesturesEnabled(zoomGesturesEnabled);
			// 是否允许旋转手势
			mUiSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
			// 是否允许俯视手势
			mUiSettings.setOverlookingGesturesEnabled(overlookingGesturesEnabled);
		}

	}

	@Override
	public void setControlView(boolean zoomControl, boolean scaleControl, boolean compassEnabled, boolean isMapToolbarEnabled, boolean indoorEnable) {
		if (mapView == null && tMapView == null) {
			Log.e("mapControler", "mapView is null.");
			return;
		}
		
		if (map == null) {
			if (isTMapView) {
				map = tMapView.getMap();
			}else {
				map = mapView.getMap();
			}
		}
		if (mUiSettings == null) {
			mUiSettings = map.getUiSettings();
		}
		
		// Zoom buttons are hidden, the scale bar shown and the compass disabled on whichever view
		// type is bound.
		if (isTMapView) {
			tMapView.showZoomControls(false);
			tMapView.showScaleControl(true);
		}else {
			mapView.showZoomControls(false);
			mapView.showScaleControl(true);
		}
		
		mUiSettings.setCompassEnabled(false);
	}

	@Override
	public void initOnMapClick(final OnNewMapClickListener<MapPoi> listener) {
		// Registration is skipped when the map is not yet bound, so calling this before init has
		// no effect.
		if (listener != null && map != null) {
			map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

				@Override
				public boolean onMapPoiClick(MapPoi poi) {
					return listener.onMapPoiClick(poi);
				}

				@Override
				public void onMapClick(LatLng latLng) {
					// Click positions come straight from the SDK and are tagged as Baidu
					// coordinates without conversion.
					LocationInfo location = new LocationInfo(latLng.latitude, latLng.longitude,LocateType.BAIDU);
					listener.onMapclick(location);
				}
			});
		}
	}

	@Override
	public void onMapLoaded(final OnNewMapLoadedListener listener) {
		if (listener != null && map != null) {
			map.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
				
				@Override
				public void onMapLoaded() {
					listener.onMapLoaded();
				}
			});
		}

	}
	
	@Override
	public void initOnMarkerClick(final OnNewMarkerClickListener listener) {
		if (listener != null && map != null) {
			map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					// An unseen marker may return null extras, so an empty bundle stands in to
					// pick the fallback branch below.
					Bundle extraInfo = marker.getExtraInfo();
					if (extraInfo == null) {
						extraInfo = new Bundle();
					}
					BaiduMarker amarker = null;
					// Markers added through addMarker carry their stored wrapper; markers with
					// empty extras get a freshly built one.
					if (extraInfo != null && !extraInfo.isEmpty()) {
						amarker = (BaiduMarker) extraInfo.getSerializable("_maker");
					} else {
						amarker = new BaiduMarker();
						amarker.setModel(marker, mContext);
					}
					// Each click wraps the marker in a new MarkerControler before handing it to
					// the app listener.
					return listener.onMarkerClick(new MarkerControler(amarker));
				}
			});
		}
	}

	@Override
	public void initOnMapLongClick(final OnNewMapLongClickListener listener) {
		if (listener != null && map != null) {
			map.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
				
				@Override
				public void onMapLongClick(LatLng latLng) {
					LocationInfo location = LocationTransUtils.getLocationInfo(latLng);
					listener.onMapLongClick(location);
				}
			});
		}
	}

	@Override
	public void initOnMapStatusChange(final OnNewMapStatusChangeListener listener) {
		if (listener != null && map != null) {
			map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
				
				@Override
				public void onMapStatusChangeStart(MapStatus status) {
					// Only the zoom level of each status change is forwarded; centre and rotation
					// are dropped.
					listener.onMapStatusChangeStart(status.zoom);
				}
				
				@Override
				public void onMapStatusChangeFinish(MapStatus status) {
					listener.onMapStatusChangeFinish(status.zoom);
				}
				
				@Override
				public void onMapStatusChange(MapStatus status) {
					listener.onMapStatusChange(status.zoom);
				}

				@Override
				public void onMapStatusChangeStart(MapStatus status, int reason) {
					
				}
			});
		}
	}

	@Override
	public void initOnMarkerDrag(final OnNewMarkerDragListener listener) {
		if (listener != null && map != null) {
			map.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
				
				@Override
				public void onMarkerDragStart(Marker marker) {
					// Each drag event builds a new BaiduMarker around the SDK marker rather than
					// reusing the one stored under "_maker".
					listener.onMarkerDragStart(new MarkerControler(new BaiduMarker(marker, mContext)));
				}
				
				@Override
				public void onMarkerDragEnd(Marker marker) {
					listener.onMarkerDragEnd(new MarkerControler(new BaiduMarker(marker, mContext)));
				}
				
				@Override
				public void onMarkerDrag(Marker marker) {
					listener.onMarkerDrag(new MarkerControler(new BaiduMarker(marker, mContext)));
				}
			});;
		}
	}


	@Override
	public void LocationToNowPostion() {
		if (map != null)  {
			// With a cached Baidu position the map centre animates there over 300 ms; without one,
			// locating is started instead.
			if (llbaidu != null) {
				// 移动地图中心点
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(llbaidu);
				map.animateMapStatus(mapStatusUpdate, 300);
			}else {
				llbaidu = null;
				locationManager.start();;
			}
		}
	}

	@Override
	public LocationInfo getCurrentLocationInfo() {
		// Returns GCJ coordinates built from llgcj, or null before the first successful fix and
		// after any failed one.
		if (llgcj != null) {
			return new LocationInfo(llgcj.latitude, llgcj.longitude);
		}
		return null;
	}
	
	@Override
	public BaiduMap getMap() {
		return map;
	}

	@Override
	public void hideInfoWindow() {
		// Needs a bound map; there is no null check here.
		map.hideInfoWindow();
	}
	
	@Override
	public void showTrack(List<LocationInfo> locationInfos, Button switcher, SeekBar seekBar) {
		// The TrackManager singleton is kept in manager so the other track calls and onDestory can
		// reach it afterwards.
		manager = TrackManager.getIns();
		// Track points are turned into Baidu LatLng values before playback.
		manager.showTrack(mContext, map, LocationTransUtils.getBaiduLatlngs(locationInfos), switcher, seekBar);
	}

	@Override
	public void showTrack(List<LocationInfo> locationInfos, SeekBar seekBar) {
		manager = TrackManager.getIns();
		// Same as the three-argument version but with no switch button passed to the track
		// manager.
		manager.showTrack(mContext, map, LocationTransUtils.getBaiduLatlngs(locationInfos), null, seekBar);
	}
	
	@Override
	public void resetTrackView() {
		if (manager != null) {
			manager.reset();
		}
	}

	@Override
	public void startTrack() {
		if (manager != null) {
			manager.startTrack();
		}
	}

	@Override
	public void pauseTrack() {
		if (manager != null) {
			manager.pauseTrack();
		}
		
	}

	@Override
	public void reStartTrack() {
		if (manager != null) {
			manager.reStartTrack();
		}
	}

	@Override
	public void stopTrack() {
		if (manager != null) {
			manager.stopTrack();
		}
	}

	@Override
	public void continueTrackPlaying() {
		if (manager != null) {
			manager.continueTrackPlaying();
		}
	}

	@Override
	public void trackClear() {
		if (manager != null) {
			manager.clear();
		}
	}

	@Override
	public boolean isTrackPlaying() {
		// Reports false until showTrack has created the manager.
		return (manager != null && manager.isTrackPlaying());
	}
	
	@Override
	public void setTrackMoveColor(int color) {
		// Needs showTrack to have run first, since manager is used without a null check.
		manager.setMoveColor(color);
	}
	
	@Override
	public void setTrackMoveColorByResource(Context mContext, int resourceId) {
		manager.setMoveColorByResource(mContext, resourceId);
	}

	@Override
	public void initNav(Activity activity) {

	}

	@Override
	public void startNav(Activity activity, LocationInfo startPoint, LocationInfo endPoint, LocateType type) {
		// The stored context is replaced by the activity's application context, which later
		// overlay, navigation and toast calls use.
		this.mContext = activity.getApplicationContext();
		NavUtil.startNav(activity, startPoint, endPoint, type);
	}
	
	/**
	 * 跳转网页版地图
	 */
	public void startWebNavi(LocationInfo startPoint, LocationInfo endPoint) {
		// Opens browser-based Baidu navigation between the two points through the SDK.
		NaviParaOption para = new NaviParaOption()
				.startPoint(LocationTransUtils.getBaiduLatlng(startPoint))
				.endPoint(LocationTransUtils.getBaiduLatlng(endPoint));
		BaiduMapNavigation.openWebBaiduMapNavi(para, mContext);
	}
	
	public void startNavi(LocationInfo newStartLocation, LocationInfo newEndLocation) {
		NaviParaOption para = new NaviParaOption()
				.startPoint(LocationTransUtils.getBaiduLatlng(newStartLocation))
				.endPoint(LocationTransUtils.getBaiduLatlng(newEndLocation))
				.startName("起点").endName("终点");
		// When the Baidu Map app cannot navigate the exception is only printed and no fallback is
		// opened.
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, mContext);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断是否安装了某APP
	 */
	private boolean isAvilible(Context context, String packageName){
		//获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		//获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		//用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		//从pinfo中将包名字逐一取出，压入pName list中
		if(packageInfos != null){
			// Gathers every installed package name, then answers by a single contains check on the
			// collected list.
			for(int i = 0; i < packageInfos.size(); i++){
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
	}

	@Override
	public void LocationToPostion(LocationInfo info) {
		if (map != null) {
			// The target is converted to Baidu coordinates before the centre animates there over
			// 300 ms.
			LocationInfo transLocationInfo = LocationTransUtils.transLocationInfo(info, LocateType.BAIDU);
			// 移动地图中心点
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(LocationTransUtils.getBaiduLatlng(transLocationInfo));
			map.animateMapStatus(mapStatusUpdate, 300);
		}
	}

	@Override
	public void LocationToPostion(LocationInfo info, int level) {
		if (map != null) {
			// The level is clamped into the map's zoom range; for a maximum of 21, a requested 25
			// becomes 21, and the float bound is truncated by the int cast.
			if (level > map.getMaxZoomLevel()) {
				level = (int) map.getMaxZoomLevel();
			}
			if (level < map.getMinZoomLevel()) {
				level = (int) map.getMinZoomLevel();
			}
			// 移动地图中心点
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(LocationTransUtils.getBaiduLatlng(LocationTransUtils.transLocationInfo(info, LocateType.BAIDU)), level);
			map.animateMapStatus(mapStatusUpdate, 300);
		}
	}
	
	@Override
	public void searchRouteResult(Activity activity, RouteType type,
			LocationInfo start, LocationInfo end) {
		// Route display is handed to NavUtil with the controller's default coordinate type.
		NavUtil.startDirection(activity,start,end,getDefauletLocationType(),type);
	}
	
	/**
	 * 放大地图缩放比例
	 */
	@Override
	public boolean plusMap() {
		if (mapView != null || tMapView != null) {
			// Compares the zoom after one step with the maximum: at zoom 18 with maximum 21, 19 is
			// below it, so it zooms in and returns true; at 20, 21 equals the maximum, so it zooms
			// in but returns false to signal the limit.
			currentZoomLevel = map.getMapStatus().zoom + 1;
			// A fractional zoom such as 20.5 gives 21.5, which matches neither branch, so nothing
			// animates and false is returned.
			if (currentZoomLevel < maxZoomLevel) {
				map.animateMapStatus(MapStatusUpdateFactory.zoomIn(), 300);
				return true;
			} else if (currentZoomLevel == maxZoomLevel) {
				map.animateMapStatus(MapStatusUpdateFactory.zoomIn(), 300);
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 地图缩小缩放比例
	 */
	@Override
	public boolean reduceMap() {
		if (mapView != null || tMapView != null) {
			// Mirror of plusMap: at zoom 5 with minimum 3, 4 is above it and returns true; at 4, 3
			// equals the minimum, so it zooms out and returns false.
			currentZoomLevel = map.getMapStatus().zoom - 1;
			if (currentZoomLevel > minZoomLevel) {
				map.animateMapStatus(MapStatusUpdateFactory.zoomOut(), 300);
				return true;
			} else if (currentZoomLevel == minZoomLevel) {
				map.animateMapStatus(MapStatusUpdateFactory.zoomOut(), 300);
				return false;
			}
		}
		return false;
	}

	/**
	 * 切换地图图层
	 */
	@Override
	public void changeLayer() {
		// Toggles between the normal and satellite layers, keeping currentMapLayer in step with
		// the map.
		if (currentMapLayer == BaiduMap.MAP_TYPE_NORMAL) {
			map.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
			currentMapLayer = BaiduMap.MAP_TYPE_SATELLITE;
		} else {
			map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			currentMapLayer = BaiduMap.MAP_TYPE_NORMAL;
		}
	}
	
	/**
	 * 打开或关闭实时路况
	 */
	@Override
	public boolean showOrHideTrafficLayer() {
		// Flips the stored flag and returns the new state; since it starts false, the first call
		// turns traffic on and returns true.
		isshowTraffic = !isshowTraffic;
		map.setTrafficEnabled(isshowTraffic);
		return isshowTraffic;
	}
	
	/**
	 * 打开离线地图选择页面
	 */
	@Override
	public void OpenOfflinePage(Context context) {
		Intent intent = new Intent(context, OfflineMapActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 平滑移动地图
	 */
	@Override
	public void animateMapStatus(IMapStatusUpdate update) {
		// The update must be a BaiduMapStatusUpdate, otherwise the cast throws.
		map.animateMapStatus(((BaiduMapStatusUpdate)update).intstance());
	}

	@Override
	public void animateMapStatus(IMapStatusUpdate update, int durationMs) {
		map.animateMapStatus(((BaiduMapStatusUpdate)update).intstance(),durationMs);
	}
	
	/**
	 * 坐标转地址功能
	 */
	@Override
	public void reverseGeoCode(LocationInfo location,final OnNewGetGeoCoderResultListener listener) {
		// A new GeoCoder is made for each request and destroyed in its own result callback, so
		// each instance serves exactly one lookup.
		final GeoCoder geoCoder = GeoCoder.newInstance();
		// The query point is converted to Baidu coordinates before the lookup.
		LatLng circleCenter = LocationTransUtils.getBaiduLatlng(LocationTransUtils.transLocationInfo(location, LocateType.BAIDU));
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					if (listener != null) {
						listener.onGetReverseGeoCodeResult(result.getAddress(), false);
					}
				} else {
					// On failure a toast is shown and the listener receives a null address with
					// the error flag set to true.
					Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
					if (listener != null) {
						listener.onGetReverseGeoCodeResult(null, true);
					}
				}
				geoCoder.destroy();
			}
		});
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(circleCenter));
	}

	/**
	 * 地址转坐标功能
	 */
	@Override
	public void geoCode(final String city, final String address,final OnNewGetGeoCoderResultListener listener) {
		final GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// Success passes the found location with error flag false; any failure or null
				// result passes null with true.
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					if (listener != null) {
						listener.onGetGeoCodeResult(LocationTransUtils.getLocationInfo(result.getLocation()), false);
					}
				}  else {
					if (listener != null) {
						listener.onGetGeoCodeResult(null, true);
					}
				}
				geoCoder.destroy();
			}
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			}
		});
		// The lookup is sent only after the listener is set, so the result callback is in place
		// when the answer arrives.
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}

	@Override
	public LocationInfo transLocation(LocationInfo info, LocateType targetType) {
		// Delegates straight to the shared coordinate conversion utility.
		return LocationTransUtils.transLocationInfo(info, targetType);
	}

	@Override
	public List<LocationInfo> transLocation(List<LocationInfo> infos, LocateType targetType) {
		return LocationTransUtils.transLocationInfo(infos, targetType);
	}
	
	@Override
	public void setControlViewWithGetLocation(boolean defaultControlbtn) {
	}
	
	@Override
	public void clear() {
		if (map != null) {
			// Removes every overlay from the map, so wrappers returned by the add methods no
			// longer have anything shown.
			map.clear();
		}
	}
}

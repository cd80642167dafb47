/*
 * Shows one place from the intent extras (lat, lng, address) on a map with a marker and a tap
 * popup. onCreate initialises the map manager before inflating the layout, sets up the title bar
 * and map, then calls showLocation. showLocation stores the coordinates and starts LocateTask with
 * code 1. LocateTask uses locateAt and the shared fields mapView, itemOverlay and address, and
 * reports through MapHandler. Tapping a marker in MapItemOverlay fills popupButton and shows
 * popupOverlay. Pause, resume and destroy are forwarded to the map view and the manager.
 */
package com.dalroro.fun.view.service;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/** 
* 地图展示页
*/ 
public class MapActivity extends BaseActivity {
	private BMapManager mapManager = null;
	MapView mapView = null;
	View popupView;
	Button popupButton;
	/**
	 * Replaced by LocateTask each time it adds a marker; MapHandler reads its items.
	 */
	MapItemOverlay itemOverlay = null;
    PopupOverlay popupOverlay;
    /**
     * Set by MapItemOverlay when a marker is tapped.
     */
    OverlayItem selectedItem = null;
    ArrayList items= null;
	String address;
	private View rootView;
	String latitude, longitude;
	
	Handler handler = new MapHandler(this);
	
	private void setupTitleBar(View rootView) {
		createTitleTextView(getString(R.string.title_location));
		createTextButton(R.id.back, R.drawable.back_default, R.string.back);
	}
	
	
	 /**
     * 描述:在地图上标出给定位置并居中，成功返回true
     */
	final boolean locateAt(String lat, String lon ) {
		boolean result = false;
		if(!lat.equals("") && !lon.equals("")) {
			Log.w(getClass().getSimpleName(), "开始定位自己的位置"+"经度" + lat + "纬度" + lon);
			MyLocationOverlay myOverlay = new MyLocationOverlay(mapView);
			LocationData mLocData = new LocationData();
			mLocData.latitude = Float.parseFloat(lat);
			mLocData.longitude = Float.parseFloat(lon);
			mLocData.direction = (float) 2.0;
			myOverlay.setData(mLocData);
			if (mapView != null) {
				mapView.getOverlays().add(myOverlay);
				mapView.refresh();
				MapController mapController = mapView.getController();
				GeoPoint center = new GeoPoint((int) (mLocData.latitude * 1E6),
						(int) (mLocData.longitude * 1E6));
				mapController.setCenter(center);
				result = true;
			}
		} else {
			handler.sendMessage(handler.obtainMessage(0));
		}
		return result;
	}
	
	private void initMap() {
		mapView = (MapView) rootView.findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);
		// Zoom level 16 is applied before any location is shown.
		mapView.getController().setZoom(16);
		popupView = LayoutInflater.from(context).inflate(R.layout.itemmap_popup, null);
		popupButton = (Button) popupView.findViewById(R.id.items_popup_btn);
		popupButton.setOnClickListener(new MapClickListener(this));
		popupOverlay = new PopupOverlay(mapView,new MapPopupClickListener(this));
	}
	
	private AsyncTask startLocate(int task) {
		// The task code is boxed to an Integer, which LocateTask unboxes from params[0].
		return new LocateTask(this).execute(task);
	}
	
	/**
     * 描述:创建BMapManager
     * @return void
     */
    private void initBaiduSdk() {
    	mapManager = new BMapManager(MapActivity.this);
    	mapManager.init("YOUR_BAIDU_MAP_KEY", null);
    }
    
    /**
     * 描述:开始定位
     * @return void
     */
    public void showLocation(String la,String lon) {
    	latitude = la;
    	longitude = lon;
    	startLocate(1);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBaiduSdk();
		LayoutInflater inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.activity_location, null);
		setContentView(rootView);
		setupTitleBar(rootView);
		initMap();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			latitude = bundle.getString("lat");
			longitude = bundle.getString("lng");
			address = bundle.getString("address");
			showLocation(latitude,longitude);
		}
	}
	
	@Override
	public void onDestroy() {
		// The map view is destroyed before the manager. Nulling the manager makes later checks
		// skip it.
		mapView.destroy();
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}
}

/*
 * Collects app and device details for one Context, reading each value lazily on the first call to
 * its getter and caching it in a field afterwards. Platform values come from Build, the display
 * size from the Activity window, and the rest from string resources through getResource.
 * getResource substitutes a default when no Context is set or the resource is empty. Setters
 * overwrite the cached value, and setting a field to null makes its getter read the value again on
 * the next call.
 */
package com.dalroro.android.common.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dalroro.android.common.StringRes;

public class AppInfoBean {

	private String androidVersion;
	private String appSn;
	private String appid;
	private String browserKernel;
	private String builderNumber;
	private String firmwareConfiguationVersion;
	private int isTouch;
	private String kernelVersion;
	private String lastCheckTime;
	private String lastTime;
	private String mobileBrandModel;
	private String mobileResolution;
	private String publishChannel;
	private String softwareName;
	private String softwareVersion;
	private String supportNetwork;
	/**
	 * getResource and getMobileResolution read this field. It may be null, in which case
	 * resource-backed getters return their defaults and the resolution stays unset.
	 */
	private Context context;

	public AppInfoBean(Context context) {
		this.context = context;
	}

	/**
	 * Returns defaultValue when there is no Context or the string is empty; for example, an empty
	 * app_sn resource yields "1". A resource id missing from the app makes getString throw
	 * Resources.NotFoundException instead of falling back.
	 */
	private String getResource(int resId, String defaultValue) {
		String rst = null;
		if (context != null) {
			rst = context.getResources().getString(resId);
		}

		if (rst == null || rst.equals("")) {
			return defaultValue;
		}
		return rst;
	}

	public String getAndroidVersion() {

		// A null field means the value has not been read yet, so it is fetched once here and then
		// cached.
		if (this.androidVersion == null) {
			this.androidVersion = Build.VERSION.RELEASE;
		}
		return androidVersion;
	}

	public String getAppSn() {

		if (this.appSn == null) {
			this.appSn = this.getResource(StringRes.app_sn, "1");
		}
		return appSn;
	}

	/**
	 * Unlike most getters, appid, lastCheckTime and lastTime have no default and stay null until
	 * their setters are called.
	 */
	public String getAppid() {
		return appid;
	}

	public String getBrowserKernel() {
		if (this.browserKernel == null) {
			this.browserKernel = this.getResource(StringRes.browserKernel, "");

		}
		return browserKernel;
	}

	public String getBuilderNumber() {
		if (this.builderNumber == null) {
			this.builderNumber = this.getResource(StringRes.builderNumber, "");
		}
		return builderNumber;
	}

	public String getFirmwareConfiguationVersion() {
		if (this.firmwareConfiguationVersion == null) {
			this.firmwareConfiguationVersion = this.getResource(
					StringRes.firmwareConfiguationVersion, "");
		}
		return firmwareConfiguationVersion;
	}

	public int getIsTouch() {

		// Zero is treated as unset and replaced by 1, so a value of 0 given to setIsTouch never
		// comes back from this getter.
		if (isTouch == 0) {
			this.isTouch = 1;
		}
		return isTouch;
	}

	public String getKernelVersion() {
		if (this.kernelVersion == null) {
			this.kernelVersion = this.getResource(StringRes.kernelVersion, "");
		}
		return kernelVersion;
	}

	public String getLastCheckTime() {
		return lastCheckTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getMobileBrandModel() {
		if (this.mobileBrandModel == null) {
			this.mobileBrandModel = Build.MODEL;
		}
		return mobileBrandModel;
	}

	public String getMobileResolution() {

		// Only an Activity context can supply window metrics. With any other Context, or none,
		// this returns null until setMobileResolution is called. Once set, the value is not
		// recomputed even if the display or the context changes.
		if (this.mobileResolution == null && this.context != null) {
			if (this.context instanceof Activity) {
				DisplayMetrics dm = new DisplayMetrics();
				int width;
				int height;
				Activity activity = (Activity) this.context;
				activity.getWindow().getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				height = dm.heightPixels;
				width = dm.widthPixels;
				// Height comes first, so a 1080x1920 portrait screen gives "1920*1080".
				this.mobileResolution = new StringBuilder(String.valueOf(height)).append("*").append(width).toString();
			}
		}

		return mobileResolution;
	}

	public String getPublishChannel() {
		if (this.publishChannel == null) {
			this.publishChannel = this.getResource(StringRes.publishChannel,
					"www.samplevendor.example");
		}
		return publishChannel;
	}

	public String getSoftwareName() {
		if (this.softwareName == null) {
			this.softwareName = this.getResource(StringRes.app_name, "");
		}
		return softwareName;
	}

	public String getSoftwareVersion() {
		if (this.softwareVersion == null) {
			this.softwareVersion = this.getResource(
					StringRes.softwareVersion, "0.5");
		}
		return softwareVersion;
	}

	public String getSupportNetwork() {
		if (this.supportNetwork == null) {
			this.supportNetwork = this.getResource(StringRes.supportNetwork,
					"");
		}
		return supportNetwork;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setAppSn(String softSn) {
		this.appSn = softSn;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setBrowserKernel(String browserKernel) {
		this.browserKernel = browserKernel;
	}

	public void setBuilderNumber(String builderNumber) {
		this.builderNumber = builderNumber;
	}

	/**
	 * Changing the context does not refresh values the getters have already cached.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setFirmwareConfiguationVersion(String firmwareVersion) {
		this.firmwareConfiguationVersion = firmwareVersion;
	}

	public void setIsTouch(int isTouch) {
		this.isTouch = isTouch;
	}

	public void setKernelVersion(String kernelVersion) {
		this.kernelVersion = kernelVersion;
	}

	public void setLastCheckTime(String lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setMobileBrandModel(String mobileBrandModel) {
		this.mobileBrandModel = mobileBrandModel;
	}

	public void setMobileResolution(String mobileResolution) {
		this.mobileResolution = mobileResolution;
	}

	public void setPublishChannel(String publishChannel) {
		this.publishChannel = publishChannel;
	}


	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public void setSupportNetwork(String supportNetwork) {
		this.supportNetwork = supportNetwork;
	}
}

/*
 * Collects app and device information lazily. Most getters fill their field on the first call,
 * either from a string resource through getResource or from android.os.Build, and return the
 * cached value after that. Each setter overwrites a field directly, and setting it to null makes
 * the next get compute it again. The Context is used only for resource lookups and screen metrics.
 */
package com.dalroro.fun.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dalroro.fun.R;

/**
 * 应用信息
 * 
 */
public class AppInfoBean {

	/**
	 * Android版本号(android system version[android_ver])
	 */
	private String androidVersion;

	/**
	 * appid
	 */
	private String appid;
	/**
	 * 浏览器内核标识(Trident，gecka)
	 */
	private String browserKernel;

	/**
	 * 编译号
	 */
	private String builderNumber;

	/**
	 * 硬件配置版本
	 */
	private String firmwareConfiguationVersion;

	/**
	 * 是否支持多点触控
	 */
	private int isTouch;

	/**
	 * 最近一次时间
	 */
	private String lastTime;

	/**
	 * 最近一次检测时间
	 */
	private String lastCheckTime;

	/**
	 * 浏览器内核版本
	 */
	private String kernelVersion;
	/**
	 * 手机品牌型号
	 */
	private String mobileBrandModel;
	/**
	 * 手机分辩率
	 */
	private String mobileResolution;

	/**
	 * 发表渠道
	 */
	private String publishChannel;

	/**
	 * 应用序列号
	 */
	private String appSn;

	/**
	 * 软件名称
	 */
	private String softwareName;

	/**
	 * 软件版本号
	 */
	private String softwareVersion;

	/**
	 * 支持网络格式
	 */
	private String supportNetwork;

	/**
	 * Read by getResource and getMobileResolution. While it is null, the resource getters return
	 * their defaults and the resolution stays null.
	 */
	private Context context;

	public AppInfoBean(Context context) {
		this.context = context;
	}

	/**
	 * Returns def when there is no context or the resource string is empty. For example, an empty
	 * app_sn resource makes getAppSn return "1".
	 */
	private String getResource(int resId, String def) {
		String value = null;
		if (context != null) {
			value = context.getResources().getString(resId);
		}
		return value == null || value.equals("") ? def : value;
	}

	/**
	 * Cached after the first call; setAndroidVersion(null) makes the next call read
	 * Build.VERSION.RELEASE again.
	 */
	public String getAndroidVersion() {
		if (androidVersion == null) {
			androidVersion = Build.VERSION.RELEASE;
		}
		return androidVersion;
	}

	public String getAppSn() {
		if (appSn == null) {
			appSn = getResource(R.string.app_sn, "1");
		}
		return appSn;
	}

	/**
	 * Has no default and stays null until setAppid is called.
	 */
	public String getAppid() {
		return appid;
	}

	public String getBrowserKernel() {
		if (browserKernel == null) {
			browserKernel = getResource(R.string.browser_kernel, "");
		}
		return browserKernel;
	}

	public String getBuilderNumber() {
		if (builderNumber == null) {
			builderNumber = getResource(R.string.builder_number, "");
		}

		return builderNumber;
	}

	public String getFirmwareConfiguationVersion() {
		if (firmwareConfiguationVersion == null) {
			firmwareConfiguationVersion = getResource(R.string.firmware_configuation_version, "");
		}
		return firmwareConfiguationVersion;
	}

	/**
	 * Zero counts as unset, so a stored 0, including one from setIsTouch(0), becomes 1. This
	 * getter never returns 0.
	 */
	public int getIsTouch() {
		if (isTouch == 0) {
			isTouch = 1;
		}
		return isTouch;
	}

	public String getKernelVersion() {
		if (kernelVersion == null) {
			kernelVersion = getResource(R.string.kernel_version, "");
		}
		return kernelVersion;
	}

	/**
	 * lastCheckTime and lastTime have no lazy default and are filled only through their setters.
	 */
	public String getLastCheckTime() {
		return lastCheckTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getMobileBrandModel() {
		if (mobileBrandModel == null) {
			mobileBrandModel = Build.MODEL;
		}

		return mobileBrandModel;
	}

	/**
	 * Only an Activity context can reach a window and its display. With any other context, or
	 * none, the field stays null and the next call tries again.
	 */
	public String getMobileResolution() {

		if (mobileResolution == null) {

			if (context != null && context instanceof Activity) {

				DisplayMetrics metric = new DisplayMetrics();
				((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
				int height = metric.heightPixels;
				int width = metric.widthPixels;
				// Height comes first; for example, a display 1920 pixels tall and 1080 wide gives
				// "1920*1080".
				mobileResolution = height + "*" + width;
			}
		}

		return mobileResolution;
	}

	public String getPublishChannel() {
		if (publishChannel == null) {
			// The fallback is used only when there is no context or the resource is empty.
			publishChannel = getResource(R.string.publish_channel, "www.publisher.example");
		}
		return publishChannel;
	}

	public String getSoftwareName() {
		if (softwareName == null) {
			softwareName = getResource(R.string.software_name, "");
		}
		return softwareName;
	}

	public String getSoftwareVersion() {
		if (softwareVersion == null) {
			// As with the other resource getters, "0.5" is returned only when there is no context
			// or the resource is empty.
			softwareVersion = getResource(R.string.software_version, "0.5");
		}
		return softwareVersion;
	}

	public String getSupportNetwork() {
		if (supportNetwork == null) {
			supportNetwork = getResource(R.string.support_network, "");
		}
		return supportNetwork;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setAppSn(String appSn) {
		this.appSn = appSn;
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
	 * Replacing the context does not refresh values that are already cached; clear them with the
	 * setters first.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setFirmwareConfiguationVersion(String firmwareConfiguationVersion) {
		this.firmwareConfiguationVersion = firmwareConfiguationVersion;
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

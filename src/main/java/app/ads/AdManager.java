/*
 * Decides on each request whether to return the VAST ad URL from the app config, using one shared
 * AdCounter held as LiveData. getVastUrl reads the time and count since the last ad, either resets
 * the counter and returns the URL or only counts the request, then stores the counter through
 * saveCounter.
 */
package app.ads;

import com.calrinor.lazyiptvdeluxe.appconfig.model.APAds;

import app.cloud.AppConfigManager;

import androidx.lifecycle.MutableLiveData;

import app.util3.FileUtils;

public class AdManager extends MutableLiveData<AdCounter> {
	public static AdManager instance;
	
	public static AdManager getInstance() {
		if (instance == null)
			instance = new AdManager();
		return instance;
	}
	
	public static String getVastUrl() {
		APAds ads = AppConfigManager.getAds();
		if (ads != null && ads.isEnable()) {
			// With no stored counter, a fresh one at time 0 with count 0 is used, so the time rule
			// cannot fire until one request has been counted.
			AdCounter counter = getInstance().getValue();
			if (counter == null) {
				counter = new AdCounter(0, 0);
			}
			long timestamp = System.currentTimeMillis();
			long lastTimestamp = counter.getTimestamp();
			long numOpened = counter.getCount();
			
			String url = null;
			// && binds before ||, giving two triggers: more than periodMin minutes since the last
			// reset with at least one counted request, or this request reaching periodClick; e.g.
			// periodClick 3 and count 2 gives 2+1 >= 3, so the URL is returned and the count
			// restarts at 0.
			if (ads.getPeriodMin() > 0 && numOpened > 0 && (timestamp - lastTimestamp) > ads.getPeriodMin() * 60000L || ads.getPeriodClick() > 0 && (numOpened + 1) >= ads.getPeriodClick()) {
				counter.reset(timestamp);
				url = ads.getVast();
			} else {
				// don't show ad
				counter.increment();
			}
			saveCounter(counter);
			return url;
		}
		return null;
	}
	
	public static void saveCounter(AdCounter counter) {
		// LiveData allows setValue only on the main thread, so other threads go through postValue,
		// which delivers the value later.
		if (FileUtils.isMainThread()) {
			getInstance().setValue(counter);
		} else {
			getInstance().postValue(counter);
		}
	}
}

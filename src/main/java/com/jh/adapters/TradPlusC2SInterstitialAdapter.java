/*
 * Wraps a TPInterstitial as a client-side bidding interstitial adapter. startRequestAd reads
 * "appkey,pid" from adIdVals and initializes the SDK. It then either starts a fresh load or reuses
 * a holder stored in AdCache under pid + "_" + getPlatAdzCodeAdzTypeKey(). Both paths reach
 * notifyAdLoad, which turns the reported eCPM into a per-impression bid, applies the floor, sets
 * reporting flags and reports success. requestC2STimeOut parks an in-flight instance under that
 * same key so a later request can pick it up. The shared tpAdListener forwards SDK events to the
 * base-class notifications and to revenue reporting.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import bidding.BiddingPriceManager;
import adconfig.AdNetworkConfig;
import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adcore.AdCache;
import adcore.BaseC2SAdapter;
import adcore.CachedAdHolder;
import adcore.TradPlusAdManager;
import adruntime.AdRuntimeContext;
import adlog.DebugLogger;
import adutils.MainNetworkChecker;
import adutils.ReportManager;
import app.channel.PriceUtils;
import adsdk.InitListener;

import java.util.HashMap;

/**
 * Tradplus c2s插页广告
 *
 */
public class TradPlusC2SInterstitialAdapter extends BaseC2SAdapter {

	private static final String TAG = "------Tradplus C2S Inter ";
	private String mPid;
	private boolean isCacheInstance;
	private TPInterstitial tpInterstitial;
	/**
	 * Set by loadAd and never reset here; requestC2STimeOut only caches an instance when this is
	 * true.
	 */
	private boolean isStartLoad;
	/**
	 * Child network config looked up in notifyAdLoad from mPid and the child placement id; null
	 * until a load is reported.
	 */
	private AdNetworkConfig mVirIds;
	/**
	 * Stays empty unless getFloorPrice lifts the price to the floor, after which it holds that
	 * network id ("1" or "2").
	 */
	private String adNetWorkName = "";
	private String childPlacementId;//广告位id

	/**
	 * Filled by setBidPlatformId only for non-main networks that have a child config; cleared at
	 * the start of every request.
	 */
	private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

	public TradPlusC2SInterstitialAdapter(Context ctx, AdPlatformConfig adSourceConfig, AdPlatConfig adPlatConfig, AdRuntimeContext adRuntimeContext) {
		super(ctx, adSourceConfig, adPlatConfig, adRuntimeContext);
	}

	public static final int ADPLAT_C2S_ID = 284;//平台id

	@Override
	public int getMediationType() {
		return 6;
	}

	@Override
	public boolean isCacheRequest() {
		return false;
	}

	@Override
	public boolean isLoaded() {
		if (tpInterstitial != null) {
			return tpInterstitial.isReady();
		}
		return false;

	}

	@Override
	public AdNetworkConfig getAdNetworkConfig() {
		return mVirIds;
	}

	@Override
	public String getAdNetworkName() {
		return adNetWorkName;
	}

	/**
	 * 请求广告
	 */
	@Override
	public boolean startRequestAd() {
		// Clearing first keeps parameters from an earlier load out of this request's reports.
		extraReportParameter.clear();

		// ctx must be an Activity; any other Context makes this cast throw ClassCastException.
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}

		// adIdVals must hold at least two comma-separated parts, for example "abc,123" giving
		// appkey "abc" and pid "123"; fewer parts fail the request at once.
		String key = adPlatConfig.adIdVals;
		String[] keys = key.split(",");
		if (keys.length < 2) {
			return false;
		}

		String appkey = keys[0];
		final String pid = keys[1];
		log("appkey : " + appkey);
		log("pid : " + pid);

		mPid = pid;

		if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(pid)) {
			return false;
		}

		// Returning true only means init was started; the load result arrives later through
		// notifyRequestAdSuccess or notifyRequestAdFail.
		TradPlusAdManager.getInstance().initSDK(ctx, appkey, new InitListener() {
			@Override
			public void onInitSucceed(Object o) {

				if (ctx == null || ((Activity) ctx).isFinishing()) {
					return;
				}

				// Once the request has timed out, init success starts no load, so a request
				// already given up gets no late result.
				if (!isTimeOut) {
					log("onInitSucceed");
					// Built the same way as the key in requestC2STimeOut, so an instance parked by
					// a timed-out request is found here.
					String key = pid + "_" + getPlatAdzCodeAdzTypeKey();
					CachedAdHolder cache = AdCache.getTradplusAds(key);
					if (cache == null) {
						loadAd();
					} else {
						// A cached holder that has not finished loading is left in place, and no
						// new load is started for this request.
						if (cache.isLoadAds() && cache.getTpInterstitial() != null) {
							useCachedMaterial(key, cache);
						}
					}
				}
			}

			@Override
			public void onInitFail(Object o) {
				notifyRequestAdFail(-999, "init fail " + o);
			}
		});

		return true;
	}

	/**
	 * 加载广告
	 */
	private void loadAd() {
		log("start load");
		isStartLoad = true;
		tpInterstitial = new TPInterstitial(ctx, mPid);
		// Set callback
		tpInterstitial.setAdListener(tpAdListener);
		// The request time is recorded before the bid-request reports are sent and before the load
		// is triggered.
		setRotaRequestTime();
		reportChildBidRequest();
		reportUnionBidRequest();
		// Load Ad
		tpInterstitial.loadAd();
	}

	/***
	 * 使用已缓存的物料
	 */
	private void useCachedMaterial(String key, CachedAdHolder cache) {

		log("存在缓存，直接使用");
		isCacheInstance = true;
		// The holder is removed so it is reused once at most; its original start time is carried
		// over for timing.
		AdCache.removeTradplusAds(key);
		setStartRotaRequestTime(cache.getStartRotaRequestTime());
		tpInterstitial = cache.getTpInterstitial();
		// The listener is re-attached so the cached instance's later show, click and close events
		// reach this adapter.
		tpInterstitial.setAdListener(tpAdListener);
		// If the holder has no ad info, notifyAdLoad reports a failure with code -999.
		notifyAdLoad(cache.getAdInfo());
	}

	/**
	 * 展示广告
	 */
	@Override
	public void startShowAd() {
		log("startShowAd");
		// childPlacementId comes from the last notifyAdLoad, so it is null if no load was
		// reported.
		BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Readiness is checked again on the UI thread; if the ad is not ready, nothing is
				// shown and no error is raised.
				if (tpInterstitial != null && tpInterstitial.isReady()) {
					log(" showInterstitial ");
					tpInterstitial.showAd((Activity) ctx, "");
				}
			}
		});
	}

	private void log(String msg) {
		DebugLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
	}

	@Override
	public void requestC2STimeOut() {
		// 超时之后再缓存,没有加载完成也要缓存
		log("requestC2STimeOut isStartLoad " + isStartLoad + " tpInterstitial " + tpInterstitial);
		// Only an instance created by loadAd is stored; the start time goes with it so a later
		// reuse keeps the original timing.
		if (isStartLoad && tpInterstitial != null) {
			String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
			CachedAdHolder cache = new CachedAdHolder(key, tpInterstitial);
			cache.setStartRotaRequestTime(getStartRotaRequestTime());
			AdCache.putTradplusAds(key, cache);
		}
	}

	/**
	 * 清除不使用的广告缓存
	 */
	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		// Nulling the field makes isLoaded return false and stops startShowAd from touching a
		// destroyed instance.
		if (tpInterstitial != null) {
			tpInterstitial.onDestroy();
			tpInterstitial = null;
		}
	}

	public InterstitialAdListener tpAdListener = new InterstitialAdListener() {

		@Override
		public void onAdLoaded(TPAdInfo tpAdInfo) {
			log(" onAdLoaded ");
			notifyAdLoad(tpAdInfo);
		}

		@Override
		public void onAdImpression(TPAdInfo tpAdInfo) {
			log(" onAdImpression ");
			notifyShowAd();
			// The SDK eCPM is per thousand impressions, so "2.5" becomes 0.0025; an unparsable or
			// zero value falls back to getAdPrice().
			double ecpm = PriceUtils.parseDoubleOrDefault(tpAdInfo.ecpm, 0.0);
			ecpm = ecpm / 1000;
			if (ecpm > 0) {
				reportAdRevenue(tpAdInfo, ecpm);
			} else {
				reportAdRevenue(tpAdInfo, getAdPrice());
			}
		}

		@Override
		public void onAdFailed(TPAdError errorInfo) {
			String msg = " onAdLoadFailed 请求失败 code:" + errorInfo.getErrorCode() + " msg " + errorInfo.getErrorMsg();
			log(msg);
			notifyRequestAdFail(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
		}

		@Override
		public void onAdClosed(TPAdInfo tpAdInfo) {
			log(" onAdClosed ");
			notifyCloseAd();
		}

		@Override
		public void onAdClicked(TPAdInfo tpAdInfo) {
			log(" onAdClicked ");
			notifyClickAd();
		}

		@Override
		public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
			log("onAdVideoError");
			// Whether the failing source is a main network is recorded before the show error is
			// raised.
			boolean isMainNetwork = MainNetworkChecker.isTradPlusMainNetworkNames(tpAdInfo.adSourceName);
			setShowFailMainPlat(isMainNetwork);
			notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
		}

		@Override
		public void onAdVideoStart(TPAdInfo tpAdInfo) {

		}

		@Override
		public void onAdVideoEnd(TPAdInfo tpAdInfo) {

		}

	};

	/**
	 * Only network id "2" has a stored child price, looked up by its child placement id; every
	 * other id returns 0, so Math.max keeps the SDK eCPM.
	 */
	private double getChildPrice(TPAdInfo info) {
		if ("2".equalsIgnoreCase(info.adNetworkId)) {
			String adType = adzConfig.adzType;
			String childPlacementId = TradPlusAdManager.getInstance().getTpPlacementId(info, adType);
			return BiddingPriceManager.getInstance().getChildPrice(childPlacementId, mPid);
		} else {
			return 0;
		}
	}

	/**
	 * 广告填充
	 */
	private void notifyAdLoad(TPAdInfo adInfo) {
		// A null info counts as a failed load with code -999.
		if (adInfo == null) {
			notifyRequestAdFail(-999, "");
			return;
		}
		log(" onAdLoaded adSourceName " + adInfo.adSourceName + " adSourceId " + adInfo.adSourceId + " ecpm " + adInfo.ecpm + " isBiddingNetwork " + adInfo.isBiddingNetwork);
		String adType = adzConfig.adzType;
		childPlacementId = TradPlusAdManager.getInstance().getTpPlacementId(adInfo, adType);
		mVirIds = BiddingPriceManager.getInstance().getChildConfig(mPid, childPlacementId);
		// For example, eCPM "1.2" with child price 1.5 gives max 1.5, then 0.0015; if that is at
		// or below floorPrice, getFloorPrice may raise it.
		double ecpm = PriceUtils.parseDoubleOrDefault(adInfo.ecpm, 0.d);
		double childPrice = getChildPrice(adInfo);
		ecpm = Math.max(ecpm, childPrice);
		ecpm = ecpm / 1000;
		if (ecpm <= floorPrice) {
			ecpm = getFloorPrice(adInfo.adNetworkId, ecpm);
		}

		setBidPlatformId(adInfo.adSourceName);//回传竞胜日志

		notifyRequestAdSuccess(ecpm);
		reportUnionBidRequestSuccess(ecpm);
	}

	/**
	 * 获取广告底价
	 */
	private double getFloorPrice(String adPlatId, double ecpm) {
		// Only network ids "1" and "2" are lifted to floorPrice and reported as filled values;
		// other networks keep their price even below the floor.
		if (!"2".equalsIgnoreCase(adPlatId) && !"1".equalsIgnoreCase(adPlatId)) {
			return ecpm;
		}
		reportFilledValueEvent(adPlatId, childPlacementId, ecpm);
		adNetWorkName = adPlatId;
		ecpm = floorPrice;
		return ecpm;
	}

	private void setBidPlatformId(String adSourceName) {
		// Main networks turn general data reporting on; other networks turn it off and report
		// bidding only when mVirIds.bidding is 1.
		if (MainNetworkChecker.isTradPlusMainNetworkNames(adSourceName)) {
			canReportData = true;
		} else {
			canReportData = false;
			if (mVirIds == null) {
				canReportBidding = false;
			} else {
				if (mVirIds.bidding == 1) {
					canReportBidding = true;
				} else {
					canReportBidding = false;
				}

				extraReportParameter.put("platformId", mVirIds.platformId);
				extraReportParameter.put("adzPlat", mVirIds.adzPlat);
				extraReportParameter.put("adIdVals", mVirIds.virId);
				extraReportParameter.put("isSubPlat", 6);
				extraReportParameter.put("pPlatId", adPlatConfig.platId);
			}
		}
	}

	@Override
	public HashMap<String, Object> getExtraReportParameter() {
		return extraReportParameter;
	}

	/**
	 * True only while a holder is cached for this adapter and still loading; the lookup uses mPid
	 * from the last startRequestAd, while keys[1] is only checked for being non-empty.
	 */
	@Override
	public boolean isRequestingC2SInstanceAds() {
		log("isRequestingC2SInstanceAds");
		String key = adPlatConfig.adIdVals;
		String[] keys = key.split(",");
		if (keys.length < 2) {
			return false;
		}
		String pid = keys[1];
		log("pid : " + pid);
		if (TextUtils.isEmpty(pid)) {
			return false;
		}
		CachedAdHolder holder = AdCache.getTradplusAds(this.mPid + "_" + getPlatAdzCodeAdzTypeKey());//场景广告缓存
		if (holder == null) {
			return false;
		}
		return !holder.isLoadAds();
	}
	/**
	 * 上报广告驱动价格
	 */
	public void reportAdRevenue(TPAdInfo tpAdInfo, double price) {
		// Only a positive price is reported. The value is scaled by 1,000,000 before formatting,
		// so 0.0025 becomes 2500. Main networks report with flag 1. Other sources, except one
		// named "Max", report under their child placement id. The union report is always sent.
		if (tpAdInfo != null) {
			if (price > 0) {
				String adSourceName = tpAdInfo.adSourceName;

				ReportManager.PurchaseReport reportData = new ReportManager.PurchaseReport(price, adPlatConfig.platId, adzConfig.adzCode, adSourceName);
				reportData.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
				reportData.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
				reportData.setSecond_price_max(getMaxSecondPrice());
				reportData.setSecond_price_backup(getMaxSecondPriceBackUp());
				ReportManager.getInstance().reportTradplusAppPurchase(reportData);

				String advPrice = PriceUtils.formatNumber(price * 1000000);

				if (MainNetworkChecker.isTradPlusMainNetworkNames(adSourceName)) {
					reportAdvPrice(advPrice, 1);
				} else {
					if (!TextUtils.equals(adSourceName, "Max")) {
						String adType = adzConfig.adzType;
						String adid = TradPlusAdManager.getInstance().getTpPlacementId(tpAdInfo, adType);
						BiddingPriceManager.getInstance().reportPrice(adid, advPrice, mPid);
					}
				}
				reportUnionAdvPrice(advPrice);
			}
		}
	}
}

/*
 * Adapts a BannerAd to server-to-server bidding. preLoadBid builds a BidRequest with a bidding
 * token for the placement in adIdVals. onBidResult stores the returned bid, whose id becomes
 * requestId and unlocks startRequestAd to load a banner for that id. The ready view is kept in
 * cacheView and added to the root layout on the UI thread by startShowAd. receiveBidResult reports
 * win or loss with the bid's notice URLs, and onFinishClearCache removes and destroys the banner.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.core.MaticooAds;
import com.zmaticoo.sdk.base.common.MaticooIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adcore.BannerAdapterBase;
import adcore.ZMaticooSdkManager;
import adruntime.BannerAdRuntimeContext;
import adlog.DebugLogger;
import bidding.BidRequest;
import bidding.BidResult;
import app.channel.ErrorReporter;

import java.util.Map;

/**
 * Zmaticoo (zmaticoo s2s，banner广告)
 *
 */
public class ZMaticooS2SBannerAdapter extends BannerAdapterBase {

	private static final String TAG = "------ZMaticoo S2S Banner ";
	public static final int ADPLAT_S2S_ID = 256;
	/**
	 * View given by onBannerAdReady; it is shown by startShowAd and removed in onFinishClearCache.
	 */
	private View cacheView = null;
	/**
	 * Limits show-failure reporting to the first failure for this adapter instance.
	 */
	private boolean isReportShowError = false;

	/**
	 * Bid id from onBidResult; startRequestAd refuses to load while it is empty.
	 */
	private String requestId;
	private String placementId;

	public ZMaticooS2SBannerAdapter(ViewGroup viewGroup, Context context, AdPlatformConfig adSourceConfig, AdPlatConfig adPlatConfig, BannerAdRuntimeContext bannerAdRuntimeContext) {
		super(viewGroup, context, adSourceConfig, adPlatConfig, bannerAdRuntimeContext);
	}

	@Override
	public boolean startRequestAd() {

		// An empty requestId means no bid result has arrived yet, so nothing is loaded.
		if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
			return false;
		}

		log("startRequestAd ");
		loadBanner(placementId);

		return true;
	}

	/**
	 * 加载
	 */
	private void loadBanner(String pid) {
		// With auto refresh off, each call loads a single banner.
		final BannerAdOptions bannerAdOptions = new BannerAdOptions.Builder(pid)
				.setAutoRefresh(false).build();

		mBannerAd = new BannerAd(ctx, bannerAdOptions);
		mBannerAd.setAdListener(mBannerAdListener);
		// The bid id from onBidResult is passed to loadAd.
		mBannerAd.loadAd(requestId);
	}

	/**
	 * 展示
	 */
	@Override
	public void startShowAd() {
		log(" startShowAd ");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (cacheView != null) {
					showBannerView(cacheView);
				}
			}
		});
	}

	/**
	 * 回传广告竞胜方
	 */
	@Override
	public void receiveBidResult(boolean isWin, double winPrice, String loseReason, Map<String, Object> extraInfo) {
		super.receiveBidResult(isWin, winPrice, loseReason, extraInfo);
		// super always runs first; without a bid result there are no notice URLs, so no winner
		// notice is sent.
		if (resultBidder == null) {
			return;
		}
		notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), winPrice, loseReason);
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache ");
		// Resources are released only when the ad, root view and cached view all exist; otherwise
		// nothing is cleared.
		if (mBannerAd != null) {
			if (rootView != null) {
				if (cacheView != null) {
					rootView.removeView(cacheView);
					mBannerAd.destroy();
					mBannerAd = null;
					cacheView = null;
				}
			}
		}
	}

	private BannerAd mBannerAd;

	private void showBannerView(View bannerAdView) {
		try {
			// A View can have only one parent, so adding it while still attached would throw
			// IllegalStateException.
			if (bannerAdView.getParent() != null) {
				((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
			}
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			addAdView(bannerAdView, layoutParams);
		} catch (Exception e) {
			log("showBannerView Exception " + e.getMessage());
			ErrorReporter.report(new Throwable("show zmaticoo banner error " + e.toString()));
		}
	}

	private BannerAdListener mBannerAdListener = new BannerAdListener() {

		@Override
		public void onBannerAdReady(MaticooIds ids, View view) {
			// A ready callback with a null view is treated as a load failure with code -999.
			if (view != null) {
				cacheView = view;
				log("onBannerAdReady ");
				notifyRequestAdSuccess();
			} else {
				log("onBannerAdFailed ");
				notifyRequestAdFail(-999, "view is null");
			}
		}

		@Override
		public void onBannerAdFailed(MaticooIds ids, ComponentError componentError) {
			String errorMsg = "";
			if (componentError != null) {
				errorMsg = "errcode: " + componentError.getErrorCode() + " errMsg: " + componentError.getMessage();
			}
			log("onBannerAdFailed " + errorMsg);
			// A null error is reported as code -999 with the message "error is null".
			notifyRequestAdFail(componentError == null ? -999 : componentError.getErrorCode(), componentError == null ? "error is null" : componentError.getMessage());
		}

		@Override
		public void onBannerAdClicked(MaticooIds ids) {
			log("onBannerAdClicked ");
			notifyClickAd();
		}

		@Override
		public void onBannerAdClosed(MaticooIds ids) {
		}

		@Override
		public void onBannerAdShow(MaticooIds ids) {
			log("onBannerAdShow ");
			notifyShowAd();
		}

		@Override
		public void onBannerAdShowFailed(MaticooIds ids, ComponentError componentError) {
			log("onBannerAdShowFailed ");
			if (isReportShowError) {
				return;
			}
			isReportShowError = true;
			notifyShowAdError(componentError.getErrorCode(), componentError.getMessage());
		}
	};

	private void log(String msg) {
		DebugLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
	}

	private BidResult resultBidder;

	@Override
	public void onBidResult(BidResult result) {
		log(" onBidResult");
		resultBidder = result;
		// The bid id becomes requestId for the next startRequestAd, and the bid price is passed on
		// to the base class.
		requestId = resultBidder.getBidId();
		notifyBidPrice(resultBidder.getPrice());
	}

	@Override
	public BidRequest preLoadBid() {
		log(" preLoadBid:" + adPlatConfig.adIdVals);

		String key = adPlatConfig.adIdVals;
		String[] keys = key.split(",");
		if (keys.length < 2) {
			return null;
		}

		String appid = keys[0];
		// Before the SDK is initialized, this call only starts init and returns null, so this
		// round sends no bid.
		if (!ZMaticooSdkManager.getInstance().isInit()) {
			ZMaticooSdkManager.getInstance().initSDK(ctx, appid, null);
			return null;
		}

		placementId = keys[1];
		long timeStamp = System.currentTimeMillis();
		// The token is bound to the placement and timestamp, and the same timestamp is sent in the
		// request.
		String token = MaticooAds.getBiddingToken(placementId, timeStamp);
		BidRequest request = new BidRequest()
				.setAppId(appid)
				.setPlacementId(placementId)
				.setPlatId("163")
				.setAdzTag(adPlatConfig.platId + "")
				.setToken(token)
				.setTimestamp(timeStamp)
				.setzKey(adzConfig.adzCode)
				.setAdzType(adzConfig.adzType);
		return request;
	}
}

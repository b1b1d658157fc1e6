package adcore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adruntime.BannerAdRuntimeContext;

/**
 * Base of the banner adapters: a banner is shown in rootView.
 */
public abstract class BannerAdapterBase extends AdAdapterBase {
    protected ViewGroup rootView;

    public BannerAdapterBase(ViewGroup rootView, Context ctx, AdPlatformConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdRuntimeContext runtimeContext) {
        super(ctx, adzConfig, adPlatConfig, runtimeContext);
        this.rootView = rootView;
    }

    public void addAdView(View adView) {
        addAdView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Puts the banner into rootView in place of what it held. */
    public void addAdView(View adView, ViewGroup.LayoutParams params) {
        rootView.removeAllViews();
        rootView.addView(adView, params);
    }
}

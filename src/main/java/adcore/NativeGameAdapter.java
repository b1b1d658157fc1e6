package adcore;

import android.content.Context;
import android.widget.RelativeLayout;

import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adruntime.NativeGameAdRuntimeContext;
import adview.NativeGameAdContainer;

/**
 * Base of the native game ad adapters: the ad is rendered into rootView within a size limit.
 */
public abstract class NativeGameAdapter extends AdAdapterBase {
    protected RelativeLayout rootView;

    public NativeGameAdapter(RelativeLayout rootView, Context ctx, AdPlatformConfig adzConfig, AdPlatConfig adPlatConfig, NativeGameAdRuntimeContext runtimeContext) {
        super(ctx, adzConfig, adPlatConfig, runtimeContext);
        this.rootView = rootView;
    }

    public abstract void startShowAd(NativeGameAdContainer.NativeGameAdLimitSize limitSize);
}

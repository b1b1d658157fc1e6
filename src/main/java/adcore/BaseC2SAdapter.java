/*
 * Adds nothing to AdAdapterBase except a public constructor that passes the context, configs and
 * runtime context straight to the base.
 */
package adcore;

import android.content.Context;

import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adruntime.AdRuntimeContext;

/**
 * Base of the interstitial adapters.
 */
public abstract class BaseC2SAdapter extends AdAdapterBase {

    public BaseC2SAdapter(Context ctx, AdPlatformConfig adzConfig, AdPlatConfig adPlatConfig, AdRuntimeContext runtimeContext) {
        super(ctx, adzConfig, adPlatConfig, runtimeContext);
    }
}

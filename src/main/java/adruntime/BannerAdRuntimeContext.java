package adruntime;

/**
 * The runtime context of a banner adapter.
 */
public interface BannerAdRuntimeContext extends AdRuntimeContext {
}

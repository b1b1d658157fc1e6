package adruntime;

/**
 * The runtime context of a native game ad adapter.
 */
public interface NativeGameAdRuntimeContext extends AdRuntimeContext {
}

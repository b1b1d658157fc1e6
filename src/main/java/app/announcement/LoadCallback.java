/*
 * Asynchronous result contract: onSuccess carries the result, and onFailed carries a code and
 * message.
 */
package app.announcement;

public interface LoadCallback<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);

}

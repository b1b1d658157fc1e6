/*
 * Sends encrypted form POST requests through the shared Volley queue and turns encrypted responses
 * into Gson-parsed NetResultBean objects. send joins host and api into the URL and serializes the
 * request object to JSON. The JSON is encrypted into an ENCODE_DATA form field, with an optional
 * extra key field, and queued as a NetRequest that never retries. The response listener
 * AES-decrypts the body, parses it into the requested type, and calls onSuccess only for codes
 * 200, 0 or 0000. Other codes and transport errors go to onFailed.
 */
package app.announcement;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.announcement.net.ErrorCode;
import com.common.common.announcement.net.NetResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.channel.AesUtil;
import app.channel.DebugSwitch;
import app.channel.Encryptor;
import appbase.AppContext;
import codec.StringDecoder;

public class NetUtil {
    private static final String encodedTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static String tag;
    static {
        tag = "NetUtil";
    }

    /**
     * StringRequest whose form body is the supplied map, with one attempt of at most 10 seconds.
     */
    public static class NetRequest extends StringRequest {

        private HashMap<String, String> params;

        public NetRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            int DEFAULT_TIMEOUT_MS = 10000; //超时时间
            int DEFAULT_MAX_RETRIES = 0; //最大重发次数
            float DEFAULT_BACKOFF_MULT = 1f;
            // With zero retries, a timeout or network error reaches the error listener after the
            // single attempt.
            setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));
        }

        @Override
        public boolean useFrameworkEncryption() {
            return true;
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            // Falls back to StringRequest's own params only for a null map. createRequest always
            // supplies one built by buildParams.
            if (this.params != null) {
                return this.params;
            }
            return super.getParams();
        }

        @Override
        public String getBizName() {
            return HostConstants.ANNOUNCEMENT.getBizName();
        }
    }

    private static String concat(String a, String b) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(a);
        stringBuilder.append(b);
        return stringBuilder.toString();
    }

    public static void log(String msg) {
        logMessage(msg);
    }

    /**
     * Adds keyName=verKey only when both are non-empty, then stores the encrypted payload under
     * ENCODE_DATA. A keyName of ENCODE_DATA would be overwritten by the payload. Example:
     * AnnouncementNetUtil passes two empty strings, so the map holds the single ENCODE_DATA entry.
     */
    private static HashMap<String, String> buildEncodedParams(String str, String verKey, String keyName) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(verKey) && !TextUtils.isEmpty(keyName)) {
            params.put(keyName, verKey);
        }
        params.put("ENCODE_DATA", Encryptor.encrypt(str));
        logMessage(params.toString());
        return params;
    }

    /**
     * 创建网络请求
     */
    private static <T extends NetResultBean> NetRequest createRequest(Object reqData, String host, String api, int method, Type classOfT, String verKey, String keyName, LoadCallback<T> callback) {
        // host and api are joined exactly as given, so a slash must come from one of them.
        String url = concat(host, api);
        return new NetRequest(method, url, buildParams(false, reqData, verKey, keyName), createResponseListener(classOfT, callback, url), createErrorListener(callback, url));
    }

    private static RequestQueue getRequestQueue() {
        // Every request goes to the one queue VolleySingleton keeps for the application context.
        return VolleySingleton.getInstance(AppContext.getContext()).getRequestQueue();
    }

    private static void addToQueue(NetRequest request) {
        getRequestQueue().add(request);
    }

    private static void logMessage(String msg) {
        DebugSwitch.log("COM-AnnouncementProvider", tag + "-" + msg);
    }

    /**
     * createRequest passes false, so for send the payload is just the Gson JSON of reqData.
     */
    private static HashMap<String, String> buildParams(boolean isGroupChatData, Object reqData, String verKey, String keyName) {
        String str = new Gson().toJson(reqData);
        logMessage("getParams---str:" + str);
        // With true, a flat JSON object becomes key=value pairs joined by '&'; for example
        // {"a":"1","b":"2"} gives a=1&b=2. Any '&' in the JSON is rejected because it would split
        // a value.
        if (isGroupChatData) {
            if (str.contains("&")) {
                throw new IllegalArgumentException("请求测试不能包含&字符");
            }
            StringBuffer stringBuffer = new StringBuffer();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> dataMap = new Gson().fromJson(str, type);
            for (String key : dataMap.keySet()) {
                String value = dataMap.get(key);
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(value);
                stringBuffer.append("&");
            }
            str = stringBuffer.toString();
            if (!str.isEmpty()) {
                // Drops the final '&' left by the loop; an empty map leaves an empty string.
                if (str.endsWith("&")) {
                    str = str.substring(0, str.length() - 1);
                }
            }
        }
        logMessage("" + str);
        return buildEncodedParams(str, verKey, keyName);
    }

    private static <T extends NetResultBean> Response.ErrorListener createErrorListener(final LoadCallback<T> callback, String url) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The callback always gets the fixed NET_ERR pair, whatever caused the
                // VolleyError; the URL and error text go only to the debug log.
                if (callback != null) {
                    callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                }
                if (volleyError != null) {
                    log("" + url);
                    log("" + volleyError.toString());
                }
            }
        };
    }

    private static <T extends NetResultBean> Response.Listener<String> createResponseListener(final Type classOfT, final LoadCallback<T> callback, final String url) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String encryptedResponse) {
                log(" 出参response:" + encryptedResponse);
                // Decodes the key on every response and decrypts the whole body before anything is
                // parsed.
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                String res = AesUtil.decrypt(encryptedResponse, key, "0000000000000000");
                log("" + url);
                log("" + res);

                if (callback != null) {
                    // An empty decrypt result is reported as SERVER_ERR without parsing.
                    if (TextUtils.isEmpty(res)) {
                        callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    } else {
                        T resultBean = new Gson().fromJson(res, classOfT);
                        // Codes are compared as the strings 200, 0 and 0000. For example, a body
                        // with code "0" succeeds, while code "500" fails with the server's own
                        // code and msg.
                        if (resultBean != null && (
                                "200".equals(resultBean.getCode())
                                        || "0".equals(resultBean.getCode())
                                        || "0000".equals(resultBean.getCode()))) {
                            callback.onSuccess(resultBean);
                        } else if (resultBean != null) {
                            callback.onFailed(resultBean.getCode(), resultBean.getMsg());
                        } else {
                            callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                        }
                    }
                }
            }
        };
    }

    /**
     * Always a POST; the callback fires from the listeners built in createRequest.
     */
    public static <T extends NetResultBean> void send(Object reqData, String host, String api, Type classOfT, String verKey, String keyName, LoadCallback<T> callback) {
        addToQueue(createRequest(reqData, host, api, Request.Method.POST, classOfT, verKey, keyName, callback));
    }
}

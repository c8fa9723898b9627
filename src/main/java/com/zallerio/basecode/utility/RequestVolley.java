package com.zallerio.basecode.utility;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zallerio.basecode.interfaceCallback.CallbackResponse;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Fetches a feed through Volley and hands the answer, or the error, back to the caller with the
 * request's tag and refresh flag.
 */
public class RequestVolley {
    private final CallbackResponse callbackResponse;
    private final UtilityClass utilityClass;

    public RequestVolley(CallbackResponse callbackResponse, UtilityClass utilityClass) {
        this.callbackResponse = callbackResponse;
        this.utilityClass = utilityClass;
    }

    /**
     * The response reaches onNetworkResponse(body, false, tag, isRefresh); a failure reaches
     * onNetworkResponse(error text, true, tag, isRefresh).
     */
    public void getDataFromServer(String url, final String tag, final boolean isRefresh) {
        // Volley delivers both listeners on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> callbackResponse.onNetworkResponse(response, false, tag, isRefresh),
                error -> callbackResponse.onNetworkResponse(String.valueOf(error), true, tag, isRefresh)) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are read when the request is sent, not when it is built.
                return utilityClass.getHeaderUrl();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // JSON is UTF-8 unless the server names another charset.
                String body = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                // The cache entry follows the response's cache headers, so Volley may answer a
                // later request for the same url from its cache.
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // The same tag is queued with the request and handed back to the callback, so the caller
        // can tell its requests apart.
        AppController.getInstance().addToRequestQueue(stringRequest, tag);
    }
}

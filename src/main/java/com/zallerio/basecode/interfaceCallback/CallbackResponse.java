/*
 * Receives a response string with error, request-type and refresh values.
 */
package com.zallerio.basecode.interfaceCallback;

public interface CallbackResponse {
    void onNetworkResponse(String response, boolean isError, String requestType, boolean isRefresh);
}

/*
 * Subclasses supply onSuccess and onError; send hands the object to RequestManager and returns at
 * once, and one of the two callbacks runs later.
 */
package com.torravio.api;

/**
 * One call of the backend: posts params (the request's fields) to ServerConfig.baseUrl + url and
 * answers on the main thread with onSuccess, or onError(-2, ...) when the network fails and
 * onError(status, message) when the backend refuses.
 */
public abstract class ApiRequest<T> {

    public static final int NO_NETWORK = -2;

    final String url;
    final Object params;
    final Class<T> responseClass;
    /** Whether a network failure may be answered with this request's last good answer. */
    final boolean useCache;
    /**
     * Read when the worker thread builds the body, so setHeader must be called before send.
     */
    byte[] header;

    public ApiRequest(String url, Object params, Class responseClass, boolean useCache) {
        this.url = url;
        this.params = params;
        // It is handed to JSON.parseObject to build the T passed to onSuccess.
        this.responseClass = responseClass;
        this.useCache = useCache;
    }

    /** Bytes of an image that go with the request, for "system/header". */
    public void setHeader(byte[] header) {
        this.header = header;
    }

    public void send() {
        RequestManager.execute(this);
    }

    public abstract void onSuccess(T response);

    public abstract void onError(int errCode, String errMsg);
}

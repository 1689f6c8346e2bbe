/*
 * Callback that WebServiceHandler invokes with each answer's full body as text.
 */
package com.selroto.webservice;

/**
 * Receives a request's answer. WebServiceHandler calls it on its worker thread, so a caller that
 * touches views hops to the UI thread itself.
 */
public interface WebServiceListener {
    void onResponse(String response);
}

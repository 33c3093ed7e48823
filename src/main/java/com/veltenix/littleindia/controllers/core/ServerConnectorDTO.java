/*
 * Holds the target URL and the form pairs for one ServerTask request; both must be set before the
 * task runs, since ServerTask iterates the map in the background and opens the URL.
 */
package com.veltenix.littleindia.controllers.core;

import java.util.Map;

/**
 * What ServerTask sends: the URL and the name/value pairs of the form.
 */
public class ServerConnectorDTO {
    private String urlToConnect;
    /**
     * The map's iteration order decides the order of pairs in the posted body.
     */
    private Map<String, String> dataListNameValuePair;

    public String getUrlToConnect() {
        return urlToConnect;
    }

    public void setUrlToConnect(String urlToConnect) {
        this.urlToConnect = urlToConnect;
    }

    public Map<String, String> getDataListNameValuePair() {
        return dataListNameValuePair;
    }

    public void setDataListNameValuePair(Map<String, String> dataListNameValuePair) {
        this.dataListNameValuePair = dataListNameValuePair;
    }
}

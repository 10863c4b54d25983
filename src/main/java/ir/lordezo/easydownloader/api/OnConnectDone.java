/*
 * Listener that ApiConnection notifies; every onFailure call there passes null.
 */
package ir.lordezo.easydownloader.api;

import ir.lordezo.easydownloader.model.ServerResponse;

public interface OnConnectDone {
    void onSuccess(ServerResponse response);
    void onFailure(ServerResponse response);
}

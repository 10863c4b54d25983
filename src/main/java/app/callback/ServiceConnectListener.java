/*
 * On success, casts the response to ServiceModel, appends its services to the Service fragment's
 * shared list and asks that fragment's adapter to redraw; failures are ignored.
 */
package app.callback;

import ir.lordezo.easydownloader.api.OnConnectDone;
import ir.lordezo.easydownloader.fragment.Service;
import ir.lordezo.easydownloader.model.ServerResponse;
import ir.lordezo.easydownloader.model.ServiceModel;

public class ServiceConnectListener implements OnConnectDone {

    public final Service service;

    public ServiceConnectListener(Service service) {
        this.service = service;
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {
        // Nothing is cleared first, so each successful call adds to whatever earlier calls added.
        service.services.addAll(((ServiceModel) serverResponse).getServices());
        service.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ServerResponse serverResponse) {
    }
}

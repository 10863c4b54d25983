/*
 * On success, appends the response's plans to the Plan screen's list and redraws its whole
 * adapter; a failure does nothing. Because plans are appended, a second success adds them again.
 */
package n.a.a.d.callback;

import ir.lordezo.easydownloader.activity.Plan;
import ir.lordezo.easydownloader.api.OnConnectDone;
import ir.lordezo.easydownloader.model.PlanModel;
import ir.lordezo.easydownloader.model.ServerResponse;

public class PlanCallback implements OnConnectDone
{
    public final Plan planActivity;

    public PlanCallback(Plan planActivity)
    {
        this.planActivity = planActivity;
    }

    @Override
    public void onFailure(ServerResponse response)
    {

    }

    @Override
    public void onSuccess(ServerResponse response)
    {
        PlanModel model = (PlanModel) response;
        planActivity.planList.addAll(model.getPlans());
        planActivity.adapter.notifyDataSetChanged();
    }
}

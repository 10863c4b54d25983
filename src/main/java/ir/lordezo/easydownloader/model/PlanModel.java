/*
 * Server reply carrying the list of plans. Each Data item holds a plan's title, price, days count
 * and url, exposed through plain getters with no conversion.
 */
package ir.lordezo.easydownloader.model;

import java.util.List;

/**
 * Reply listing the plans shown by the Plan screen.
 */
public class PlanModel extends ServerResponse {

    public List<Data> plans;

    public List<Data> getPlans() {
        return plans;
    }

    public static class Data {

        public String title;
        public long price;
        public int days;
        public String url;

        public String getTitle() {
            return title;
        }

        public long getPrice() {
            return price;
        }

        public int getDays() {
            return days;
        }

        public String getUrl() {
            return url;
        }
    }
}

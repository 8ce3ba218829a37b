/*
 * Data holder for the activity list that IActivityApi returns; each entry carries id, title, icon
 * and url strings.
 */
package com.sankuai.erp.retail.admin.business.cps.bean;

import java.util.ArrayList;

/**
 * 活动列表bean
 */
public class ActivityBean {
    /**
     * Stays null until it is set; nothing here creates an empty list.
     */
    private ArrayList<ActivityItem> activities;

    public ActivityBean() {
    }

    public ArrayList<ActivityItem> getActivities() {
        return activities;
    }

    public void setActivities(ArrayList<ActivityItem> activities) {
        this.activities = activities;
    }


    /**
     * This is a non-static inner class, so code that creates one directly needs an enclosing
     * ActivityBean instance.
     */
    public class ActivityItem {

        private String id;
        private String title;
        private String icon;
        private String url;

        /**
         * Every field starts as an empty string, so an item whose fields are never set returns ""
         * rather than null from its getters.
         */
        public ActivityItem() {
            id = "";
            title = "";
            icon = "";
            url = "";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

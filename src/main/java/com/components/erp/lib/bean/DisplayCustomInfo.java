/*
 * Holds five display strings about a bound point of interest and its category title, each read and
 * written through a plain getter and setter.
 */
package com.components.erp.lib.bean;

public class DisplayCustomInfo {

    /**
     * All fields start as null, and the setters store whatever they are given, including null or
     * empty strings, without any checks.
     */
    private String bindPoiName;
    private String bindPoiTitle;
    private String bindPoiCategory;
    private String bindPoiAddress;
    private String poiCategoryTitle;

    public String getBindPoiName() {
        return bindPoiName;
    }

    public void setBindPoiName(String bindPoiName) {
        this.bindPoiName = bindPoiName;
    }

    public String getBindPoiTitle() {
        return bindPoiTitle;
    }

    public void setBindPoiTitle(String bindPoiTitle) {
        this.bindPoiTitle = bindPoiTitle;
    }

    public String getBindPoiCategory() {
        return bindPoiCategory;
    }

    public void setBindPoiCategory(String bindPoiCategory) {
        this.bindPoiCategory = bindPoiCategory;
    }

    public String getBindPoiAddress() {
        return bindPoiAddress;
    }

    public void setBindPoiAddress(String bindPoiAddress) {
        this.bindPoiAddress = bindPoiAddress;
    }

    public String getPoiCategoryTitle() {
        return poiCategoryTitle;
    }

    public void setPoiCategoryTitle(String poiCategoryTitle) {
        this.poiCategoryTitle = poiCategoryTitle;
    }
}

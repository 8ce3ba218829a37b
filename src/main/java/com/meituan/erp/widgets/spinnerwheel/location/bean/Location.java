package com.meituan.erp.widgets.spinnerwheel.location.bean;

/**
 * A province/city/district choice. Made from names it only names a place (a picker's default);
 * made by the picker it also carries the picked district as {@link #getArea()}.
 */
public class Location {
    private final String province;
    private final String city;
    private final String district;
    private Area area;

    public Location(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public Location(Area province, Area city, Area district) {
        // All three areas must be non-null, since their names are read here.
        this(province.getName(), city.getName(), district.getName());
        this.area = district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The picked district, or null for a location made from names. */
    public Area getArea() {
        return area;
    }

    /** "province/city/district", the form the screens show and parse back. */
    @Override
    public String toString() {
        // E.g. province "P", city "C", district "D" gives "P/C/D"; a null part prints as "null".
        return province + "/" + city + "/" + district;
    }
}

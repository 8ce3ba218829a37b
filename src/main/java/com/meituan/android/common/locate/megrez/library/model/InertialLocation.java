/*
 * Holds one location sample: latitude, longitude, height, cep, heading, speed, motion type, floor,
 * floor status and an error flag with its reason code. Sentinel defaults mark fields that have not
 * been set: heading -1000, floor -1000, motion type -1 and floor status FLOOR_STATUS_UNKNOWN,
 * which the hasValid* methods test by exact equality. The heading is kept in the Megrez convention
 * and is converted to and from a GPS bearing through Utils.
 */
package com.meituan.android.common.locate.megrez.library.model;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.utils.Utils;

public class InertialLocation {
    public static final int MOTION_TYPE_Motionless = 0; //静止
    public static final int MOTION_TYPE_Person = 1; //走
    public static final int MOTION_TYPE_Vehicle = 2; //骑车
    public static final int MOTION_TYPE_Default = 3;
    public static final int MOTION_TYPE_Falldown = 4; // 跌倒
    public static final int MOTION_TYPE_INVALID = -1;

    public static final int ERROR_CODE_NONE = 0;  //当前无错误
    /**
     * Error codes go into exceptionReason; ERROR_CODE_NONE matches the int default of that field.
     */
    public static final int ERROR_CODE_CPP_FAILED_WHEN_SEND_NATIVE = 1;

    public static final int FLOOR_STATUS_UPSTAIRS = 1; //上楼中
    public static final int FLOOR_STATUS_DOWNSTAIRS = -1; //下楼中
    public static final int FLOOR_STATUS_ARRIVE = 0; //未在行走中，就是指楼层数无变化
    public static final int FLOOR_STATUS_UNKNOWN = -2; //未知，就是指没有打开气压计时的状态

    //是否发生错误
    private boolean isExceptionHappend;
    //错误原因
    private int exceptionReason;

    /**
     * Stays unknown until setFloorStatus is called; FloorRecogEngine.appendFloorInfo sets both
     * this field and floor.
     */
    private int mFloorStatus = FLOOR_STATUS_UNKNOWN;
    /**
     * hasValidHeading compares against this value exactly, so any heading set to exactly -1000
     * also reads as invalid.
     */
    private static final double DEFAULT_INVALID_HEADING_VALUE = -1000;

    private double latitude;
    private double longtitude;
    private double height;
    private double cep;
    private double heading = DEFAULT_INVALID_HEADING_VALUE;
    /**
     * -1000 is the same value FloorRecogEngine.getFloorNum returns when it has no floor.
     */
    private int floor = -1000;
    private int motionType = MOTION_TYPE_INVALID;
    private double speed = 0.0;

    /**
     * The altitude argument is stored in height; motionType, floor and floor status keep their
     * defaults.
     */
    public InertialLocation(double latitude, double longtitude, double altitude, double cep, double heading, double speed) {
        this.latitude = latitude;
        this.longtitude = longtitude;
        this.cep = cep;
        this.height = altitude;
        this.heading = heading;
        this.speed = speed;
    }

    /**
     * Coordinates stay 0 here, so hasValidCoords returns false until both latitude and longitude
     * are set.
     */
    public InertialLocation() {}

    public InertialLocation(Location result, double inertialHeadingFromGpsBearing, double cep, double speed) {
        // The heading argument is stored as given, without the bearing conversion that
        // setInertHeadingFromGpsBearing applies; note that cep and heading swap places in the
        // delegated call.
        this(result.getLatitude(),result.getLongitude(),result.getAltitude(),cep,inertialHeadingFromGpsBearing, speed);
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Returns the same field as getHeight.
     */
    public double getAltitude() {
        return height;
    }

    public double setAltitude() {
        return height;
    }

    public void setCep(double cep) {
        this.cep = cep;
    }

    /**
     * 将gps的bearing转换为惯导的heading。
     *
     * @param bearing
     */
    public void setInertHeadingFromGpsBearing(double bearing){
        // The bearing is cast to float before conversion, so the stored heading has only float
        // precision.
        double inertialHeadingFromGpsBearing = Utils.convertBearing2MegrezHeading((float) bearing);
        heading = inertialHeadingFromGpsBearing;
    }

    public boolean hasValidHeading() {
        return heading != DEFAULT_INVALID_HEADING_VALUE;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public boolean hasValidMotionType(){
        return motionType != MOTION_TYPE_INVALID;
    }

    /**注意！这个方法只是判断val不零，实际上应该进行的判断是，这个是否在合理的范围内*/
    public boolean hasValidCoords(){
        return (latitude != 0 && longtitude != 0);
    }

    public float getBearing() {
        // Converts the heading without checking the -1000 sentinel, so callers should check
        // hasValidHeading first.
        return Utils.convertMegrezHeading2Bearing((float) heading);
    }

    public int getMotionType() {
        return motionType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public double getHeight() {
        return height;
    }

    public double getCep() {
        return cep;
    }

    public double getHeading() {
        return heading;
    }

    public boolean isExceptionHappend() {
        return isExceptionHappend;
    }

    public void setExceptionHappend(boolean exceptionHappend) {
        isExceptionHappend = exceptionHappend;
    }

    public int getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(int exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getFloorStatus() {
        return mFloorStatus;
    }

    public void setFloorStatus(int floorStatus) {
        mFloorStatus = floorStatus;
    }

    @Override
    public String toString() {
        // Lists every field, including the sentinel values, for logging.
        return "InertialLocation{" +
                "isExceptionHappend=" + isExceptionHappend +
                ", exceptionReason=" + exceptionReason +
                ", mFloorStatus=" + mFloorStatus +
                ", floor=" + floor +
                ", latitude=" + latitude +
                ", longtitude=" + longtitude +
                ", height=" + height +
                ", cep=" + cep +
                ", heading=" + heading +
                ", motionType=" + motionType +
                ", speed=" + speed +
                '}';
    }
}

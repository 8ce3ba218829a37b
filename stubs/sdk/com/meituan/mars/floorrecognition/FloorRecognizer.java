// Stand-in for the floor-recognition SDK: it recognises no floor (-1000, status unknown -2).
package com.meituan.mars.floorrecognition;

/**
 * Tells the floor from a series of barometric altitudes.
 */
public final class FloorRecognizer {
    private static final FloorRecognizer INSTANCE = new FloorRecognizer();

    public static FloorRecognizer getInstance() {
        return INSTANCE;
    }

    public FloorRecognizer setMode(int mode) {
        return this;
    }

    public FloorRecognizer setBuildingId(int buildingId) {
        return this;
    }

    public void setStrategy(int strategy) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void addAltitude(float altitude, long time) {
    }

    public int getFloor() {
        return -1000;
    }

    public int getFloorStatus() {
        return -2;
    }

    public void reset() {
    }
}

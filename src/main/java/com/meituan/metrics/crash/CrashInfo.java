package com.meituan.metrics.crash;

/**
 * One crash record as kept in the tb_crash table of the cache database.
 */
public class CrashInfo {
    private String log;
    /**
     * Random per record; NetReporter deletes the record by it, so it must be unique.
     */
    private String guid;
    /**
     * CrashWriter does not set activity, network or uuid, so they stay null in its records.
     */
    private String activity;
    private String version;
    /**
     * Starts empty rather than null, so a crash without a tag is logged as [].
     */
    private String option = "";
    /**
     * Wall-clock milliseconds since the epoch, as CrashWriter sets it.
     */
    private long timestamp;
    private String channel;
    /**
     * CrashWriter leaves this at 0.
     */
    private long city;
    private String os;
    private String network;
    private String uuid;

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The tag the crash was reported with; empty by default.
     */
    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getCity() {
        return city;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

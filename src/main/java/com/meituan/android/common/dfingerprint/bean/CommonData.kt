/*
 * Holds one flat record of device and app readings as strings and maps each one to a fixed JSON
 * key through Gson's @SerializedName. Every property starts as "", so a reading that is never set
 * still serializes as an empty string rather than being left out. On reading JSON, Gson builds the
 * object through the no-argument constructor, so a key missing from the input keeps its ""
 * default. The JSON key names, not the Kotlin property names, are the wire format.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName

/**
 * Has no methods or logic: callers set properties one by one and pass the object to Gson as a
 * whole.
 */
class CommonData {
    /**
     * The annotation string fixes the JSON key. Renaming the Kotlin property leaves the output
     * unchanged, but editing this string changes what consumers receive.
     */
    @SerializedName("androidApp10")
    var androidApp10 = ""

    @SerializedName("androidAppCnt")
    var androidAppCnt = ""

    @SerializedName("androidSysApp10")
    var androidSysApp10 = ""

    /**
     * The property is camelCase while the key stays "app_dection" with its spelling. Other code
     * that reads the JSON must use the key, not the property name.
     */
    @SerializedName("app_dection")
    var appDection = ""

    @SerializedName("appVersion")
    var appVersion = ""

    @SerializedName("availableSD")
    var availableSD = ""

    @SerializedName("baseStation")
    var baseStation = ""

    @SerializedName("battery")
    var battery = ""

    @SerializedName("brand")
    var brand = ""

    @SerializedName("coordinates")
    var coordinates = ""

    @SerializedName("cpu_core")
    var cpuCore = ""

    @SerializedName("cpuABI")
    var cpuABI = ""

    @SerializedName("cpufreq")
    var cpufreq = ""

    @SerializedName("cpuUsage")
    var cpuUsage = ""

    @SerializedName("currentWifi")
    var currentWifi = ""

    @SerializedName("dataActivity")
    var dataActivity = ""

    @SerializedName("dataState")
    var dataState = ""

    @SerializedName("displayRom")
    var displayRom = ""

    @SerializedName("dpi")
    var dpi = ""

    @SerializedName("existQemu")
    var existQemu = ""

    @SerializedName("sdkVersion")
    var sdkVersion = ""

    @SerializedName("fingerprint")
    var fingerprint = ""

    @SerializedName("firstlaunchtime")
    var firstlaunchtime = ""

    @SerializedName("gps_location")
    var gpsLocation = ""

    @SerializedName("gss")
    var gss = ""

    @SerializedName("gss2")
    var gss2 = ""

    @SerializedName("gvb")
    var gvb = ""

    @SerializedName("IMEI")
    var IMEI = ""

    @SerializedName("IMSI")
    var IMSI = ""

    @SerializedName("installtime")
    var installtime = ""

    @SerializedName("ip")
    var ip = ""

    /**
     * From here on the String type is written out; earlier properties infer the same String type
     * from "".
     */
    @SerializedName("kernel_version")
    var kernelVersion: String = ""

    @SerializedName("lightSensor")
    var lightSensor: String = ""

    @SerializedName("localizers")
    var localizers: String = ""

    @SerializedName("mno")
    var mno: String = ""

    @SerializedName("model")
    var model: String = ""

    @SerializedName("music_hash")
    var musicHash: String = ""

    @SerializedName("networkType")
    var networkType: String = ""

    @SerializedName("photo_hash")
    var photoHash: String = ""

    @SerializedName("platform")
    var platform: String = ""

    @SerializedName("prop")
    var prop: String = ""

    @SerializedName("resolution")
    var resolution: String = ""

    @SerializedName("roam")
    var roam: String = ""

    /**
     * The key is "rooted" while the property is root, so a search for either name finds only one
     * side.
     */
    @SerializedName("rooted")
    var root: String = ""

    @SerializedName("serial")
    var serial: String = ""

    @SerializedName("sim_mobile")
    var simMobile: String = ""

    @SerializedName("simSerialNumber")
    var simSerialNumber: String = ""

    @SerializedName("startupTime")
    var startupTime: String = ""

    @SerializedName("systemVolume")
    var systemVolume: String = ""

    @SerializedName("timestamp")
    var timestamp: String = ""

    @SerializedName("totalSD")
    var totalSD: String = ""

    @SerializedName("version")
    var version: String = ""

    @SerializedName("wifiList")
    var wifiList: String = ""

    @SerializedName("wifiMacAddress")
    var wifiMacAddress: String = ""

    /**
     * The key "is_emu" is a snake_case name that differs from the property isEmu.
     */
    @SerializedName("is_emu")
    var isEmu: String = ""

    @SerializedName("isProxy")
    var isProxy: String = ""

    @SerializedName("brightness")
    var brightness: String = ""

    /**
     * A short key maps to a longer property here and for "t" below. The serialized output shows
     * only "ls" and "t".
     */
    @SerializedName("ls")
    var locationStatus: String = ""

    @SerializedName("t")
    var deviceTemperature: String = ""

    @SerializedName("stgyspitep")
    var stgyspitep: String = ""

    @SerializedName("rom")
    var rom: String = ""

    @SerializedName("ui_counts")
    var uiCounts: String = ""

    @SerializedName("sigc")
    var sigc: String = ""

    @SerializedName("sandbox")
    var sandbox: String = ""

    @SerializedName("hook")
    var hook: String = ""

    @SerializedName("loader")
    var loader: String = ""

    @SerializedName("debug")
    var debug: String = ""

    @SerializedName("secure")
    var secure: String = ""

    @SerializedName("nfc")
    var nfc: String = ""

    @SerializedName("voltage")
    var voltage: String = ""

    @SerializedName("wifi")
    var wifi: String = ""

    /**
     * The key "isVPN" differs from the property vpn, so the JSON carries "isVPN".
     */
    @SerializedName("isVPN")
    var vpn: String = ""

    @SerializedName("temp")
    var temp: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("id")
    var id: String = ""

    @SerializedName("region")
    var region: String = ""

    @SerializedName("suc")
    var suc: String = ""

    @SerializedName("sus")
    var sus: String = ""

    @SerializedName("telephony")
    var telephony: String = ""

    @SerializedName("usb_access")
    var usbAccess: String = ""

    @SerializedName("debuggable")
    var debuggable: String = ""

    @SerializedName("existPipe")
    var existPipe: String = ""

    /**
     * The property name already matches its key. The annotation still pins "bluetooth_le", so
     * renaming the property to camelCase would not change the JSON.
     */
    @SerializedName("bluetooth_le")
    var bluetooth_le: String = ""

    @SerializedName("language")
    var language: String = ""

}

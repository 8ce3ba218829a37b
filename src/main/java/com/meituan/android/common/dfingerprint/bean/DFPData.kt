/*
 * Holds the parameters of a device-fingerprint request as a flat set of string properties that
 * Gson writes to or reads from JSON. Each property's @SerializedName fixes its JSON key, so a
 * Kotlin property can be renamed without changing the JSON, while editing an annotation changes
 * the key. Every property starts as an empty string, so one left unset is still written as an
 * empty value instead of being dropped as a null would be.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName

/**
 * 参数数据封装类
 */
class DFPData {
    /**
     * Keys are spelled exactly as given, mixing snake_case and camelCase; the JSON depends on
     * these spellings, not on the property names.
     */
    @SerializedName("acc_info")
    var accInfo: String = ""

    @SerializedName("acc_status")
    var accStatus: String = ""

    @SerializedName("account")
    var account: String = ""

    @SerializedName("amname")
    var amname: String = ""

    @SerializedName("amvendor")
    var amvendor: String = ""

    @SerializedName("appCache")
    var appCache: String = ""

    @SerializedName("availableMemory")
    var availableMemory: String = ""

    @SerializedName("availableSystem")
    var availableSystem: String = ""

    /**
     * The short key bc maps to batteryChange only through this annotation.
     */
    @SerializedName("bc")
    var batteryChange: String = ""

    @SerializedName("bluetooth")
    var bluetooth: String = ""

    @SerializedName("board")
    var board: String = ""

    @SerializedName("bootloader")
    var bootloader: String = ""

    @SerializedName("device")
    var device: String = ""

    @SerializedName("graname")
    var graname: String = ""

    @SerializedName("gravendor")
    var gravendor: String = ""

    @SerializedName("gvri")
    var gvri: String = ""

    @SerializedName("hardware")
    var hardware: String = ""

    @SerializedName("hostname")
    var hostname: String = ""

    /**
     * The key and property differ in word order, so JSON lookups must use isSupportBluetooth.
     */
    @SerializedName("isSupportBluetooth")
    var isBluetoothSupport: String = ""

    @SerializedName("manufacturer")
    var manufacturer: String = ""

    @SerializedName("misc")
    var misc: String = ""

    @SerializedName("nearbyBaseStation")
    var nearbyBaseStation: String = ""

    @SerializedName("networkCountryIso")
    var networkCountryIso: String = ""

    @SerializedName("packageName")
    var packageName: String = ""

    @SerializedName("phoneType")
    var phoneType: String = ""

    @SerializedName("product")
    var product: String = ""

    @SerializedName("psuc")
    var psuc: String = ""

    @SerializedName("radio")
    var radio: String = ""

    @SerializedName("sensorList")
    var sensorList: String = ""

    @SerializedName("simCountryIso")
    var simCountryIso: String = ""

    @SerializedName("tags")
    var tags: String = ""

    @SerializedName("timeZone")
    var timeZone: String = ""

    @SerializedName("totalMemory")
    var totalMemory: String = ""

    @SerializedName("totalSystem")
    var totalSystem: String = ""

    @SerializedName("uevent")
    var uevent: String = ""

    @SerializedName("user")
    var user: String = ""

    @SerializedName("userAgent")
    var userAgent: String = ""

    @SerializedName("voiceMailNumber")
    var voiceMailNumber: String = ""
}

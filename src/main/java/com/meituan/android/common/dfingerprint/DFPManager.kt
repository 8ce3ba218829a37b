/*
 * Builds a device-fingerprint payload and either returns it as an encoded string or uploads it,
 * reusing a locally stored fingerprint id while it is still valid. collectInfo takes the JSON from
 * DfpInfoCollector and adds provider values, extra entries and the stored id. getDfpData
 * compresses that JSON, encrypts it when a cipher is set, and Base64-encodes it behind a version
 * prefix. getDfpID and dfpUpload pass it to refresh, which encrypts it and sends it through the
 * reporter built in init. Work is queued on executors from Jarvis.b(), so callers get results
 * through callbacks rather than return values.
 */
package com.meituan.android.common.dfingerprint

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.meituan.android.common.dfingerprint.bean.ReqeustBody
import com.meituan.android.common.dfingerprint.collection.utils.EncStore
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils
import com.meituan.android.common.dfingerprint.impl.DFPParser
import com.meituan.android.common.dfingerprint.impl.DFPReporter
import com.meituan.android.common.dfingerprint.impl.DfpInfoCollector
import com.meituan.android.common.dfingerprint.interfaces.IAdditionalEnvCheck
import com.meituan.android.common.dfingerprint.interfaces.ICypher
import com.meituan.android.common.dfingerprint.interfaces.IDFP
import com.meituan.android.common.dfingerprint.network.ContentType
import com.meituan.android.common.dfingerprint.utils.ZipUtil
import com.sankuai.android.jarvis.Jarvis
import okhttp3.Interceptor

class DFPManager(context: Context, private val callback: DFPIdCallBack, private val provider: DFPInfoProvider, val envChecker: IAdditionalEnvCheck, private val interceptor: Interceptor) : IDFP {
    val context: Context
    /**
     * Starts null and must be assigned from outside. Without it, getDfpData returns compressed but
     * unencrypted data and refresh sends nothing.
     */
    var cipher: ICypher? = null
    private val reporter: DFPReporter
    var additionalInfo: Map<String, String>? = null
    var mtgVersion = ""
    /**
     * Runs getDfpData on a Jarvis executor. The "unknown" sentinel becomes onFailed(-1, ...), and
     * any other string goes to onSuccess unchanged.
     */
    fun getDfpDataAsync(callback: DFPDataCallBack) {
        Jarvis.b().execute(object : Runnable {
            override fun run() {
                val data = getDfpData()
                if (data == "unknown") {
                    callback.onFailed(-1, "internal error")
                } else {
                    callback.onSuccess(data)
                }
            }
        })
    }

    override fun getDfpData(): String {
        val dfpInfo = collectInfo()
        var zipData = ZipUtil.compress(dfpInfo.toByteArray())
        // Fails with "unknown" when compression yields null, an empty array, or bytes identical to
        // the uncompressed input.
        if (zipData == null || zipData.contentEquals(dfpInfo.toByteArray()) || zipData.isEmpty()) {
            return "unknown"
        }
        if(cipher != null) {
            zipData = cipher!!.encrypt(zipData)
        }
        return if (zipData != null) {
            // Base64.DEFAULT wraps its output every 76 characters. Stripping "\n" leaves a
            // single-line string after the fixed prefix.
            val dfpData = "dfp_1.4.0.0_" + StringUtils.returnEmptyIfNull(Base64.encodeToString(zipData, Base64.DEFAULT)).replace("\n", "")
            dfpData
        } else {
            "unknown"
        }
    }

    /**
     * Returns false only when no executor is available. True means the task was queued, not that
     * an id was obtained.
     */
    override fun getDfpID(force: Boolean): Boolean {
        val jar = Jarvis.b() ?: return false
        jar.execute(
            object : Runnable {
                override fun run() {
                    val store = EncStore.getInstance(this@DFPManager)
                    // A fresh collection and upload happens when the store is missing, outdated or
                    // forced. Otherwise the stored id is reported, or -100 is returned when that
                    // id is null or its expire time is negative.
                    if (store == null || store.isOutDate || force) {
                        // Collects with force set but without additionalInfo. Passing
                        // additionalInfo is the only difference from dfpUpload.
                        val dfpInfo = collectInfo(true)
                        refresh(dfpInfo)
                    } else {
                        val dfpId = store.dfp
                        val expireTime = store.expireTime
                        if (dfpId == null || expireTime < 0) {
                            callback.onFailed(-100, "enc store is not valid")
                        } else {
                            callback.onSuccess(dfpId, expireTime, "get dfp from local store")
                        }
                    }
                }
            })
        return true
    }

    fun isOutDate(): Boolean {
        val store = EncStore.getInstance(this)
        // A missing store counts as outdated.
        return store == null || store.isOutDate
    }

    /**
     * Uploads the collected device info together with the additional info,
     * unless a valid dfp is already stored locally and the upload is not forced.
     */
    override fun dfpUpload(force: Boolean): Boolean {
        val jar = Jarvis.b() ?: return false
        jar.execute(object : Runnable {
            override fun run() {
                val store = EncStore.getInstance(this@DFPManager)
                if (store == null || store.isOutDate || force) {
                    // additionalInfo is read when the task runs, so an assignment made before the
                    // executor picks it up is included.
                    val dfpInfo = collectInfo(true, additionalInfo)
                    refresh(dfpInfo)
                } else {
                    val dfpId = store.dfp
                    val expireTime = store.expireTime
                    if (dfpId == null || expireTime < 0) {
                        callback.onFailed(-100, "enc store is not valid")
                    } else {
                        callback.onSuccess(dfpId, expireTime, "get dfp from local store")
                    }
                }
            }
        })
        return true
    }

    /**
     * Returns "" when the collector yields null or the text is not a JSON object, for example when
     * asJsonObject throws. Keys are written in order: fixed provider keys, then extraInfo, then
     * localdfpid. Because addProperty replaces an existing member, an extra entry named "ch"
     * overwrites the channel, and the stored id overrides any extra "localdfpid".
     */
    private fun collectInfo(force: Boolean = false, extraInfo: Map<String, String>? = null): String {
        val collector = DfpInfoCollector(this)
        val device: String? = collector.collect(envChecker, force)
        if (device != null) {
            try {
                val json = JsonParser().parse(device).asJsonObject
                json.addProperty("dtk_token", StringUtils.returnEmptyIfNull(provider.pushToken))
                json.addProperty("business", StringUtils.returnEmptyIfNull(provider.business()))
                json.addProperty("dpid", StringUtils.returnEmptyIfNull(provider.dpid()))
                json.addProperty("magic", StringUtils.returnEmptyIfNull(provider.magicNumber))
                json.addProperty("ch", StringUtils.returnEmptyIfNull(provider.channel))
                json.addProperty("df_uuid", StringUtils.returnEmptyIfNull(provider.UUID))
                json.addProperty("source", StringUtils.returnEmptyIfNull(provider.source()))
                json.addProperty("optional", StringUtils.returnEmptyIfNull(provider.optional()))
                extraInfo?.let{
                    for(key in it.keys) {
                        json.addProperty(key, StringUtils.returnEmptyIfNull(it.get(key)))
                    }
                }
                // localdfpid is added only when a store instance exists. A null stored dfp becomes
                // "".
                val store = EncStore.getInstance(this)
                if (store != null) {
                    json.addProperty("localdfpid", StringUtils.returnEmptyIfNull(store.dfp))
                }
                return json.toString()
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }

    /**
     * Encrypts the device info and reports it asynchronously; nothing is sent without a cipher.
     * The returned value is read before the report has finished.
     */
    private fun refresh(deviceInfo: String): Boolean {
        var ret = false
        val jar = Jarvis.b() ?: return false
        jar.execute(object : Runnable {
            override fun run() {
                try {
                    if (cipher != null) {
                        val zipData = if(cipher == null) deviceInfo.toByteArray() else cipher!!.encrypt(deviceInfo.toByteArray())
                        // The whole JSON string is encrypted directly here, without the
                        // compression step that getDfpData uses.
                        var base64Str = Base64.encodeToString(zipData, Base64.DEFAULT)
                        base64Str = base64Str.replace("\n", "")
                        // The request body pairs the single-line Base64 text with mtgVersion and
                        // is serialized to JSON by Gson.
                        val body = ReqeustBody(base64Str, mtgVersion)
                        val jsonBody = Gson().toJson(body)
                        ret = reporter.report(jsonBody, ContentType.application_json)
                    }
                } catch (e: Exception) {

                }
            }
        })
        return ret
    }

    init {
        // Only the application context is kept on the manager.
        this.context = context.applicationContext
        // The reporter is built once here and reused by every refresh. Its response parser
        // receives the same callback the manager uses.
        this.reporter = DFPReporter.Builder().addInterceptor(interceptor).addResponseParser(DFPParser(context, callback)).build()
    }
}

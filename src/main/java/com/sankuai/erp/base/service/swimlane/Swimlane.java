/*
 * Holds one swimlane: a JSON object of host entries plus feature and author strings.
 * SwimlaneManager stores the hosts as JSON text and joins feature and author into the label of the
 * current lane.
 */
package com.sankuai.erp.base.service.swimlane;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class Swimlane {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * applySwimlane refuses a lane whose hosts is null; otherwise the object is saved as text and
     * later parsed into a map from host name to lane host.
     */
    private JsonObject hosts;
    private String feature;
    private String author;

    public Swimlane() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c5bbde64c4e7cb7e296d90750bdc5d8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c5bbde64c4e7cb7e296d90750bdc5d8", new Class[0], Void.TYPE);
        }
    }

    public JsonObject getHosts() {
        return hosts;
    }

    public void setHosts(JsonObject hosts) {
        this.hosts = hosts;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

}

package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CipsStorageTest {

    @Test
    public void valueReadsBackAfterItsMapIsEvictedAndFromANewInstance() {
        Application app = RuntimeEnvironment.getApplication();
        d store = d.a(app, "sec_dfp_settings", 2);
        store.a("dfp_id", "id-1");
        store.a("dfp_exp_time", 42L);
        // The file path of this store; ShadowMMKV counts opens under the same path.
        String path = PathUtils.mmkvFile(new ConfigKey("sec_dfp_settings", new StorageConfig(false, true)));

        // Two maps of 700 KB pass the 1 MB limit (the sandbox reports no free memory), so opening
        // a third one evicts the smallest maps first: ours.
        char[] big = new char[700_000];
        Arrays.fill(big, 'x');
        d.a(app, "big1", 2).a("v", new String(big));
        d.a(app, "big2", 2).a("v", new String(big));
        d.a(app, "big3", 2).b("v", "");

        // Read through the first instance after the eviction; it must still return the value.
        assertEquals("id-1", store.b("dfp_id", (String) null));
        // ShadowMMKV counts one per native open of a path, so 2 means the file was opened a second
        // time and its map rebuilt from disk.
        assertEquals(2, (int) ShadowMMKV.OPENS.get(path));
        assertEquals(42L, d.a(app, "sec_dfp_settings", 2).b("dfp_exp_time", -1L));
        store.a("dfp_id");
        // After the removal a new instance must fall back to the default, so the removal reached
        // the file.
        assertEquals("gone", d.a(app, "sec_dfp_settings", 2).b("dfp_id", "gone"));
    }
}

package com.sankuai.erp.base.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sankuai.erp.component.imageloader.ImageLoader;
import com.sankuai.erp.component.imageloader.MTImageLoader;
import com.sankuai.erp.component.imageloader.TransformationUtils;
import com.sankuai.erp.retail.admin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private static boolean circleShown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && Color.alpha(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0)) == 0;
    }

    @Test
    public void loaderShowsAResourceImageThroughTheAppsGlideModule() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(ImageLoader.with(activity));
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        MTImageLoader.with(activity).transform(TransformationUtils.createCircleCrop())
                .load("resource://" + R.mipmap.ic_launcher).placeholder(R.mipmap.notification_icon).build().into(view);
        // the loaded image is cropped to a circle: its corner is transparent, the placeholder's is not
        for (int i = 0; i < 300 && !circleShown(view); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(view.getDrawable()), circleShown(view));
    }
}

// Stand-in for the web container SDK's loading-view listener (OnLoadingListener): the page supplies its own loading views.
package com.sankuai.meituan.android.knb.listener;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Views a web page shows while it loads; null for the container's own.
 */
public interface g {
    /** The loading view. */
    View a(LayoutInflater inflater);

    /** The image of the loading view. */
    ImageView a();

    /** The animation of that image. */
    AnimationDrawable b();
}

// Stand-in for the React Native runtime (com.facebook.react 0.54): the application-wide JavaScript context.
package com.facebook.react.bridge;

import android.content.Context;

/**
 * The context modules are built with.
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}

package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Vungle SDK: the view a native ad's media plays in. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}

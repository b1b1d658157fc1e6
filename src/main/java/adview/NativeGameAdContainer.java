/*
 * Renders a NativeGameAdView into a given root. The set parts go into a vertical column inside the
 * ad's layout, that layout and a close label go into a FrameLayout, and the frame is added to
 * rootView. The frame is kept so destroy can take it off its parent later. A tap on the close
 * label calls the listener's close, and getClickView supplies the views that count as clicks.
 */
package adview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A native game ad: image, title, text and action stacked in the ad's layout, a close button on
 * top at its location (1 to 9, placed as on a computer's number pad: 7 to 9 top,
 * 1 to 3 bottom), sized to the limit and centred in the root view.
 */
public class NativeGameAdContainer {
    private final NativeGameAdView adView;
    private View shownView;

    private NativeGameAdContainer(NativeGameAdView adView) {
        this.adView = adView;
    }

    /**
     * Both values go straight into LayoutParams, so they are pixels or the MATCH_PARENT and
     * WRAP_CONTENT constants.
     */
    public static class NativeGameAdLimitSize {
        public final int width;
        public final int height;

        public NativeGameAdLimitSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public interface NativeGameAdRenderListener {
        void onRenderSuccess(NativeGameAdView natGameAdView);

        void close();

        void onRenderFailure();
    }

    public void render(Activity activity, NativeGameAdLimitSize limitSize, final NativeGameAdRenderListener listener, ViewGroup rootView) {
        NativeGameAdView v = adView;
        // A null layout, a null title view or an empty title fails before any view is touched.
        if (v.nativeAdLayout == null || v.titleView == null || TextUtils.isEmpty(v.titleView.getText())) {
            listener.onRenderFailure();
            return;
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Parts are stacked in this fixed order, image first, and null parts are skipped.
        for (View part : new View[]{v.imageView, v.titleView, v.descView, v.actionView}) {
            if (part != null) {
                column.addView(part);
            }
        }
        v.nativeAdLayout.addView(column);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(v.nativeAdLayout);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.close();
            }
        });
        int location = v.closeButtonLocation;
        // Example: location 8 gives TOP and floorMod(7, 3) = 1, CENTER_HORIZONTAL, so top centre.
        // The unset value 0 gives BOTTOM and floorMod(-1, 3) = 2, END, so bottom right. floorMod
        // keeps the index in 0 to 2 for any int.
        int vertical = location >= 7 ? Gravity.TOP : location >= 4 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        int horizontal = new int[]{Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END}[Math.floorMod(location - 1, 3)];
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, vertical | horizontal));
        // Without a limit the frame wraps its content; with one it gets exactly the limit's width
        // and height.
        int width = limitSize != null ? limitSize.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = limitSize != null ? limitSize.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.addView(frame, new ViewGroup.LayoutParams(width, height));
        // Stored only after the frame is attached, so destroy does nothing if it is called before
        // render or after a failed render.
        shownView = frame;
        listener.onRenderSuccess(v);
    }

    public void destroy() {
        // The frame is removed from whatever parent holds it at that moment; a second call finds
        // no parent and does nothing.
        if (shownView != null && shownView.getParent() != null) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
    }

    public static class NativeGameAdView {
        private ViewGroup nativeAdLayout;
        private View imageView;
        private int closeButtonLocation;
        private TextView titleView;
        private TextView descView;
        private View actionView;

        public NativeGameAdView setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public NativeGameAdView setImageView(View imageView) {
            this.imageView = imageView;
            return this;
        }

        public NativeGameAdView setCloseButtonLocation(int closeButtonLocation) {
            this.closeButtonLocation = closeButtonLocation;
            return this;
        }

        public NativeGameAdView setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

        public NativeGameAdView setDescView(TextView descView) {
            this.descView = descView;
            return this;
        }

        public NativeGameAdView setActionView(View actionView) {
            this.actionView = actionView;
            return this;
        }

        public NativeGameAdContainer build() {
            return new NativeGameAdContainer(this);
        }

        /** The views a tap on counts as a click: the image and the action. */
        public List<View> getClickView() {
            List<View> views = new ArrayList<>();
            if (imageView != null) {
                views.add(imageView);
            }
            if (actionView != null) {
                views.add(actionView);
            }
            return views;
        }
    }
}

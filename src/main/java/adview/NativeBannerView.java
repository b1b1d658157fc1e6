/*
 * Builds a native banner in one render call. The builder's fields decide which views go into a
 * horizontal row, the row is added to the ad's layout, and that layout becomes a child of this
 * view. render checks the layout and title first and reports the outcome to the listener on the
 * calling thread. Because the constructor is private, these views come only from
 * NativeBannerViewBuilder.build.
 */
package adview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A native ad as a banner: its media, title, text and button in a row inside the ad's own layout.
 * Render type 1 shows the given media view, 0 the image at the media URL; media layout type 2
 * puts the media after the text.
 */
public class NativeBannerView extends FrameLayout {
    private final NativeBannerViewBuilder builder;

    public interface RenderListener {
        void onRenderSuccess(NativeBannerView nativeBannerView);

        void onRenderFail(String errMsg);
    }

    private NativeBannerView(Context context, NativeBannerViewBuilder builder) {
        super(context);
        this.builder = builder;
    }

    /**
     * Call once per view: a second call would add the layout again while this view is already its
     * parent, which Android rejects with IllegalStateException.
     */
    public void render(RenderListener listener) {
        NativeBannerViewBuilder b = builder;
        // A missing layout or an empty title fails at once and builds nothing; the desc, media and
        // button are optional.
        if (b.nativeAdLayout == null || TextUtils.isEmpty(b.title)) {
            listener.onRenderFail("no layout or title");
            return;
        }
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        View media = b.mediaView;
        // Only type 0 with a URL swaps in an ImageView. Type 0 without a URL falls back to
        // mediaView, and any other type uses mediaView, which may be null.
        if (b.renderType == 0 && !TextUtils.isEmpty(b.mediaUrl)) {
            ImageView image = new ImageView(context);
            image.setImageURI(Uri.parse(b.mediaUrl));
            media = image;
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(context, b.title));
        if (!TextUtils.isEmpty(b.desc)) {
            texts.addView(text(context, b.desc));
        }
        // The text column has width 0 and weight 1, so it fills whatever space the media and
        // button leave.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (media != null) {
            // A size of 0 or less means wrap content; e.g. mediaW 120 and mediaH 0 give a view 120
            // pixels wide at its natural height.
            int w = b.mediaW > 0 ? b.mediaW : ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = b.mediaH > 0 ? b.mediaH : ViewGroup.LayoutParams.WRAP_CONTENT;
            // The texts sit at index 0, so index 1 places the media after them for layout type 2,
            // and any other type puts it first. The button is added last, so it always ends the
            // row.
            row.addView(media, b.mediaLayoutType == 2 ? 1 : 0, new LinearLayout.LayoutParams(w, h));
        }
        if (!TextUtils.isEmpty(b.ctaText)) {
            Button cta = new Button(context);
            cta.setText(b.ctaText);
            row.addView(cta);
        }
        b.nativeAdLayout.addView(row);
        addView(b.nativeAdLayout);
        listener.onRenderSuccess(this);
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        return view;
    }

    public static class NativeBannerViewBuilder {
        private int renderType;
        private ViewGroup nativeAdLayout;
        private View mediaView;
        private String title;
        private String desc;
        private String ctaText;
        private String mediaUrl;
        private int mediaLayoutType;
        private int mediaW;
        private int mediaH;

        public NativeBannerViewBuilder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public NativeBannerViewBuilder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public NativeBannerViewBuilder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public NativeBannerViewBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NativeBannerViewBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public NativeBannerViewBuilder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public NativeBannerViewBuilder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public NativeBannerViewBuilder setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return this;
        }

        public NativeBannerViewBuilder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public NativeBannerViewBuilder setMediaH(int mediaH) {
            this.mediaH = mediaH;
            return this;
        }

        /** The banner's row already keeps the media's fixed width. */
        public NativeBannerViewBuilder setFixType(int fixType) {
            return this;
        }

        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }
}

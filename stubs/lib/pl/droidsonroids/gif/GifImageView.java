/* Stand-in for android-gif-drawable (served, but its native decoder cannot load under Robolectric): an ImageView that plays a GIF src. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * An ImageView whose android:src, when it names a GIF, is shown as a playing {@link GifDrawable};
 * any other src stays as ImageView shows it.
 */
public class GifImageView extends ImageView {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int srcId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NAMESPACE, "src", 0);
        // Only the XML src becomes a GifDrawable, while the library's view also plays GIFs from
        // android:background, setImageResource and setImageURI.
        if (srcId != 0 && !isInEditMode()) {
            try {
                setImageDrawable(new GifDrawable(getResources(), srcId));
            } catch (IOException e) {
                // not a GIF: ImageView already shows it
            }
        }
    }
}

/*
 * Stand-in for GifImageView of android-gif-drawable. That library is served, but its decoder is a
 * native library built for Android devices only and cannot load under Robolectric, the host here.
 * The app only sets a GifDrawable on it, so it is a plain ImageView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

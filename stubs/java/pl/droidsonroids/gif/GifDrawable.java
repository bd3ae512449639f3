/*
 * Stand-in for GifDrawable of android-gif-drawable. That library is served, but its decoder is a
 * native library built for Android devices only and cannot load under Robolectric, the host here.
 * This one decodes the GIF resource with the platform's BitmapFactory and shows its first frame;
 * it does not animate, so start() has nothing to do.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("not an image: resource " + id);
        }
        return bitmap;
    }

    public void start() {
    }
}

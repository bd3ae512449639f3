/*
 * Stand-in for the video player view of the jiecao video player library, which no registry here
 * serves. The app places it in each picture row and always hides it, so it is a plain, empty view.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayerStandard extends FrameLayout {

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif). The served aar's GIF
// decoder is a native library built for Android (bionic), which cannot load on the JVM under
// Robolectric: any GIF source makes GifInfoHandle fail to initialise. This plain ImageView shows
// its src/background as an ordinary drawable (a GIF's first frame, through Android's own decoder),
// without animation. Written from its callers (TaskMap, ScoreHomeActivity and the layouts that
// hold it), which only find it, show/hide it and listen to clicks.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}

/* Stand-in for android-gif-drawable (served, but its native decoder cannot load under Robolectric): a GIF drawable played with android.graphics.Movie. */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF, scaled to its bounds. It starts playing when made and loops the set number of
 * times (0 = forever), then rests on the last frame. Where the platform's Movie decoder yields
 * nothing (e.g. under Robolectric) the first frame is shown as a still picture.
 */
public class GifDrawable extends Drawable implements Animatable {

    /**
     * This redraws every 20 ms and lets Movie pick the frame by elapsed time, while the library
     * times each redraw by the frame's own delay.
     */
    private static final long FRAME_DELAY_MS = 20;

    private final Movie movie;
    private final Bitmap still;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * This starts at 0, looping forever, whatever the file says, while the library's GifDrawable
     * takes its default from the loop count stored in the GIF.
     */
    private int loopCount;
    private boolean running;
    private long startTime;
    private int time;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(readFully(res.openRawResource(id)));
    }

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        this(readFully(resolver.openInputStream(uri)));
    }

    private GifDrawable(byte[] bytes) throws IOException {
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        // When Movie fails, this accepts as a still any image BitmapFactory can decode, while the
        // library's GifDrawable throws a GifIOException for data that is not a GIF.
        still = movie == null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        if (movie == null && still == null) {
            throw new IOException("Not a GIF image");
        }
        start();
    }

    private static byte[] readFully(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("No data");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** How many times the animation runs; 0 means forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis() - time;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (movie == null) {
            canvas.drawBitmap(still, null, bounds, paint);
            return;
        }
        int duration = movie.duration();
        if (running && duration > 0) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (loopCount > 0 && elapsed >= (long) duration * loopCount) {
                time = duration;
                running = false;
            } else {
                time = (int) (elapsed % duration);
            }
        }
        movie.setTime(time);
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        }
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        if (running && duration > 0) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : still.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : still.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

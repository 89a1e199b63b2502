/*
 * Stand-in for the device's screen: a SurfaceHolder whose canvas draws into a bitmap. Robolectric
 * makes no surface for a SurfaceView, so the start and the tests hand the game view this holder
 * through the view's own surface callbacks.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.concurrent.locks.ReentrantLock;

public class ScreenHolder implements SurfaceHolder {
    public final Bitmap screen;
    private final Canvas canvas;
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Frames posted so far.
     */
    public volatile int frames = 0;

    public ScreenHolder(int width, int height) {
        screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screen);
    }

    /**
     * Like a real surface, one thread at a time holds the canvas until it posts it.
     */
    @Override
    public Canvas lockCanvas() {
        lock.lock();
        return canvas;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        frames++;
        lock.unlock();
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, screen.getWidth(), screen.getHeight());
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        return null;
    }
}

/*
 * Steps an ImageView through a list of drawables at a fixed frame rate, driven by repeated tick
 * calls. tick measures the wall-clock time since the previous call. advance turns that time into
 * whole frames and carries the remainder in elapsed.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

public class FrameAnimator {
    private final ImageView imageView;
    private final List frames;
    private final int frameCount;
    private final int frameDuration;
    private int frameIndex;
    private boolean started;
    private int lastTime;
    private int elapsed;

    public FrameAnimator(ImageView imageView, List frames, int frameCount, int frameRate) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameCount = frameCount;
        // At 30 fps, 1000 / 30 = 33 and the + 1 makes 34 ms per frame. A frameRate of 0 throws
        // ArithmeticException.
        this.frameDuration = 1000 / frameRate + 1;
    }

    private void showFrame() {
        Drawable drawable = (Drawable) this.frames.get(this.frameIndex);
        this.imageView.setImageDrawable(drawable);
    }

    private void advance(int deltaTime) {
        int index = this.frameIndex;
        elapsed += deltaTime;
        while (elapsed >= frameDuration) {
            elapsed -= frameDuration;
            index++;
        }
        // The index wraps around, so frameCount must be positive and no larger than frames.size().
        // A frame is shown only when the index changes, so frame 0 is never set here at the start.
        index %= frameCount;

        if (this.frameIndex == index) return;

        this.frameIndex = index;
        this.showFrame();
    }

    public void tick() {
        // Truncating to int can wrap, but the difference of two truncated readings is still the
        // correct short delta. The first call only records the time.
        int currentTime = (int) System.currentTimeMillis();
        if (started) {
            int deltaTime = currentTime - this.lastTime;
            // The cap limits the jump after a stall. At 34 ms per frame, 100 ms advances 3 frames
            // if 2 ms were already carried in elapsed, and 2 frames if nothing was.
            if (deltaTime > 100) deltaTime = 100;
            this.advance(deltaTime);
        } else {
            started = true;
        }
        this.lastTime = currentTime;
    }
}

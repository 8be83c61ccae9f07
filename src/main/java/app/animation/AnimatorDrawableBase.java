/*
 * Base for a drawable animated by ValueAnimators that a subclass builds in createAnimators and
 * paints in drawContent. The animators are created lazily on the first start. Each animator's
 * update listener is kept in a map and attached only when the animators start. Stop removes the
 * listeners and ends the animators, so a later start attaches them again. Bounds reported by the
 * framework are copied into the bounds field, which subclasses read through the size getters.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AnimatorDrawableBase extends Drawable implements Animatable {

    /**
     * Zero-sized placeholder shared by every instance until the first bounds change, so the size
     * getters return 0 before layout.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();

    /**
     * Listener per animator, registered by subclasses while createAnimators runs; entries survive
     * stop, so startAnimators can add them again.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();
    public Paint paint;
    public int alpha;
    public Rect bounds;
    public ArrayList<ValueAnimator> animators;
    /**
     * Set once createAnimators has run, so it is called at most once per instance even when it
     * returns null.
     */
    public boolean initialized;

    public AnimatorDrawableBase() {
        super();

        // Starts fully opaque with a white anti-aliased fill; setColor changes the fill colour
        // later.
        this.alpha = 255;
        this.bounds = EMPTY_BOUNDS;
        this.paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public abstract ArrayList<ValueAnimator> createAnimators();

    public abstract void drawContent(Canvas canvas, Paint paint);

    public int getBoundsHeight() {
        return bounds.height();
    }

    public int getBoundsWidth() {
        return bounds.width();
    }

    /**
     * Subclass update listeners call this on each animation frame, so the framework redraws
     * through draw.
     */
    public void refresh() {
        invalidateSelf();
    }

    public void updateBounds(Rect bounds) {
        setBoundsRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    // Only the first animator decides the running state.
    @Override
    public boolean isRunning() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                return animator.isRunning();
            }
        }
        return false;
    }

    @Override
    public void start() {
        // Builds the animators on first use; a subclass that returns null makes start do nothing.
        ensureAnimators();

        if (animators == null) {
            return;
        }

        // Skips animators that have already started, including ones still waiting on their start
        // delay, so listeners are not added twice.
        if (this.isAnimatorStarted()) {
            return;
        }

        startAnimators();
        invalidateSelf();
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    /**
     * Like isRunning, this checks only the first animator; isStarted is already true during a
     * start delay.
     */
    public final boolean isAnimatorStarted() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        updateBounds(bounds);
    }

    public final void ensureAnimators() {
        if (!initialized) {
            animators = createAnimators();
            initialized = true;
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener handler) {
        listeners.put(animator, handler);
    }

    public void setBoundsRect(int left, int top, int right, int bottom) {
        // Replaces the field with a new Rect instead of writing into the current one, which may
        // still be the shared EMPTY_BOUNDS.
        this.bounds = new Rect(left, top, right, bottom);
    }

    public final void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {

            ValueAnimator animator = animators.get(i);
            // An animator without a map entry is allowed and starts without a listener.
            ValueAnimator.AnimatorUpdateListener listener = listeners.get(animator);

            if (listener != null) {
                animator.addUpdateListener(listener);
            }

            animator.start();
        }
    }

    public final void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // Animators that were never started are skipped.
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed here and added back from the map by startAnimators, so
                    // a stop and start cycle never attaches one twice; end then jumps the animator
                    // to its final value.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The shared paint is passed on, so a colour set through setColor shows on the next frame.
        drawContent(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

}

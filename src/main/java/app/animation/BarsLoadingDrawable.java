/*
 * Draws five vertical rounded bars that pulse in height in a staggered wave. Each bar has its own
 * endlessly repeating animator, which writes its value into scales and asks for a redraw.
 * drawContent reads scales to stretch each bar around the vertical centre.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class BarsLoadingDrawable extends AnimatorDrawableBase {

    private static final int BAR_COUNT = 5;

    /**
     * Current vertical scale of each bar, indexed like the animators; it starts at 1 so the bars
     * are full height before the first frame.
     */
    public float[] scales;

    public BarsLoadingDrawable() {
        super();

        scales = new float[]{1, 1, 1, 1, 1};
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Start offsets grow by 100 ms per bar, which makes the wave; even the first bar waits 100
        // ms.
        long[] delays = {100, 200, 300, 400, 500};

        for (int i = 0; i < BAR_COUNT; i++) {

            final int index = i;

            // Each cycle shrinks a bar to 40% of its height and back over 1000 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0.4f, 1);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[index]);

            setUpdateListener(animator, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    refresh();
                }
            });

            animators.add(animator);
        }

        return animators;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        // The width is split into 11 columns; bars sit on every second one.
        float barWidth = getBoundsWidth() / 11;
        float centerY = getBoundsHeight() / 2;

        for (int i = 0; i < BAR_COUNT; i++) {

            canvas.save();

            // Centres bar i in column 2i+1; with a width of 110, barWidth is 10, so bar 0 sits at
            // x 15 and bar 4 at x 95.
            canvas.translate((i * 2 + 2) * barWidth - barWidth / 2, centerY);
            canvas.scale(1, scales[i]);
            // Unscaled, a bar spans 0.8 of the height, from -h/2.5 to h/2.5 around the translated
            // centre, so vertical scaling keeps it centred.
            canvas.drawRoundRect(
                    new RectF(
                            -barWidth / 2,
                            -getBoundsHeight() / 2.5f,
                            barWidth / 2,
                            getBoundsHeight() / 2.5f
                    ),
                    5, 5,
                    paint);

            canvas.restore();
        }

    }
}

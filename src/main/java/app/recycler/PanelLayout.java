/*
 * Derives content and panel sizes from the screen width and the current orientation, with the
 * per-orientation size coming from a SizeProvider.
 */
package app.recycler;

import android.content.Context;
import android.widget.RelativeLayout;

import app.util3.DeviceUtils;

public class PanelLayout {
    public Context context;
    public SizeProvider sizeProvider;

    public PanelLayout(Context context, SizeProvider sizeProvider) {
        this.context = context;
        this.sizeProvider = sizeProvider;
    }



    public RelativeLayout.LayoutParams createLayoutParams(int bottomPanelHeight) {
        // For example, a screen width of 1080 and a measure of 2 give 540, and a bottom panel of
        // 40 leaves 500; a measure of zero throws ArithmeticException.
        int actualHeight = getContentHeight() - bottomPanelHeight;
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actualHeight);
    }

    public int getContentHeight() {
        return DeviceUtils.getScreenWidth() / sizeProvider.measure(DeviceUtils.getOrientation(context));
    }

    public int getPanelHeight() {
        return  sizeProvider.measure(DeviceUtils.getOrientation(context));
    }

    public String buildLabel(String prefix) {
        // The orientation is appended as its number, so prefix "p", mode "m" and orientation 2
        // give "pm2".
        return prefix + sizeProvider.getMode() + DeviceUtils.getOrientation(context);
    }

    public interface SizeProvider {
        int measure(int orientation);

        String getMode();
    }
}

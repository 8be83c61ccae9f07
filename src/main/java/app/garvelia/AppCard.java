/*
 * Shows one installed app as a TV tile. bind uses the package's banner as the whole tile
 * background when one exists; otherwise it shows the app's label and icon over a solid color
 * picked from tileColors by hashing the package name. The focus listener scrolls the title as a
 * marquee while the card has focus and ellipsizes it again when focus leaves.
 */
package app.garvelia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import app.model.AppInfoItem;
import app.util3.InstalledAppsManager;
import app.util3.PackageHelper;
import app.util3.ViewUtils;

public class AppCard extends BaseCard {

    public LinearLayout root;
    public ImageView icon;
    public TextView title;


    /**
     * These are color resources for tiles without a banner; colorFor maps a package name to an
     * index in this array.
     */
    public static int[] tileColors = new int[]{
            R.color.dashboard_playlists,
            R.color.dashboard_bookmarks,
            R.color.teal_soft,
            R.color.dashboard_wizard,
            R.color.dashboard_search_channels,
            R.color.green_low,
            R.color.fab_default_background,
            R.color.dashboard_notifications,
            R.color.dashboard_parentcontrol,
            R.color.dashboard_playlist,
            R.color.touch_brown_secondary
    };


    public OnFocusChangeListener focusListener = new OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ViewUtils.setMarqueeEnabled(title);
            }
            else {
                ViewUtils.setEllipsizeEnd(title);
            }
        }
    };


    public AppCard(Context context) {
        super(context);
        initViews();
        setOnFocusChangeListener(focusListener);
    }


    /**
     * Math.abs is applied after the remainder, so it only sees values from -9 to 9 and cannot
     * overflow. With 11 entries the divisor is 10, so the index runs from 0 to 9. For example, a
     * hash of -23 gives -3, which becomes 3. The same package always gets the same color.
     */
    public int colorFor(String packageName) {
        int index = Math.abs(packageName.hashCode() % (tileColors.length-1));
        return getContext().getResources().getColor(tileColors[index]);
    }

    public void bind(AppInfoItem appInfoItem) {
        Context context = getContext();
        PackageInfo packageInfo = appInfoItem.getPackageInfo();
        Drawable banner = PackageHelper.getPackageBanner(context, packageInfo);
        // Both branches set the background and the visibility of title and icon, so a card bound
        // again from a banner app to a plain one, or back, shows correctly.
        if (banner != null) {
            root.setBackground(banner);
            title.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
        else {
            String label = InstalledAppsManager.getAppLabel(context, packageInfo);
            Drawable drawable = InstalledAppsManager.getAppIcon(context, packageInfo);
            root.setBackground(null);
            root.setBackgroundColor(colorFor(packageInfo.packageName));
            title.setText(label);
            icon.setImageDrawable(drawable);
            title.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Inflates the layout into the card itself; root, title and icon stay null until this runs, so
     * it must come before bind.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_app, this);
        root  = findViewById(R.id.root);
        title = findViewById(R.id.title);
        icon  = findViewById(R.id.icon);
    }

}

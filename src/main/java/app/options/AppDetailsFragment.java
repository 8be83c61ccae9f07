/*
 * Shows a leanback guided step for one installed app, passed in as a serialized AppInfoItem under
 * the "object" argument. The step has a title row with the app's label and icon, then rows to
 * launch the app or open its system details page. onCreateActions must run first because it fills
 * appItem, which the click handler reads for the package name. Every click stores the clicked id
 * in the activity result and then closes the step.
 */
package app.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import app.model.AppInfoItem;

import app.guidance.GuidedOptionsBaseFragment;

import app.util3.FileUtils;
import app.util3.PackageHelper;

import androidx.fragment.app.FragmentActivity;

import androidx.leanback.widget.GuidedAction;

import androidx.core.content.ContextCompat;

public class AppDetailsFragment extends GuidedOptionsBaseFragment {

    public AppInfoItem appItem;

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        final Context context = getActivity();
        appItem = (AppInfoItem) getArguments().getSerializable("object");
        String libelle = PackageHelper.getPackageLabel(getActivity(), appItem.getPackageName());
        BitmapDrawable bitmapDrawable = null;
        try {
            // Any failure here lands in the catch and leaves the icon null, so the title row is
            // still built without one. Examples are a missing package, or an icon that is not a
            // BitmapDrawable so the cast throws.
            bitmapDrawable = (BitmapDrawable) context.getPackageManager().getPackageInfo(appItem.getPackageName(), 0).applicationInfo.loadIcon(context.getPackageManager());
            final int pixel = FileUtils.dpToPx(context, 48.0F);
            // extractThumbnail center-crops to a pixel-by-pixel square, so a non-square icon loses
            // its edges instead of being stretched.
            bitmapDrawable = new BitmapDrawable(ThumbnailUtils.extractThumbnail(bitmapDrawable.getBitmap(), pixel, pixel));
        } catch (Exception e) {
            e.printStackTrace();
            bitmapDrawable = null;
        }
        actions.add(new GuidedAction.Builder(context).id(-1).title(libelle.toUpperCase()).icon(bitmapDrawable).build());
        actions.add(new GuidedAction.Builder(context).id(1).icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_open)).title(R.string.open).build());
        actions.add(new GuidedAction.Builder(context).id(2).icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_info)).title(R.string.options_apps_info).build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        final FragmentActivity activity = getActivity();
        switch ((int) action.getId()) {
            case 1:
                PackageHelper.launchLeanbackPackage(activity, appItem.getPackageName());
                break;
            case 2:
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: scheme names the app, e.g. "package:com.example.player". If no
                    // activity takes the intent, the exception is printed and the step still
                    // closes.
                    intent.setData(Uri.parse("package:" + appItem.getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + appItem.getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Any id reaches this, including the -1 title row. The result is set before
        // finishGuidedStep so it is already on the activity if finishing the step ends it.
        setResultWithData((int) action.getId(), null);
        finishGuidedStep();
    }

    /**
     * Always reports RESULT_OK, so callers tell clicks apart only by action_id; result_data_long
     * gets itemId, which is null from the click path.
     */
    public final void setResultWithData(int actionId, Long itemId) {
        Intent intent = new Intent();
        intent.putExtra("action_id", actionId);
        intent.putExtra("result_data_long", itemId);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
}

/*
 * Offers three options: buying premium, with the billing price as its description, using the
 * freemium version, and restoring purchases. Focusing an option replaces the guidance title and
 * description with its long explanation, and clicking sends it to the billing instance or the
 * freemium dialog.
 */
package app.player;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.appconfig.BillingFactory;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.ads.FreemiumDialog;
import app.guidance.GuidedOptionsBaseFragment;

public class PremiumStep extends GuidedOptionsBaseFragment {
    public static PremiumStep newInstance() {
        return new PremiumStep();
    }

    @Override
    public void onGuidedActionFocused(GuidedAction action) {
        super.onGuidedActionFocused(action);
        getGuidanceStylist().getTitleView().setText(action.getTitle());
        TextView view = getGuidanceStylist().getDescriptionView();
        // Lifts the line limit so the longer explanations fit; ids 1 to 3 pick the text, and any
        // other id leaves the previous description.
        view.setMaxLines(20);
        int id = (int) action.getId();
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    view.setText(R.string.restore_premium_description);
                }
            } else {
                view.setText(R.string.version_freemium_description);
            }
        } else {
            view.setText(R.string.version_premium_description);
        }
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The price is read from billing when the rows are built and shown under the premium
        // option.
        actions.add(new GuidedAction.Builder(activity).id(1L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_premium))
                .title(R.string.version_premium).description(BillingFactory.getInstance(BaseApplication.getInstance()).getPrice())
                .build());
        actions.add(new GuidedAction.Builder(activity).id(2L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_freemium))
                .title(R.string.version_freemium).build());
        actions.add(new GuidedAction.Builder(activity).id(3L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_premium_restore))
                .title(R.string.restore_premium).build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        // Title and description start empty and are filled by whichever option gains focus.
        return new GuidanceStylist.Guidance(getString(R.string.empty), getString(R.string.empty), "",
                ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_premium));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        FragmentActivity activity = getActivity();
        // 1 buys premium, 2 shows the freemium dialog, 3 restores earlier purchases.
        int id = (int) action.getId();
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    BillingFactory.getInstance(BaseApplication.getInstance()).restorePurchases(activity);
                }
            } else {
                FreemiumDialog.showFreemiumDialog(getActivity());
            }
        } else if (!BillingFactory.getInstance(BaseApplication.getInstance()).buyPremium(activity)) {
            // A false return from buyPremium is reported as a billing error toast.
            ToastExtended.showError(activity, R.string.billing_error);
        }
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_TV_GuidedStep;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only forwards to the base class; no state is set up here.
        super.onCreate(savedInstanceState);
    }
}

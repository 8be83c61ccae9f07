/*
 * Shows GuidedStepSupportFragment screens, choosing the library's own add on newer Android
 * versions and a manual fragment transaction on API 19 and below. It also supplies a DiffCallback
 * that never matches actions.
 */
package app.tv.actions;

import android.os.Build;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.GuidedStepSupportFragment;

import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.DiffCallback;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class GuidedStepHelper {

     /**
      * Replaces whatever is in container stepId with frag and always adds the transaction to the
      * back stack. The result is commit's return value, which identifies that back stack entry.
      */
     public static int addStep(FragmentManager fragmentManager, GuidedStepSupportFragment frag, int stepId) {
         boolean dontAddToBackStack = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(fragmentManager) != null;
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         // replace style when a guided step is already shown, entrance style otherwise
         frag.setUiStyle(dontAddToBackStack ? 0 : 1);
         transaction.addToBackStack("GuidedStepDefault" + GuidedStepSupportFragment.class.getName());
         return transaction.replace(stepId, frag, "leanBackGuidedStepSupportFragment").commit();
    }

    /**
     * Both checks return false, so a diff-based update treats every old and new action as distinct
     * and rebinds the whole list instead of keeping any row.
     */
    public static DiffCallback<GuidedAction> createDiffCallback() {
        return new DiffCallback<GuidedAction>() {
            @Override
            public boolean areContentsTheSame(GuidedAction oldItem, GuidedAction newItem) {
                return false;
            }

            @Override
            public boolean areItemsTheSame(GuidedAction oldItem, GuidedAction newItem) {
                return false;
            }
        };
    }

    public static void showGuidedStep(FragmentManager fragmentManager, GuidedStepSupportFragment guidedStepSupportFragment) {
        // Above API 19 the library's own add is used, and older versions fall back to addStep with
        // the activity content view as container.
        if (Build.VERSION.SDK_INT > 19) {
            GuidedStepSupportFragment.add(fragmentManager, guidedStepSupportFragment);
        } else {
            addStep(fragmentManager, guidedStepSupportFragment, android.R.id.content);
        }
    }

    public static void restoreStep(ActivityTouchBase baseActivity, GuidedStepSupportFragment guidedStepSupportFragment, int i) {
        // The step is added as the root in container i, using the library's addAsRoot.
        GuidedStepSupportFragment.addAsRoot(baseActivity, guidedStepSupportFragment, i);
    }

}

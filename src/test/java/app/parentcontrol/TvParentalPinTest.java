/*
 * Drives the TV parental-control settings page, which is opened with the "type" extra 4, by
 * clicking its guided actions by id. Action 1 toggles control and action 2 starts PIN entry; each
 * prompt is answered through the newest AlertDialog. The state lives in ParentControlManager,
 * which setUp resets so every run starts with no PIN. The test checks three cases: a second entry
 * that differs saves nothing, a matching pair sets and activates the PIN, and switching off is
 * refused for a wrong PIN but accepted for the right one.
 */
package app.parentcontrol;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.tv.TvHost;

/** J22: the TV parental settings set a PIN in two matching steps; turning control off then needs that PIN. */
@RunWith(RobolectricTestRunner.class)
public class TvParentalPinTest {

    @Before public void setUp() { TvHost.setUp(); ParentControlManager.reset(); }
    @After public void tearDown() { TvHost.tearDown(); }

    /**
     * Types the PIN into the newest dialog and confirms it. The settle lets the click's follow-up
     * work, such as showing the confirmation dialog, run before the next answer looks up the
     * latest dialog.
     */
    private static void answer(String pin) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input(dialog.getWindow().getDecorView()).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TvHost.settle();
    }

    /**
     * Searches the view tree depth first and returns the first EditText, or null if there is none.
     * For a leaf view that is not a ViewGroup, the loop condition is false at once.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pinIsSetAndGuardsSwitchingOff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTvSettings.class).putExtra("type", 4);
        ActivityTvSettings activity = TvHost.open(ActivityTvSettings.class, intent);
        TvHost.settle();
        GuidedStepSupportFragment page = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
        // On a freshly reset state, clicking action 1 turns control on, and the PIN action 2 must
        // exist afterwards.
        page.onGuidedActionClicked(page.findActionById(1));
        TvHost.settle();
        assertTrue(ParentControlManager.isEnabled());
        assertNotNull(page.findActionById(2));

        // Each PIN action asks twice: the first answer is the PIN and the second is its
        // confirmation.
        page.onGuidedActionClicked(page.findActionById(2));
        answer("1234");
        answer("4321"); // second entry differs: nothing saved
        assertTrue(ParentControlManager.isPinNotDefined());
        page.onGuidedActionClicked(page.findActionById(2));
        answer("1234");
        answer("1234");
        assertTrue(ParentControlManager.isActive());
        assertTrue(ParentControlManager.isPinValid("1234"));
        assertFalse(ParentControlManager.isPinValid("0000"));

        // Once a PIN is set, toggling action 1 asks for it: "0000" leaves control enabled and
        // "1234" turns it off.
        page.onGuidedActionClicked(page.findActionById(1));
        answer("0000");
        assertTrue(ParentControlManager.isEnabled());
        page.onGuidedActionClicked(page.findActionById(1));
        answer("1234");
        assertFalse(ParentControlManager.isEnabled());
    }
}

/*
 * Builds a Leanback guided step where the user ticks any number of options and confirms them with
 * Apply. newInstance packs the texts, optional icons and default check states into the fragment
 * arguments. onCreateActions turns them into checkbox actions with ids 0 to n-1 and, when no icon
 * was given, puts a title header first. On Apply the ticked titles are collected by list position
 * and handed to the selection listener, then the screen is popped; Cancel only pops.
 */
package app.guidance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

public class CheckboxOptionsFragment extends GuidedOptionsBaseFragment {

    public ArrayList<String> titles;
    public ArrayList<String> descriptions;
    public ArrayList<Integer> icons;
    public OnSelectionListener selectionListener;

    /**
     * titles must not be null, and defaultValues and any descriptions need at least one entry per
     * title, because onCreateActions indexes them by option position; options_icons may be
     * shorter, and rows past its end get no icon. The icon key is stored only for a non-null icon,
     * and that key is what hasNoIcon checks later.
     */
    public static CheckboxOptionsFragment newInstance(String title, String desc, String breadcrumb, Integer icon,
                                                      String[] titles, String[] descriptions,
                                                      Integer[] options_icons, boolean[] defaultValues) {
        CheckboxOptionsFragment ret = new CheckboxOptionsFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("breadcrumb", breadcrumb);
        if (icon != null)
            args.putInt("icon", icon);

        args.putStringArrayList("arr_titles", new ArrayList<>(Arrays.asList(titles)));
        if (descriptions != null)
            args.putStringArrayList("arr_descs", new ArrayList<>(Arrays.asList(descriptions)));
        if (options_icons !=null)
            args.putIntegerArrayList("arr_icons", new ArrayList<>(Arrays.asList(options_icons)));

        args.putBooleanArray("def_value", defaultValues);

        ret.setArguments(args);
        return ret;
    }

    public void setSelectionListener(OnSelectionListener l) {
        selectionListener = l;
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity con = getActivity();

        //fill options
        Bundle args = getArguments();
        titles = args.getStringArrayList("arr_titles");
        if (args.containsKey("arr_descs"))
            descriptions = args.getStringArrayList("arr_descs");
        if (args.containsKey("arr_icons"))
            icons = args.getIntegerArrayList("arr_icons");

        // This header action has its own id, distinct from Apply and Cancel.
        if (hasNoIcon())
            actions.add(new GuidedAction.Builder(con)
                    .id(-3)
                    .title(args.getString("title", "").toUpperCase())
                    .build());

        boolean[] defValue = args.getBooleanArray("def_value");

        // Option ids are the list positions 0 to n-1, so they never clash with the header id -3 or
        // the Apply and Cancel ids; checkSetId(-1) is Leanback's checkbox set, making each option
        // an independent checkbox rather than one of a radio group.
        for (int i = 0; i < titles.size(); i++) {
            Drawable icon = null;
            if (icons != null && i < icons.size())
                icon = ContextCompat.getDrawable(getActivity(), icons.get(i));

            actions.add(new GuidedAction.Builder(con)
                    .id(i)
                    .title(titles.get(i))
                    .description(descriptions == null ? null : descriptions.get(i))
                    .checked(defValue[i])
                    .checkSetId(-1)
                    .icon(icon)
                    .build());
        }
    }

    /**
     * Apply and Cancel go in the button column, and their ids -1 and -2 are the two cases
     * onGuidedActionClicked acts on.
     */
    @Override
    public void onCreateButtonActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(new GuidedAction.Builder(getActivity())
                .id(-1)
                .title(getString(R.string.apply))
                .build());

        actions.add(new GuidedAction.Builder(getActivity())
                .id(-2)
                .title(getString(R.string.cancel))
                .build());
    }

    /**
     * The title is left blank when the header action already shows it, so it appears only once;
     * the presence of the icon key decides both.
     */
    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Drawable i = args.containsKey("icon") ? ContextCompat.getDrawable(getActivity(), args.getInt("icon", 0)) : null;

        return new GuidanceStylist.Guidance(
                hasNoIcon() ? "" : args.getString("title", ""),
                args.getString("desc", ""),
                args.getString("breadcrumb", ""),
                i);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Called for option, header and button clicks alike; only -1 and -2 do anything here,
        // while ticking an option is handled by the checkbox action itself.
        int id = (int) action.getId();
        switch (id) {
            case -1:
                ArrayList<String> selection = new ArrayList<>();
                List<GuidedAction> allActions = getActions();
                // the title header, when shown, comes before the options
                int offset = hasNoIcon() ? 1 : 0;
                // Action positions are shifted by the header: with a header and three titles,
                // getActions() is [header, opt0, opt1, opt2], so the state for title 1 is read
                // from index 2.
                for (int i = 0; i < titles.size(); i++) {
                    if (allActions.get(i + offset).isChecked())
                        selection.add(titles.get(i));
                }
                // selectionListener is used without a null check, so setSelectionListener must
                // have been called before Apply is pressed.
                selectionListener.onSelectionConfirmed(selection);
                getParentFragmentManager().popBackStack();
                break;
            case -2:
                getParentFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * True when no icon key was stored. This one check drives the header row, the blank guidance
     * title, the theme and the click offset, so all four stay in agreement. It needs the arguments
     * set by newInstance.
     */
    public final boolean hasNoIcon() {
        return !getArguments().containsKey("icon");
    }

    @Override
    public int onProvideTheme() {
        return hasNoIcon() ? R.style.Theme_TV_Options : R.style.Theme_TV_GuidedStep;
    }

    public interface OnSelectionListener {
        void onSelectionConfirmed(ArrayList<String> selection);
    }
}

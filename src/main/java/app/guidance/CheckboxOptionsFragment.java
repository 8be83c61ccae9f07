package app.guidance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o0OO00O.OooOOOO_2;
import o0OO00O.OooOo00_2;

import oo000o.u2bb_2;

import OooO0oO.OooOOO0_2;

/**
 * Multi-select screen: each title becomes a checkbox option, and Apply reports the checked titles
 * to the listener.
 */
public class CheckboxOptionsFragment extends GuidedOptionsBaseFragment {

    public ArrayList<String> titles;
    public ArrayList<String> descriptions;
    public ArrayList<Integer> icons;
    public OnSelectionListener selectionListener;

    /**
     * titles and defaultValues must be non-null and defaultValues at least as long as titles;
     * descriptions, when given, also at least as long.
     */
    public static CheckboxOptionsFragment newInstance(String title, String desc, String breadcrumb, Integer icon,
                                                      String[] titles, String[] descriptions,
                                                      Integer[] options_icons, boolean[] defaultValues) {
        CheckboxOptionsFragment ret = new CheckboxOptionsFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("breadcrumb", breadcrumb);
        // Omitting the icon switches the screen to the Options theme with the title shown as a
        // header action instead.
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
    public void OoooOo0(@NonNull List<OooOo00_2> actions, Bundle savedInstanceState) {
        u2bb_2 con = getActivity();

        //fill options
        Bundle args = getArguments();
        titles = args.getStringArrayList("arr_titles");
        if (args.containsKey("arr_descs"))
            descriptions = args.getStringArrayList("arr_descs");
        if (args.containsKey("arr_icons"))
            icons = args.getIntegerArrayList("arr_icons");

        // This header action reuses id -1, the same id as Apply.
        if (hasNoIcon())
            actions.add(new OooOo00_2.super__2(con)
                    .OooOO0O(-1)
                    .OooOOOo(args.getString("title", "").toUpperCase())
                    .OooOOo0());

        boolean[] defValue = args.getBooleanArray("def_value");

        for (int i = 0; i < titles.size(); i++) {
            Drawable icon = null;
            // Icons are optional per option; a shorter icon list leaves the rest without icons.
            if (icons != null && i < icons.size())
                icon = OooOOO0_2.ʻ(getActivity(), icons.get(i));

            actions.add(new OooOo00_2.super__2(con)
                    .OooOO0O(i)
                    .OooOOOo(titles.get(i))
                    .OooO0OO(descriptions == null ? null : descriptions.get(i))
                    .OooO00o(defValue[i])
                    .ʻ(-1)
                    .OooOO0(icon)
                    .OooOOo0());
        }
    }

    @Override
    public void Ooooo00(@NonNull List<OooOo00_2> actions, Bundle savedInstanceState) {
        actions.add(new OooOo00_2.super__2(getActivity())
                .OooOO0O(-1)
                .OooOOOo(getString(R.string.apply))
                .OooOOo0());

        actions.add(new OooOo00_2.super__2(getActivity())
                .OooOO0O(-2)
                .OooOOOo(getString(R.string.cancel))
                .OooOOo0());
    }

    @NonNull
    @Override
    public OooOOOO_2.super__2 OooooO0(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Drawable i = args.containsKey("icon") ? OooOOO0_2.ʻ(getActivity(), args.getInt("icon", 0)) : null;

        return new OooOOOO_2.super__2(
                hasNoIcon() ? "" : args.getString("title", ""),
                args.getString("desc", ""),
                args.getString("breadcrumb", ""),
                i);
    }

    @Override
    public void OooooOo(OooOo00_2 action) {
        int id = (int) action.ʻ();
        switch (id) {
            case -1:
                ArrayList<String> selection = new ArrayList<>();
                List<OooOo00_2> allActions = Oooo00o();
                // the title header, when shown, comes before the options
                int offset = hasNoIcon() ? 1 : 0;
                for (int i = 0; i < titles.size(); i++) {
                    // Uses the stored checked state, so positions must still match the titles
                    // order.
                    if (allActions.get(i + offset).OooOoO0())
                        selection.add(titles.get(i));
                }
                // Lists titles in display order; empty when nothing is checked.
                selectionListener.onSelectionConfirmed(selection);
                getParentFragmentManager().o0000OO();
                break;
            case -2:
                getParentFragmentManager().o0000OO();
                break;
            default:
                break;
        }
    }

    public final boolean hasNoIcon() {
        // Tests key presence only; a stored icon of 0 still counts as an icon.
        return !getArguments().containsKey("icon");
    }

    @Override
    public int o0OoOo0() {
        return hasNoIcon() ? R.style.Theme_TV_Options : R.style.Theme_TV_GuidedStep;
    }

    public interface OnSelectionListener {
        void onSelectionConfirmed(ArrayList<String> selection);
    }
}

/*
 * Shows a guided-step screen where the user picks one entry from a list of titles, each optionally
 * with a description and an icon. The factory methods pack the header title, description,
 * breadcrumb, optional header icon, entry lists and default index into the fragment arguments.
 * onCreateActions, onCreateGuidance, onProvideTheme and onStart read those arguments back. Whether
 * the "icon" key is present decides the layout: without it, the title becomes a header row at
 * position 0, every entry moves down one position, and the options theme is used. A click passes
 * the entry's title and list index to the SelectionListener and, unless finishOnSelect is false,
 * pops the back stack.
 */
package app.guidance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

public class ChoiceOptionsFragment extends GuidedOptionsBaseFragment {
    public boolean finishOnSelect = true;
    public ArrayList<String> descriptions;
    public ArrayList<Integer> icons;
    public SelectionListener selectionListener;
    public ArrayList<String> titles;
    public Integer defaultIndex;

    /**
     * Passes null descriptions and icons, so only the titles and the default are stored.
     */
    public static ChoiceOptionsFragment newArrayInstance(String title, String description, String breadcrumb, Integer icon, String[] titles, Integer defaultIndex) {
        return newArrayInstanceWithIcons(title, description, breadcrumb, icon, titles, null, null, defaultIndex);
    }

    /**
     * The lists are stored as given. defaultIndex must not be null, because putInt unboxes it.
     */
    public static ChoiceOptionsFragment newListInstance(String title, String description, String breadcrumb, Integer icon, ArrayList<String> titles, ArrayList<String> descriptions, ArrayList<Integer> icons, Integer defaultIndex) {
        ChoiceOptionsFragment fragment = new ChoiceOptionsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", description);
        args.putString("breadcrumb", breadcrumb);

        if (icon != null) {
            args.putInt("icon", icon);
        }

        args.putStringArrayList("arr_titles", titles);

        if (descriptions != null) {
            args.putStringArrayList("arr_descs", descriptions);
        }

        if (icons != null) {
            args.putIntegerArrayList("arr_icons", icons);
        }

        args.putInt("def_value", defaultIndex);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Bundle holds ArrayLists, so each array is wrapped and copied. A descriptions array must be
     * at least as long as titles, because onCreateActions reads it at every entry index.
     */
    public static ChoiceOptionsFragment newArrayInstanceWithIcons(String title, String description, String breadcrumb, Integer icon, String[] titles, String[] descriptions, Integer[] icons, Integer defaultIndex) {
        ChoiceOptionsFragment fragment = new ChoiceOptionsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", description);
        args.putString("breadcrumb", breadcrumb);

        if (icon != null) {
            args.putInt("icon", icon);
        }

        args.putStringArrayList("arr_titles", new ArrayList<>(Arrays.asList(titles)));

        if (descriptions != null) {
            args.putStringArrayList("arr_descs", new ArrayList<>(Arrays.asList(descriptions)));
        }

        if (icons != null) {
            args.putIntegerArrayList("arr_icons", new ArrayList<>(Arrays.asList(icons)));
        }

        args.putInt("def_value", defaultIndex);
        fragment.setArguments(args);

        return fragment;
    }

    public static ChoiceOptionsFragment newSimpleListInstance(String title, ArrayList<String> titles, Integer defaultIndex) {
        return newListInstance(title, null, null, null, titles, null, null, defaultIndex);
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();

        // Descriptions and icons stay at their field values when their keys are absent, and
        // onCreateActions then treats the descriptions as missing.
        titles = args.getStringArrayList("arr_titles");

        if (args.containsKey("arr_descs")) {
            descriptions = args.getStringArrayList("arr_descs");
        }

        // -1 is returned only when "def_value" is missing. Every factory stores it, so that case
        // does not arise here.
        defaultIndex = args.getInt("def_value", -1);

        if (args.containsKey("arr_icons")) {
            icons = args.getIntegerArrayList("arr_icons");
        }

        // without an icon the title is shown as a header action
        if (hasNoIcon()) {
            actions.add(new GuidedAction.Builder(activity).id(-1L).title(args.getString("title", "").toUpperCase()).build());
            // The field is shifted down to match the header offset, and the check below adds the
            // one back. For example, with a stored def_value of 2 and no icon, the field becomes 1
            // and entry i=2 is checked, because 1+1 is 2.
            defaultIndex -= 1;
        }

        for (int i = 0; i < titles.size(); ++i) {
            Drawable drawable = null;

            // If the icons list is shorter than titles, the later entries get no drawable instead
            // of failing.
            if (icons != null && i < icons.size()) {
                drawable = ContextCompat.getDrawable(getActivity(), icons.get(i));
            }

            // The action id is the entry's list index, which cannot clash with the header's -1 and
            // is what the click handler reports.
            GuidedAction action = new GuidedAction.Builder(activity).id(i).title(titles.get(i)).description(descriptions != null ? descriptions.get(i) : null).icon(drawable).build();

            // Check marks are set only when no icons list was given, so icon lists show no checked
            // entry.
            if (icons == null) {
                action.setChecked(i == (hasNoIcon() ? defaultIndex + 1 : defaultIndex));
            }

            actions.add(action);
        }
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        Drawable drawable;
        Bundle args = getArguments();
        if (args.containsKey("icon")) {
            drawable = ContextCompat.getDrawable(getActivity(), args.getInt("icon", 0));
        } else
            drawable = null;

        // Without an icon, the guidance panel gets an empty title, because the title is already
        // shown as the header row.
        return new GuidanceStylist.Guidance(hasNoIcon() ? "" : args.getString("title", ""), args.getString("desc", ""), args.getString("breadcrumb", ""), drawable);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The title header (id -1) selects nothing, as in CheckboxOptionsFragment.
        if (action.getId() < 0) {
            return;
        }
        try {
            // The id cast back to int is the index into the titles list passed to the factory.
            selectionListener.onItemSelected(action.getTitle().toString(), (int) action.getId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With finishOnSelect false, the screen stays open and further clicks keep reporting.
        if (finishOnSelect) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Only the key's presence counts, so any stored icon resource, even 0, selects the full
     * layout.
     */
    public final boolean hasNoIcon() {
        return !getArguments().containsKey("icon");
    }

    public void setFinishOnSelect(boolean onSelect) {
        this.finishOnSelect = onSelect;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int onProvideTheme() {
        return hasNoIcon() ? R.style.Theme_TV_Options : R.style.Theme_TV_GuidedStep;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        if (args.containsKey("def_value")) {
            // Adds one for the header row when there is no icon. For example, def_value 2 with no
            // icon selects position 3, which is entry 2.
            int index = hasNoIcon() ? 1 : 0;
            setSelectedActionPosition(args.getInt("def_value") + index);
        }
    }

    public interface SelectionListener {
        void onItemSelected(String title, int index);
    }
}

/*
 * Pager adapter base that lets callers fetch, by position, a fragment the base class already
 * holds. It reads the base class's private fragment list by reflection. It returns null when the
 * position is past that list or the read fails.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class FragmentListAdapter extends FragmentStatePagerAdapter {
    public FragmentListAdapter(FragmentManager fragmentManager, int i) {
        super(fragmentManager, i);
    }

    public Fragment getFragment(int i) {
        try {
            // the base class keeps its fragments in a private list, read it by reflection
            Field declaredField = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
            declaredField.setAccessible(true);
            ArrayList arrayList = (ArrayList) declaredField.get(this);
            // The list only reaches as far as the positions the base class has stored, so a later
            // position falls through to null.
            if (arrayList.size() > i)
                return (Fragment) arrayList.get(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}

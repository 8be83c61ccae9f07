package app.guidance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.ParcelData;

import o0OO00O.OooO0o_2;
import o0OO00O.OooOOOO_2;
import o0OO00O.OooOo00_2;

import oo000o.u2bb_2;

import OooO0oO.OooOOO0_2;

/**
 * Guided-step screen that lets the user reorder a list of ParcelData entries; the order is
 * reported to the listener only when Apply (id -1) is chosen, Cancel (id -2) just pops the
 * fragment.
 */
public class ReorderOptionsFragment extends GuidedOptionsBaseFragment {

    /**
     * Kept in the same order as the on-screen actions: every swap is applied to both lists, so an
     * action's position also indexes its ParcelData here.
     */
    public ArrayList<ParcelData> movableActions;
    /**
     * Position of the last focused action; -1 until the first focus callback, which keeps the
     * first call from swapping.
     */
    public int movingPosition = -1;
    public OnOrderChangedListener orderListener;
    public OooO0o_2 diffCallback = new OooO0o_2<OooOo00_2>() {
        @Override
        public boolean ʻ(OooOo00_2 oldItem, OooOo00_2 newItem) {
            // Items are matched by id, which is recordId for the movable options and -1 or -2 for
            // Apply and Cancel.
            return oldItem.ʻ() == newItem.ʻ();
        }

        @Override
        public boolean super__5(OooOo00_2 oldItem, OooOo00_2 newItem) {
            // Always false, so every matched item is treated as changed and rebound after a swap.
            return false;
        }
    };

    /**
     * True while an item is picked up and follows the focus; toggled each time a movable option is
     * clicked.
     */
    public boolean reordering;

    public static ReorderOptionsFragment newInstance(String title, String desc, String breadcrumb, int icon, ArrayList<ParcelData> movable) {
        ReorderOptionsFragment ret = new ReorderOptionsFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("breadcrumb", breadcrumb);
        args.putInt("icon", icon);
        args.putParcelableArrayList("array", movable);

        ret.setArguments(args);
        return ret;
    }

    @Override
    public void OooOOOo(OooOo00_2 movedAction) {
        int pos = Oooo0o();
        // Swap only when focus actually moved to a new position; a repeat callback at the same
        // position does nothing.
        if (reordering && movingPosition > -1 && movingPosition != pos) {
            //move the picked item along with the focus
            List<OooOo00_2> actions = Oooo00o();
            o00oO0O(diffCallback);
            // Swapping with the newly focused neighbour moves the picked item one step at a time,
            // e.g. picked at 2, focus to 3: lists become [.., b3, b2, ..] and the item now sits at
            // 3.
            Collections.swap(actions, movingPosition, pos);
            Collections.swap(movableActions, movingPosition, pos);

            // The diff callback is set only for this one update and cleared again before the list
            // is pushed.
            o00oO0O(null);
            o00oO0o(actions);
        }
        movingPosition = pos;
    }

    @Override
    public void OoooOo0(@NonNull List<OooOo00_2> actions, Bundle savedInstanceState) {
        u2bb_2 con = getActivity();

        //fill options
        Bundle args = getArguments();
        // The same list object later passed to onOrderChanged, so the listener receives the
        // reordered entries.
        movableActions = args.getParcelableArrayList("array");

        for (ParcelData m : movableActions)
            actions.add(new OooOo00_2.super__2(con)
                    .OooOO0O(m.recordId)
                    .OooOOOo(m.title)
                    .OooO0OO(m.url)
                    .OooOO0(getActionIcon(m))
                    .OooOOo0());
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
        // An icon of 0 means no header drawable.
        Integer icon = args.getInt("icon", 0);

        Drawable i = icon != 0 ? OooOOO0_2.ʻ(getActivity(), icon) : null;

        return new OooOOOO_2.super__2(
                hasNoDescription() ? "" : args.getString("title", ""),
                args.getString("desc", ""),
                args.getString("breadcrumb", ""),
                i);
    }

    @Override
    public void OooooOo(OooOo00_2 action) {
        switch ((int) action.ʻ()) {
            case -1:
                orderListener.onOrderChanged(movableActions);
                getParentFragmentManager().o0000OO();
                break;
            case -2:
                getParentFragmentManager().o0000OO();
                break;
            default:
                int cur = Oooo0o();
                if (reordering)
                    action.OooO0OO(getActionIcon(movableActions.get(cur)));
                else
                    action.OooO0OO(OooOOO0_2.ʻ(getActivity(), R.drawable.tv_guidedaction_order_move));
                // Rebinding the clicked position makes the icon change visible.
                o000oOoO(cur);

                reordering = !reordering;
        }
    }

    public Drawable getActionIcon(ParcelData p) {
        // count is used as a drawable resource id when present.
        return p.count != null ?
                OooOOO0_2.ʻ(getActivity(), p.count) :
                OooOOO0_2.ʻ(getActivity(), R.drawable.tv_guidedaction_order_item);
    }

    public final boolean hasNoDescription() {
        // Tests key presence, not content: an empty or null "desc" passed through newInstance
        // still counts as present.
        return !getArguments().containsKey("desc");
    }

    @Override
    public int o0OoOo0() {
        return hasNoDescription() ? R.style.Theme_TV_Options : R.style.Theme_TV_GuidedStep;
    }

    public void setOrderListener(OnOrderChangedListener l) {
        orderListener = l;
    }

    public interface OnOrderChangedListener {
        void onOrderChanged(ArrayList<ParcelData> options);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reordering = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((CustomGuidanceStylist) Oooo0o0()).setHint(getString(R.string.option_changeorder_hint));
    }
}

/*
 * Lets the user reorder a list of ParcelData items on a guided step and confirm the new order.
 * Each item becomes one action, in list order, with its recordId as id, so action positions and
 * movableActions indices match. Clicking an item toggles move mode; while it is on, each focus
 * change swaps the picked item with the focused row in both lists. Apply passes movableActions to
 * the order listener and pops the screen; Cancel only pops.
 */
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

import androidx.leanback.widget.DiffCallback;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

public class ReorderOptionsFragment extends GuidedOptionsBaseFragment {

    public ArrayList<ParcelData> movableActions;
    /**
     * Position focused last. It is updated on every focus change, whether or not move mode is on,
     * so when an item is clicked it already holds that item's position; it is -1 before any focus.
     */
    public int movingPosition = -1;
    public OnOrderChangedListener orderListener;
    /**
     * Matches rows by action id and reports every matched row as changed, so a diff with it
     * rebinds each row.
     */
    public DiffCallback diffCallback = new DiffCallback<GuidedAction>() {
        @Override
        public boolean areItemsTheSame(GuidedAction oldItem, GuidedAction newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(GuidedAction oldItem, GuidedAction newItem) {
            return false;
        }
    };

    /**
     * True while an item is picked up; clicking any item flips it, and onCreate resets it.
     */
    public boolean reordering;

    /**
     * The desc key is always stored here, even for a null desc, so hasNoDescription is false for
     * fragments built this way.
     */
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
    public void onGuidedActionFocused(GuidedAction movedAction) {
        int pos = getSelectedActionPosition();
        // Example: with an item picked at position 2 and focus moving down to 3, positions 2 and 3
        // are swapped in both lists and movingPosition becomes 3, so the next step down carries
        // the same item on.
        if (reordering && movingPosition > -1 && movingPosition != pos) {
            //move the picked item along with the focus
            List<GuidedAction> actions = getActions();
            setActionsDiffCallback(diffCallback);
            Collections.swap(actions, movingPosition, pos);
            // movableActions is swapped alongside the actions so indices stay aligned; this is the
            // list Apply hands to the listener.
            Collections.swap(movableActions, movingPosition, pos);

            setActionsDiffCallback(null);
            setActions(actions);
        }
        movingPosition = pos;
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity con = getActivity();

        //fill options
        Bundle args = getArguments();
        movableActions = args.getParcelableArrayList("array");

        for (ParcelData m : movableActions)
            actions.add(new GuidedAction.Builder(con)
                    .id(m.recordId)
                    .title(m.title)
                    .description(m.url)
                    .icon(getActionIcon(m))
                    .build());
    }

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

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Integer icon = args.getInt("icon", 0);

        // An icon of 0 means the guidance shows no icon.
        Drawable i = icon != 0 ? ContextCompat.getDrawable(getActivity(), icon) : null;

        return new GuidanceStylist.Guidance(
                hasNoDescription() ? "" : args.getString("title", ""),
                args.getString("desc", ""),
                args.getString("breadcrumb", ""),
                i);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Item ids come from recordId and share this switch with Apply and Cancel, so recordId
        // values must stay clear of -1 and -2.
        switch ((int) action.getId()) {
            case -1:
                // orderListener has no null check, so setOrderListener must have been called
                // before Apply is pressed.
                orderListener.onOrderChanged(movableActions);
                getParentFragmentManager().popBackStack();
                break;
            case -2:
                getParentFragmentManager().popBackStack();
                break;
            default:
                // Ending move mode restores the item's own icon, and starting it shows the move
                // icon; notifyActionChanged redraws only that row before the mode flips.
                int cur = getSelectedActionPosition();
                if (reordering)
                    action.setIcon(getActionIcon(movableActions.get(cur)));
                else
                    action.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_order_move));
                notifyActionChanged(cur);

                reordering = !reordering;
        }
    }

    public Drawable getActionIcon(ParcelData p) {
        // p.count, when set, is used as a drawable resource id; otherwise the generic order item
        // icon is shown.
        return p.count != null ?
                ContextCompat.getDrawable(getActivity(), p.count) :
                ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_order_item);
    }

    public final boolean hasNoDescription() {
        return !getArguments().containsKey("desc");
    }

    @Override
    public int onProvideTheme() {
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
        // Runs after the base onStart, so this fixed hint replaces any hint stored with setHint.
        super.onStart();
        ((CustomGuidanceStylist) getGuidanceStylist()).setHint(getString(R.string.option_changeorder_hint));
    }
}

/*
 * Builds a Leanback guided-step menu for choosing how a video is opened, with up to three groups:
 * open-action choices, built-in players and installed external player packages. The factory
 * methods store optional header text and three group flags in the arguments, and onCreateActions
 * reads them back. Each selectable row gets the next sequential id, and header rows get -1. A key
 * for each selectable row is appended to actionKeys in the same order, so the id doubles as the
 * list index. On click, the row's id is mapped back to its key, passed to the listener set through
 * setListener, and the fragment pops itself off the back stack.
 */
package app.player;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.guidance.GuidedOptionsBaseFragment;

import app.util3.PackageHelper;
import app.util3.VideoIntents;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

public class OpenWithFragment extends GuidedOptionsBaseFragment {


    public OnPickListener listener;
    // Keys indexed by action id; header rows (id -1) have no entry
    public ArrayList<String> actionKeys;


    public interface OnPickListener {
        void onItemPicked(String pkg);
    }

    /**
     * Title, description, breadcrumb and icon are stored only when the title is non-empty.
     * onCreateGuidance tests for the "title" key, so an empty title falls back to the base
     * guidance and the other three values are dropped.
     */
    public static OpenWithFragment newInstance(String title, String desc, String breadcrumb, int icon, boolean showDefaultItem, boolean showActionGroup, boolean showInternalGroup) {
        OpenWithFragment fragment = new OpenWithFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            args.putString("title", title);
            args.putString("desc", desc);
            args.putString("breadcrumb", breadcrumb);
            args.putInt("iconres", icon);
        }
        args.putSerializable("show_default", showDefaultItem);
        args.putSerializable("show_action", showActionGroup);
        args.putSerializable("show_internal", showInternalGroup);
        fragment.setArguments(args);
        return fragment;
    }

    public static OpenWithFragment newAllOptions() {
        return newInstance(null, null, null, -1, true, true, true);
    }

    public static OpenWithFragment newInternalOnly() {
        return newInstance(null, null, null, -1, false, false, true);
    }

    /**
     * Keeps the action and internal groups but hides the settings row, because show_default is
     * false.
     */
    public static OpenWithFragment newWithHeader(String title, String desc, String breadcrumb, int icon) {
        return newInstance(title, desc, breadcrumb, icon, false, true, true);
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        actionKeys = new ArrayList<>();
        // One counter runs across all groups so that ids stay consecutive. With every group shown,
        // settings is 0 (key ""), ask is 1, default is 2, internal_exo is 3, internal_mediaplayer
        // is 4, and the first external package is 5.
        int id = 0;
        FragmentActivity context = getActivity();
        Bundle args = getArguments();

        if (args.getBoolean("show_action")) {

            actions.add(new GuidedAction.Builder(context)
                    .id(-1)
                    .title(getString(R.string.player_openaction_group).toUpperCase())
                    .build());

            // show_default is only read inside the action group. If show_action is false, the
            // settings row never appears whatever this flag holds.
            if (args.getBoolean("show_default")) {
                actions.add(new GuidedAction.Builder(context)
                        .id(id)
                        .title(R.string.player_openaction_settings)
                        .build());
                actionKeys.add("");
                id++;
            }

            actions.add(new GuidedAction.Builder(context)
                    .id(id)
                    .title(R.string.player_openaction_ask)
                    .build());
            actionKeys.add("ask");
            id++;

            actions.add(new GuidedAction.Builder(context)
                    .id(id)
                    .title(R.string.player_openaction_default)
                    .build());
            actionKeys.add("default");
            id++;
        }


        if (args.getBoolean("show_internal")) {
            actions.add(new GuidedAction.Builder(context)
                    .id(-1)
                    .title(getString(R.string.player_inner).toUpperCase())
                    .build());

            actions.add(new GuidedAction.Builder(context)
                    .id(id)
                    .title(R.string.player_internal_exo)
                    .build());
            actionKeys.add("internal_exo");
            id++;

            actions.add(new GuidedAction.Builder(context)
                    .id(id)
                    .title(R.string.player_internal_mediaplayer)
                    .build());
            actionKeys.add("internal_mediaplayer");
            id++;
        }

        // External players are listed no matter which flags are set, so newInternalOnly still
        // shows this group whenever any package is found.
        List<String> players = VideoIntents.getVideoPlayerPackages(context);

        if (players.size() > 0) {
            actions.add(new GuidedAction.Builder(context)
                    .id(-1)
                    .title(getString(R.string.player_external).toUpperCase())
                    .build());

            for (String pkg : players) {
                try {
                    Drawable icon = PackageHelper.getPackageIcon(context, pkg);
                    String name = PackageHelper.getPackageLabel(context, pkg);
                    // A package with an empty label is skipped before id is incremented and before
                    // its key is added, so it uses no id.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    actions.add(new GuidedAction.Builder(context)
                            .id(id++)
                            .icon(icon)
                            .title(name)
                            .description(pkg)
                            .build());
                    // For external rows the key is the package name itself, which is also shown as
                    // the row description.
                    actionKeys.add(pkg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args.containsKey("title")) {
            return new GuidanceStylist.Guidance(args.getString("title"),
                    args.getString("desc"),
                    args.getString("breadcrumb"),
                    ContextCompat.getDrawable(getActivity(), args.getInt("iconres", -1))
            );
        } else {
            return super.onCreateGuidance(savedInstanceState);
        }

    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        try {
            // A header row's id is -1, so get throws. That exception, or a null listener, is
            // caught and only logged.
            int id = (int) action.getId();
            this.listener.onItemPicked(actionKeys.get(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and failure, so the menu closes on every click.
        getParentFragmentManager().popBackStack();
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

}

/*
 * Builds a leanback guided-step settings menu for the dashboard, plus the nested steps it opens.
 * The top menu routes clicks by action id: some ids open a nested fragment through
 * GuidedStepHelper on the parent fragment manager, and others write settings, finish the activity
 * and register RefreshEvent.refreshDashboard with RefreshManager. Nested steps that read the
 * category database first show a single loading row, build their real rows in ActionTask.run, and
 * install them with setActions in onDone. Edits and new orders are written back through the
 * category DAO or AppPreferences, and each of those write paths also registers a dashboard
 * refresh.
 */
package app.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.channel.CategoryItem;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.guidance.DividerActionsStylist;
import app.guidance.GuidedOptionsBaseFragment;
import app.guidance.ReorderOptionsFragment;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.settings.SettingsSection;
import app.task.ActionTask;
import app.task.SyncActionTask;
import app.tv.actions.GuidedStepHelper;
import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.InstalledAppsManager;
import app.util3.PackageHelper;
import app.util3.StringUtils;
import app.callback.DoneCallback;
import model.ParcelData;
import androidx.core.content.ContextCompat;

/**
 * Top-level dashboard options step. The ids given to its rows in onCreateActions are the same
 * values that onGuidedActionClicked switches on, so a row's id and its case label must be changed
 * together.
 */
public class DashboardOptionsFragment extends GuidedOptionsBaseFragment {

    /**
     * Takes no arguments; every row is built from resources and preferences when the step is
     * created.
     */
    public static DashboardOptionsFragment newInstance() {
        return new DashboardOptionsFragment();
    }

    /**
     * Builds a fixed list of rows. The header row uses id -1 and the untitled spacer rows use -2.
     * Ids 1 to 8 are the clickable entries that onGuidedActionClicked dispatches on.
     */
    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        // The header shows the dashboard title in upper case and carries no icon or description.
        actions.add(new GuidedAction.Builder(activity)
                .id(-1L)
                .title(getString(R.string.options_dashboard).toUpperCase())
                .build());

        // Row 1 opens AppsOptionsFragment. onResume later sets its on/off state from
        // AppPreferences.isShowApps.
        actions.add(new GuidedAction.Builder(activity)
                .id(1L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_sort))
                .title(R.string.options_apps)
                .hasNext(true)
                .build());

        // An empty row with id -2 that separates groups. The same pattern is repeated before the
        // order and reset groups.
        actions.add(new GuidedAction.Builder(activity)
                .id(-2L)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(2L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_sort))
                .title(R.string.options_dashboard_sort_apps)
                .description(R.string.options_dashboard_sort_apps_description)
                .hasNext(true)
                .build());

        // Rows 3, 4 and 5 have no case of their own in onGuidedActionClicked. A click on any of
        // them falls to the default branch, which hands the id back to the calling activity and
        // closes the step.
        actions.add(new GuidedAction.Builder(activity)
                .id(3L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_sort))
                .title(R.string.options_dashboard_sort_playlist)
                .description(R.string.options_dashboard_sort_playlist_description)
                .hasNext(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(4L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_sort))
                .title(R.string.options_dashboard_sort_epg)
                .description(R.string.options_dashboard_sort_epg_description)
                .hasNext(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(5L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_sort))
                .title(R.string.options_dashboard_sort_channels)
                .description(R.string.options_dashboard_sort_channels_description)
                .hasNext(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2L)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(6L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_order))
                .title(R.string.options_dashboard_sort)
                .description(R.string.options_dashboard_sort_description)
                .hasNext(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(7L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_onoff))
                .title(R.string.options_dashboard_enable)
                .description(R.string.options_dashboard_enable_description)
                .hasNext(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2L)
                .build());

        // Reset has no hasNext because it opens a confirmation dialog, not another guided step.
        actions.add(new GuidedAction.Builder(activity)
                .id(8L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_reset))
                .title(R.string.options_dashboard_reset)
                .description(R.string.options_dashboard_reset_description)
                .build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        final Context context = getActivity();
        // The long id is narrowed to int so it can be used in the switch. Every id set in
        // onCreateActions fits in an int.
        final int id = (int) action.getId();

        switch (id) {
            // Opens the apps submenu as a new guided step on the parent fragment manager.
            case 1:
                // show apps options
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), new AppsOptionsFragment());
                break;

            // Opens the checkbox list that chooses which dashboard sections are shown.
            case 7:
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), new AppsEnableFragment());
                break;

            // Asks for confirmation first. Only onAccept changes anything; cancelling leaves all
            // settings untouched.
            case 8:
                DialogHelper.showResConfirm(context, R.string.options_dashboard_reset, R.string.options_dashboard_reset_description, R.string.reset, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onAccept() {
                        // Clears the stored session flag and last key, finishes the hosting
                        // activity, registers a dashboard refresh, and then shows a done toast.
                        // The toast uses the context captured before the click, not getActivity.
                        AppPreferences.clearSessionFlag();
                        AppPreferences.clearLastKey();
                        getActivity().finish();
                        RefreshManager.register(RefreshEvent.refreshDashboard);
                        ToastExtended.showDone(context);
                    }
                });
                break;

            // Opens a reorder step fed by SettingsSection.buildMenuItems. It reuses this row's
            // title and description as the new step's guidance.
            case 6:
                final ReorderOptionsFragment order = ReorderOptionsFragment.newInstance(action.getTitle().toString(), action.getDescription().toString(), getString(R.string.options_dashboard), R.drawable.tv_guidestep_info, SettingsSection.buildMenuItems(getActivity()));
                order.setOrderListener(new ReorderOptionsFragment.OnOrderChangedListener() {
                    @Override
                    public void onOrderChanged(ArrayList<ParcelData> items) {
                        // Saves the new section order, closes the activity, and marks the
                        // dashboard for refresh so the new order is applied.
                        SettingsSection.saveSectionOrder(items);
                        getActivity().finish();
                        RefreshManager.register(RefreshEvent.refreshDashboard);
                    }
                });

                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), order);
                break;

            // Opens the list of app sections whose items can be reordered.
            case 2:
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), new SortAppsFragment());
                break;

            // Ids with no case of their own, such as 3, 4 and 5, are returned to the caller
            // through setActionResult before the step goes back.
            default:
                setActionResult(action.getId());
                goBack();
        }
    }

    /**
     * Sets RESULT_OK on the hosting activity with the clicked id under the extra "action_id",
     * stored as an int. For example, clicking row 4 yields action_id = 4.
     */
    public final void setActionResult(long id) {
        Intent intent = new Intent();
        intent.putExtra("action_id", (int) id);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Refreshes row 1 every time this step comes back to the front, for example after
     * AppsOptionsFragment has flipped isShowApps. notifyActionChanged then redraws that single
     * position.
     */
    @Override
    public void onResume() {
        super.onResume();

        setOnOffState(getContext(), findActionById(1L), AppPreferences.isShowApps());
        notifyActionChanged(findActionPositionById(1L));
    }

    /**
     * Checkbox list of dashboard sections. The sections field keeps the same order as the rows,
     * and the apply handler depends on row i belonging to sections.get(i).
     */
    public static class AppsEnableFragment extends GuidedOptionsBaseFragment {
        public ArrayList<SettingsSection> sections;

        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            final FragmentActivity activity = getActivity();

            // The saved comma-separated list of enabled section keys, split into a set for
            // lookups.
            HashSet<String> listValues = StringUtils.splitToSet(AppPreferences.getEnabledDashboardSections(), ",");
            sections = SettingsSection.getOrderedSections();
            for (SettingsSection section : sections) {
                // One row per section, in saved order, using section.ordinal() as the id.
                // checkSetId(-1) is leanback's independent-checkbox set, so each row toggles on
                // its own. If the saved set names none of the current sections' keys, every row
                // starts checked.
                actions.add(new GuidedAction.Builder(activity)
                        .id(section.ordinal())
                        .title(section.getTitle(activity))
                        .checked(listValues.contains(section.getKey()) || sections.stream().noneMatch(s -> listValues.contains(s.getKey()))) // if no valid keys - select all
                        .checkSetId(-1)
                        .build());
            }
        }

        /**
         * Apply uses id -1 and cancel uses id -2. onGuidedActionClicked handles only these two
         * ids.
         */
        @Override
        public void onCreateButtonActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            actions.add(new GuidedAction.Builder(getActivity())
                    .id(-1L)
                    .title(getString(R.string.apply))
                    .build());
            actions.add(new GuidedAction.Builder(getActivity())
                    .id(-2L)
                    .title(getString(R.string.cancel))
                    .build());
        }

        /**
         * The guidance panel repeats the enable entry's title and description under the dashboard
         * breadcrumb, with no icon.
         */
        @NonNull
        @Override
        public GuidanceStylist.Guidance onCreateGuidance(@NonNull Bundle savedInstanceState) {
            return new GuidanceStylist.Guidance(getString(R.string.options_dashboard_enable),
                    getString(R.string.options_dashboard_enable_description),
                    getString(R.string.options_dashboard),
                    null);
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            int id = (int) action.getId();

            switch (id) {
                // Cancel only pops this step; the saved preference is left unchanged.
                case -2:
                    getParentFragmentManager().popBackStack();
                    break;

                // Walks row positions 0 to sections.size()-1 and collects the key of each checked
                // section. This relies on getActions() holding exactly the section rows, in the
                // order they were added.
                case -1:
                    ArrayList<String> listValues = new ArrayList<>();
                    List<GuidedAction> actions = getActions();
                    for (int i = 0; i < sections.size(); i++) {
                        if (actions.get(i).isChecked())
                            listValues.add(sections.get(i).getKey());
                    }

                    // At least one section must stay enabled. With nothing checked, an error toast
                    // is shown and the step stays open.
                    if (listValues.size() > 0) {
                        // Saving goes through setEnabledDashboardSections, the setter of the key
                        // that getEnabledDashboardSections reads above.
                        AppPreferences.setEnabledDashboardSections(StringUtils.join(",", listValues));
                        // After saving, the whole activity is closed and a dashboard refresh is
                        // registered.
                        getActivity().finish();
                        RefreshManager.register(RefreshEvent.refreshDashboard);
                    } else {
                        ToastExtended.showError(getActivity(), R.string.tv_emptyitems);
                    }
                    break;
            }
        }

        /**
         * Applies the TV guided-step theme to this nested step.
         */
        @Override
        public int onProvideTheme() {
            return R.style.Theme_TV_GuidedStep;
        }
    }

    /**
     * Lists the "apps" category records. Choosing one opens AppOrderFragment for that record, and
     * the new order is written back to the database.
     */
    public static class SortAppsFragment extends GuidedOptionsBaseFragment {

        /**
         * Shows one placeholder loading row. It stays until loadApps replaces the list in onDone.
         */
        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            actions.add(new GuidedAction.Builder(getContext())
                    .title(R.string.loading)
                    .build());
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            // The clicked row's id is the category recordId set in loadApps. setAppId passes it on
            // so AppOrderFragment loads that record, and the row's label becomes the breadcrumb.
            final AppOrderFragment order = AppOrderFragment.newInstance(getString(R.string.options_dashboard_sort_apps), getString(R.string.options_dashboard_sort_apps_description), action.getTitle().toString(), R.drawable.tv_guidestep_info);
            order.setAppId(action.getId());
            order.setOrderListener(new ReorderOptionsFragment.OnOrderChangedListener() {
                @Override
                public void onOrderChanged(ArrayList<ParcelData> items) {
                    // Builds a comma-joined string on a SyncActionTask from each item's url, which
                    // AppOrderFragment fills with the package name. For example, items with urls
                    // a, b and c give "a,b,c". The string is then passed to updateName together
                    // with the record id, and a refresh is registered.
                    SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
                        @Override
                        public void run() {
                            StringBuilder strBuilder = new StringBuilder();
                            for (ParcelData item : items) {
                                if (strBuilder.length() > 0)
                                    strBuilder.append(",");
                                strBuilder.append(item.url);
                            }

                            long appId = action.getId();
                            DatabaseManager.getDatabase().categoryDao().updateName(appId, strBuilder.toString());
                            RefreshManager.register(RefreshEvent.refreshDashboard);
                        }
                    });
                }
            });

            GuidedStepHelper.showGuidedStep(getParentFragmentManager(), order);
        }

        /**
         * In the background, queries the records found by findByName("apps") and builds a header
         * plus one row per record. In onDone it either installs those rows or, if there are none,
         * shows an error and pops this step.
         */
        public void loadApps() {
            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                public List<GuidedAction> actions = new ArrayList<>();

                @Override
                public void run() {
                    final Context context = getContext();
                    List<CategoryItem> mCategories = DatabaseManager.getDatabase().categoryDao().findByName("apps");

                    // The header is added only when at least one record exists. An empty list
                    // therefore means there were no records.
                    if (mCategories.size() > 0) {
                        actions.add(new GuidedAction.Builder(context)
                                .id(-1L)
                                .title(getString(R.string.options_dashboard_sort_apps).toUpperCase())
                                .build());

                        for (CategoryItem mCategory : mCategories) {
                            // StringUtils.countItems gives the number of comma-separated entries
                            // in listValues. That number is passed to getQuantityString twice:
                            // once to pick the plural form and once as the format argument.
                            int mCountValues = StringUtils.countItems(mCategory.listValues, ",");

                            actions.add(new GuidedAction.Builder(context)
                                    .id(mCategory.recordId)
                                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_app))
                                    .title(mCategory.label)
                                    .description(String.format(context.getResources().getQuantityString(R.plurals.items, mCountValues, mCountValues)))
                                    .hasNext(true)
                                    .build());
                        }
                    }
                }

                @Override
                public void onDone() {
                    // An empty list means the database returned no app sections. The user is sent
                    // back instead of being shown a blank step.
                    if (actions.size() > 0) {
                        setActions(actions);
                    } else {
                        ToastExtended.showError(getContext(), R.string.no_data);
                        getParentFragmentManager().popBackStack();
                    }
                }
            });
        }

        /**
         * Reloads every time the step starts, so item counts reflect any reordering done in a
         * deeper step.
         */
        @Override
        public void onStart() {
            super.onStart();

            loadApps();
        }

    }

    /**
     * Apps submenu holding on/off toggles and the list of custom app sections. Fixed rows use
     * negative ids. Section rows use their category recordId and are routed to SectionMenuFragment
     * by the default branch.
     */
    public static class AppsOptionsFragment extends GuidedOptionsBaseFragment {

        /**
         * The loading placeholder is shown until buildActions, called from onResume, installs the
         * real rows.
         */
        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            // add stub
            actions.add(new GuidedAction.Builder(getContext())
                    .title(R.string.loading)
                    .build());
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            final Context context = getContext();

            switch ((int) action.getId()) {
                case -10:
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                    // The toggle writes the inverse of the value read through isShowApps;
                    // buildActions then rereads and redraws the rows.
                    AppPreferences.setShowApps(!AppPreferences.isShowApps());
                    buildActions(); // refresh submenu
                    break;

                // Same pattern as -10: register a refresh, invert the stored show-all flag, and
                // rebuild the submenu so its icon and on/off text change.
                case -11:
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                    AppPreferences.setShowAllApps(!AppPreferences.isShowAllApps());
                    buildActions(); // refresh submenu
                    break;

                // Inverts the multi-row setting and rebuilds the submenu to reflect it.
                case -12:
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                    AppPreferences.setAppsMultiRow(!AppPreferences.isAppsMultiRow());
                    buildActions(); // refresh submenu
                    break;

                // Opens the section editor with id -1, which SectionEditFragment.isNew treats as
                // creating a new section.
                case -14:
                    GuidedStepHelper.showGuidedStep(getParentFragmentManager(), SectionEditFragment.newEmpty());
                    break;

                // Reads the app sections in the background and turns each into a ParcelData
                // holding its recordId, label and the app icon. Only then does it open a reorder
                // step over that list.
                case -15:
                    ActionTask.execute(new ActionTask.ActionTaskCallback() {
                        public ArrayList<ParcelData> parcels;

                        @Override
                        public void run() {
                            parcels = new ArrayList<>();
                            List<CategoryItem> mCategories = DatabaseManager.getDatabase().categoryDao().findByName("apps");

                            for (CategoryItem item : mCategories)
                                parcels.add(new ParcelData(item.recordId, item.label, null, R.drawable.tv_guidedaction_app, null));
                        }

                        @Override
                        public void onDone() {
                            final ReorderOptionsFragment sort = ReorderOptionsFragment.newInstance(action.getTitle().toString(), action.getDescription().toString(), getString(R.string.options_apps), R.drawable.tv_guidestep_info, parcels);
                            sort.setOrderListener(new ReorderOptionsFragment.OnOrderChangedListener() {
                                @Override
                                public void onOrderChanged(ArrayList<ParcelData> items) {
                                    // On a new order, a refresh is registered and the reordered
                                    // list is handed to categoryDao().reorder on a SyncActionTask.
                                    RefreshManager.register(RefreshEvent.refreshDashboard);
                                    SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
                                        @Override
                                        public void run() {
                                            DatabaseManager.getDatabase().categoryDao().reorder(items);
                                        }
                                    });
                                }
                            });

                            GuidedStepHelper.showGuidedStep(getParentFragmentManager(), sort);
                        }
                    });
                    break;

                // Any other id is taken to be a section row, whose id is its recordId. That id and
                // the row title are passed to the per-section menu.
                default:
                    GuidedStepHelper.showGuidedStep(getParentFragmentManager(), SectionMenuFragment.newInstance(action.getId(), action.getTitle().toString()));
            }
        }

        /**
         * Rebuilds the whole list on each call. When isShowApps is off, only the header and the
         * enable toggle are added. When it is on, the show-all and multi-row toggles, the
         * custom-sections header, the add row, an optional sort row, a spacer and one row per
         * section follow.
         */
        public void buildActions() {
            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                public List<GuidedAction> actions = new ArrayList<>();

                @Override
                public void run() {
                    final Context context = getContext();
                    final boolean mIsUserMode = AppPreferences.isShowApps();
                    actions.add(new GuidedAction.Builder(context)
                            .id(-1L)
                            .title(getString(R.string.options_apps).toUpperCase())
                            .description(DeviceUtils.isAndroid10OrLater() ? R.string.options_apps_warning : R.string.empty)
                            .build());

                    // The toggle's icon and description both come from the current value through
                    // getCheckmarkDrawable and getOnOffText, so a rebuild after a click shows the
                    // new state.
                    actions.add(new GuidedAction.Builder(context)
                            .id(-10L)
                            .icon(getCheckmarkDrawable(context, mIsUserMode))
                            .title(R.string.options_apps_enable)
                            .description(getOnOffText(context, mIsUserMode))
                            .build());

                    if (mIsUserMode) {
                        boolean hideAll = AppPreferences.isShowAllApps();
                        actions.add(new GuidedAction.Builder(context)
                                .id(-11L)
                                .icon(getCheckmarkDrawable(context, hideAll))
                                .title(R.string.options_apps_showall)
                                .description(getOnOffText(context, hideAll))
                                .build());

                        boolean mIsMultiRow = AppPreferences.isAppsMultiRow();
                        actions.add(new GuidedAction.Builder(context)
                                .id(-12L)
                                .icon(getCheckmarkDrawable(context, mIsMultiRow))
                                .title(R.string.options_apps_multirow)
                                .description(getOnOffText(context, mIsMultiRow))
                                .build());

                        actions.add(new GuidedAction.Builder(context)
                                .id(-1L)
                                .title(getString(R.string.options_apps_custom_sections).toUpperCase())
                                .build());

                        actions.add(new GuidedAction.Builder(context)
                                .id(-14L)
                                .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_new))
                                .title(R.string.options_apps_custom_add)
                                .description(R.string.options_apps_custom_add_description)
                                .hasNext(true)
                                .build());

                        // Section rows are listed in the order returned by findByName("apps").
                        List<CategoryItem> mCategories = DatabaseManager.getDatabase().categoryDao().findByName("apps");
                        if (mCategories.size() > 0) {
                            // The sort row appears only when there are two or more sections, since
                            // a single section has nothing to reorder.
                            if (mCategories.size() > 1) {
                                actions.add(new GuidedAction.Builder(context)
                                        .id(-15L)
                                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_sort))
                                        .title(R.string.options_apps_sort)
                                        .description(R.string.options_apps_sort_description)
                                        .hasNext(true)
                                        .build());
                            }

                            actions.add(new GuidedAction.Builder(context)
                                    .id(-2L)
                                    .build());

                            // Each section row uses its recordId as the action id. Its description
                            // is the pluralized item count of its comma-separated listValues.
                            for (CategoryItem mCategory : mCategories) {
                                int mCountValues = StringUtils.countItems(mCategory.listValues, ",");

                                actions.add(new GuidedAction.Builder(context)
                                        .id(mCategory.recordId)
                                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_app))
                                        .title(mCategory.label)
                                        .description(String.format(context.getResources().getQuantityString(R.plurals.items, mCountValues, mCountValues)))
                                        .hasNext(true)
                                        .build());
                            }
                        }
                    }
                }

                // Replaces the placeholder, or the previous list, with the freshly built rows.
                @Override
                public void onDone() {
                    setActions(actions);
                }
            });
        }

        /**
         * Rebuilding on resume keeps the list current after returning from adding, editing,
         * sorting or deleting a section.
         */
        @Override
        public void onResume() {
            super.onResume();

            buildActions();
        }
    }

    /**
     * Per-section menu with edit, sort and delete entries. The section's record id and display
     * name travel in the fragment arguments.
     */
    public static class SectionMenuFragment extends GuidedOptionsBaseFragment {

        /**
         * Stores the record id under "id" and the name under "name". onCreateActions and
         * onGuidedActionClicked read them back from getArguments.
         */
        public static SectionMenuFragment newInstance(long id, String name) {
            SectionMenuFragment fragment = new SectionMenuFragment();
            Bundle args = new Bundle();
            args.putLong("id", id);
            args.putString("name", name);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            final Context context = getContext();

            // The header row shows the section name passed in the arguments.
            actions.add(new GuidedAction.Builder(context)
                    .id(-1L)
                    .title(getArguments().getString("name"))
                    .build());

            actions.add(new GuidedAction.Builder(context)
                    .id(1L)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_edit))
                    .title(R.string.edit)
                    .hasNext(true)
                    .build());

            actions.add(new GuidedAction.Builder(context)
                    .id(2L)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_sort))
                    .title(R.string.user_sorting)
                    .hasNext(true)
                    .build());

            actions.add(new GuidedAction.Builder(context)
                    .id(3L)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_delete))
                    .title(R.string.delete)
                    .hasNext(true)
                    .build());
        }

        /**
         * Reads appId and sectionName from the arguments on every click, then dispatches on the
         * row id: 1 edits, 2 sorts, 3 deletes.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            super.onGuidedActionClicked(action);

            final Context context = getContext();
            Bundle args = getArguments();
            final long appId = args.getLong("id");
            final String sectionName = args.getString("name");
            switch ((int) action.getId()) {
                // Pops this menu off the back stack first, then shows the editor for the same
                // record id.
                case 1:
                    getParentFragmentManager().popBackStack();
                    GuidedStepHelper.showGuidedStep(getParentFragmentManager(), SectionEditFragment.newInstance(appId));
                    break;

                // Pops this menu, then opens AppOrderFragment for appId, with the section name as
                // the breadcrumb.
                case 2:
                    getParentFragmentManager().popBackStack();

                    final AppOrderFragment order = AppOrderFragment.newInstance(getString(R.string.options_dashboard_sort_apps), getString(R.string.options_dashboard_sort_apps_description), sectionName, R.drawable.tv_guidestep_info);
                    order.setAppId(appId);
                    order.setOrderListener(new ReorderOptionsFragment.OnOrderChangedListener() {
                        @Override
                        public void onOrderChanged(ArrayList<ParcelData> items) {
                            // Joins the reordered items' url values, which are package names, with
                            // commas. The result goes to updateName for appId on a SyncActionTask,
                            // followed by a dashboard refresh.
                            SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
                                @Override
                                public void run() {
                                    StringBuilder strBuilder = new StringBuilder();
                                    for (ParcelData item : items) {
                                        if (strBuilder.length() > 0)
                                            strBuilder.append(",");
                                        strBuilder.append(item.url);
                                    }

                                    DatabaseManager.getDatabase().categoryDao().updateName(appId, strBuilder.toString());
                                    RefreshManager.register(RefreshEvent.refreshDashboard);
                                }
                            });
                        }
                    });

                    GuidedStepHelper.showGuidedStep(getParentFragmentManager(), order);
                    break;

                // Shows a confirmation with the section name formatted into the delete_param
                // string. Cancelling does nothing.
                case 3:
                    DialogHelper.showConfirm(context, getString(R.string.delete), String.format(getString(R.string.delete_param), sectionName), getString(R.string.delete), getString(R.string.cancel), new DialogHelper.AcceptCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onAccept() {
                            // On accept, calls categoryDao().countByPlaylist(appId) in the
                            // background. Afterwards it registers a refresh and pops this menu on
                            // completion.
                            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                                @Override
                                public void run() {
                                    DatabaseManager.getDatabase().categoryDao().countByPlaylist(appId);
                                }

                                @Override
                                public void onDone() {
                                    RefreshManager.register(RefreshEvent.refreshDashboard);
                                    getParentFragmentManager().popBackStack();
                                }
                            });
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Editor for creating or changing a custom app section. The section field is filled by
     * loadSection and changed in place by the name edit and the save action. Fixed rows use
     * negative ids, and app rows use ids from 1 up with the package name as their description.
     */
    public static class SectionEditFragment extends GuidedOptionsBaseFragment {
        /**
         * Set in loadSection's background run, never null once that run has finished. Save and
         * name-edit handlers read and write it directly.
         */
        public CategoryItem section;

        /**
         * Opens the editor on an existing record. The id is stored under "id" for loadSection and
         * isNew.
         */
        public static SectionEditFragment newInstance(long id) {
            SectionEditFragment fragment = new SectionEditFragment();
            Bundle args = new Bundle();
            args.putLong("id", id);
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * The id -1 is the marker that isNew checks, so loadSection starts from an empty
         * CategoryItem.
         */
        public static SectionEditFragment newEmpty() {
            SectionEditFragment fragment = new SectionEditFragment();
            Bundle args = new Bundle();
            args.putLong("id", -1L);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            // add stub
            actions.add(new GuidedAction.Builder(getContext())
                    .title(R.string.loading)
                    .build());
        }

        @NonNull
        @Override
        public GuidedActionsStylist onCreateActionsStylist() {
            // For app rows (id > 0), the row's description holds the package name, and the icon is
            // replaced by that package's icon. Any exception from the lookup is printed and the
            // default icon stays. Other rows have the title's compound drawables cleared.
            return new DividerActionsStylist() {
                @Override
                public void onBindViewHolder(GuidedActionsStylist.ViewHolder vh, GuidedAction action) {
                    super.onBindViewHolder(vh, action);

                    TextView titleView = vh.getTitleView();
                    if (action.getId() > 0) {
                        // app entry
                        String url = action.getDescription().toString();

                        try {
                            Context context = titleView.getContext();
                            ImageView iconView = vh.getIconView();
                            iconView.setImageDrawable(PackageHelper.getPackageIcon(context, url));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        titleView.setCompoundDrawablePadding(0);
                        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    }
                }
            };
        }

        /**
         * Save uses -101 and cancel uses -102. Neither overlaps the header, name, spacer or app
         * row ids.
         */
        @Override
        public void onCreateButtonActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            actions.add(new GuidedAction.Builder(getActivity())
                    .id(-101L)
                    .title(getString(R.string.save))
                    .build());
            actions.add(new GuidedAction.Builder(getActivity())
                    .id(-102L)
                    .title(getString(R.string.cancel))
                    .build());
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            final Context context = getContext();
            // Shared completion callback that pops this editor once the async save finishes.
            DoneCallback done = new DoneCallback() {
                @Override
                public void onDone() {
                    getParentFragmentManager().popBackStack();
                }
            };

            switch ((int) action.getId()) {
                case -101:
                    // A name is required; section.label is set from the -100 row in
                    // onGuidedActionEditedAndProceed. Without a name, an error toast is shown and
                    // nothing is saved.
                    if (!TextUtils.isEmpty(section.label)) {
                        List<GuidedAction> actions = getActions();
                        StringBuilder strBuilder = new StringBuilder();

                        // collect the package names of the checked apps
                        for (GuidedAction act : actions) {
                            // Only app rows (id > 0) that are checked count. getLabel2 returns the
                            // row's description, which is the package name. Two checked apps yield
                            // "pkgA,pkgB".
                            if (act.getId() > 0 && act.isChecked()) {
                                if (strBuilder.length() > 0)
                                    strBuilder.append(",");
                                strBuilder.append(act.getLabel2().toString());
                            }
                        }

                        // At least one app must be selected. Otherwise a no-data error is shown
                        // and the editor stays open.
                        if (strBuilder.length() > 0) {
                            section.listValues = strBuilder.toString();
                            // Sets the type to "apps", the same name that AppsOptionsFragment and
                            // SortAppsFragment query with findByName.
                            section.type = "apps";

                            // A new section goes through refreshOrderAsync and an existing one
                            // through updateItemAsync. Both receive the done callback that closes
                            // the editor. The refresh is registered straight away, not when the
                            // async work finishes.
                            if (isNew()) {
                                section.refreshOrderAsync(done);
                            } else {
                                section.updateItemAsync(done);
                            }
                            RefreshManager.register(RefreshEvent.refreshDashboard);
                        } else {
                            ToastExtended.showError(context, R.string.no_data);
                        }
                    } else {
                        ToastExtended.showError(context, R.string.toast_empty_name);
                    }
                    break;

                case -102:
                    getParentFragmentManager().popBackStack();
                    break;
            }
        }

        /**
         * Only the name row (-100) is handled. An empty or null edit is stored as "". Returning
         * ACTION_ID_CURRENT keeps the selection on the edited row.
         */
        @Override
        public long onGuidedActionEditedAndProceed(GuidedAction action) {
            CharSequence newTitle = action.getEditTitle();
            String value = !TextUtils.isEmpty(newTitle) ? newTitle.toString() : "";

            switch ((int) action.getId()) {
                case -100:
                    section.label = value;
                    action.setEditTitle(value);
                    break;
            }
            notifyActionChanged(getSelectedActionPosition());
            return GuidedAction.ACTION_ID_CURRENT;
        }

        /**
         * True only when the argument id is -1, the value written by newEmpty.
         */
        public boolean isNew() {
            long id = getArguments().getLong("id");
            return id == -1;
        }

        /**
         * In the background, resolves the section and builds the rows. A new editor starts from an
         * empty CategoryItem. An existing id is looked up with getChannel, and its listValues
         * become the set of checked packages. If the lookup returns null, it falls back to an
         * empty CategoryItem.
         */
        public void loadSection() {
            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                public List<GuidedAction> actions = new ArrayList<>();

                @Override
                public void run() {
                    final Context context = getContext();
                    long id = getArguments().getLong("id");

                    HashSet<String> mValues = new HashSet<>();

                    if (isNew()) {
                        section = new CategoryItem();
                    } else {
                        section = DatabaseManager.getDatabase().categoryDao().getChannel(id);
                        if (section != null) {
                            mValues = StringUtils.splitToSet(section.listValues, ",");
                        } else {
                            section = new CategoryItem();
                        }
                    }

                    actions.add(new GuidedAction.Builder(context)
                            .id(-1L)
                            .title(getString(isNew() ? R.string.options_apps_custom_add : R.string.options_apps_custom_edit).toUpperCase())
                            .build());

                    // The name row is editable. Its description and its edit field both start from
                    // the current label.
                    actions.add(new GuidedAction.Builder(context)
                            .id(-100L)
                            .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_name))
                            .title(R.string.options_apps_name_section)
                            .description(section.label)
                            .editTitle(section.label)
                            .editDescription(R.string.options_apps_name_section)
                            .editable(true)
                            .build());

                    actions.add(new GuidedAction.Builder(context)
                            .id(-2L)
                            .build());

                    InstalledAppsManager appManager = new InstalledAppsManager(context);
                    // The app list comes from InstalledAppsManager given the section's stored
                    // package list. Each app becomes an independent checkbox, pre-checked when its
                    // package name is in that list.
                    ArrayList<PackageInfo> apps = appManager.getLaunchableAppsFirst(section.listValues);
                    // Numbering starts at 1, so every app row has a positive id. The stylist and
                    // the save loop both use id > 0 to tell app rows from the fixed negative-id
                    // rows.
                    int appId = 1;
                    for (PackageInfo app : apps) {
                        String title = appManager.getLabel(app);

                        actions.add(new GuidedAction.Builder(getActivity())
                                .id(appId++)
                                .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_app))
                                .title(title)
                                .description(app.packageName)
                                .checkSetId(-1)
                                .checked(mValues.contains(app.packageName))
                                .build());
                    }

                    mValues.clear();
                }

                @Override
                public void onDone() {
                    setActions(actions);
                }
            });
        }

        /**
         * Loads on every start, replacing the loading placeholder with the section's rows.
         */
        @Override
        public void onStart() {
            super.onStart();

            loadSection();
        }

    }

    /**
     * Reorder step for the apps inside one section. setAppId must be called before the step
     * starts, because loadApps reads the field. It fills the inherited movableActions with one
     * ParcelData per app, with the package name in the url slot, and that is what the order
     * listener later receives.
     */
    public static class AppOrderFragment extends ReorderOptionsFragment {
        public long appId;

        public static AppOrderFragment newInstance(String title, String desc, String breadcrumb, int iconResId) {
            AppOrderFragment fragment = new AppOrderFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("desc", desc);
            args.putString("breadcrumb", breadcrumb);
            args.putInt("icon", iconResId);

            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Left empty so no parent rows are added. loadApps supplies all rows in onDone.
         */
        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            // No parent options
        }

        @NonNull
        @Override
        public GuidedActionsStylist onCreateActionsStylist() {
            return new DividerActionsStylist() {
                @Override
                public void onBindViewHolder(GuidedActionsStylist.ViewHolder vh, GuidedAction action) {
                    super.onBindViewHolder(vh, action);

                    // Unchecked app rows, whose ids start at 0 here, get their package's icon,
                    // looked up from the description. Other unchecked rows have their title
                    // drawables cleared. A checked row has its icon set to the move drawable
                    // instead.
                    if (!action.isChecked()) {
                        TextView titleView = vh.getTitleView();
                        if (action.getId() >= 0) {
                            // app entry
                            String url = action.getDescription().toString();

                            try {
                                Context context = titleView.getContext();
                                ImageView iconView = vh.getIconView();
                                iconView.setImageDrawable(PackageHelper.getPackageIcon(context, url));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            titleView.setCompoundDrawablePadding(0);
                            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        }
                    } else {
                        action.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_order_move));
                    }
                }
            };
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            super.onGuidedActionClicked(action);
        }

        /**
         * Stores the category record id that loadApps later looks up.
         */
        public void setAppId(long _appId) {
            appId = _appId;
        }

        /**
         * In the background, loads the section record and keeps only installed apps whose package
         * is in its list. Each kept app becomes both a movable ParcelData and a plain row, and the
         * two share an id.
         */
        public final void loadApps() {
            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                public List<GuidedAction> actions = new ArrayList<>();

                @Override
                public void run() {
                    final Context context = getContext();

                    // getChannel looks up the record by the id passed to setAppId, and its
                    // listValues supplies the set of package names to keep.
                    CategoryItem category = DatabaseManager.getDatabase().categoryDao().getChannel(appId);
                    HashSet<String> mValues = StringUtils.splitToSet(category.listValues, ",");

                    InstalledAppsManager appManager = new InstalledAppsManager(context);
                    ArrayList<PackageInfo> apps = appManager.getLaunchableAppsFirst(category.listValues);

                    movableActions = new ArrayList<>();

                    // This local counter shadows the appId field. It advances only for kept apps,
                    // so if three of the section's apps are found, both the ParcelData and the
                    // rows get ids 0, 1 and 2.
                    int appId = 0;
                    for (PackageInfo app : apps) {
                        String label = appManager.getLabel(app);

                        // Packages in the section's list that the app manager does not return
                        // produce no row.
                        if (mValues.contains(app.packageName)) {
                            movableActions.add(new ParcelData(appId, label, app.packageName, null, null));
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(appId++)
                                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_app))
                                    .title(label)
                                    .description(app.packageName)
                                    .build());
                        }
                    }

                    mValues.clear();
                }

                @Override
                public void onDone() {
                    // With no matching apps, an error toast is shown and the step pops instead of
                    // showing an empty reorder list.
                    if (actions.size() > 0) {
                        setActions(actions);
                    } else {
                        ToastExtended.showError(getContext(), R.string.no_data);
                        getParentFragmentManager().popBackStack();
                    }
                }
            });
        }

        /**
         * Loads the apps on each start, once appId has been set by the caller.
         */
        @Override
        public void onStart() {
            super.onStart();

            loadApps();
        }

    }
}

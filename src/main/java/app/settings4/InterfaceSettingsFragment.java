/*
 * Builds the interface settings step and keeps each row's description in step with stored
 * preferences. Rows are created once with bare titles. refreshActions3 then reads AppPreferences
 * and rewrites descriptions and on/off states; it runs on every onResume and after every change
 * made here. A click either flips a boolean preference and refreshes at once, or opens a
 * ChoiceOptionsFragment preselected on the stored value. That dialog's selection listener writes
 * the choice back and refreshes. Two rows hand off elsewhere: a mode change through ActivityStart
 * and a screen-info view through DeviceUtils.
 */
package app.settings4;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.ActivityStart;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.Arrays;
import java.util.List;

import app.device.ThemeUtils;
import app.device.AppPreferences;

import androidx.core.content.ContextCompat;

import app.settings.LayoutMode;
import app.settings.StartScreen;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.util3.StringUtils;
import app.util3.DeviceUtils;

import app.refresh.RefreshManager;
import app.refresh.RefreshEvent;

import app.tv.actions.GuidedStepHelper;

import androidx.fragment.app.FragmentActivity;

import androidx.leanback.widget.GuidedAction;

import androidx.leanback.widget.GuidanceStylist;

public class InterfaceSettingsFragment extends GuidedOptionsBaseFragment {

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // Id -1 marks group header rows and is used for all three headers. The click switch has no
        // case for it, so clicking a header does nothing.
        actions.add(new GuidedAction.Builder(activity).id(-1).title(getString(R.string.settings_group_interface).toUpperCase()).build());
        actions.add(new GuidedAction.Builder(activity).id(1).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_touch_mode)).title(R.string.settings_interface_mode).build());
        actions.add(new GuidedAction.Builder(activity).id(2).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_theme)).title(R.string.settings_interface_theme).build());
        actions.add(new GuidedAction.Builder(activity).id(3).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_language)).title(R.string.settings_interface_language).build());
        // Rows appear in insertion order, not id order: id 5 sits above 4 and id 10 above 7. The
        // click switch and refreshActions3 both find rows by id, so reordering these lines changes
        // only the display, while reusing an id would make lookups hit the wrong row.
        actions.add(new GuidedAction.Builder(activity).id(5).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_bootload_mode)).title(R.string.settings_interface_bootload).build());
        // Rows 4, 6, 10, 11 and 15 carry no icon and act as on/off toggles whose state
        // refreshActions3 applies through setOnOffState.
        actions.add(new GuidedAction.Builder(activity).id(4).title(R.string.settings_interface_loadonstart).description(R.string.settings_interface_loadonstart_description).build());
        actions.add(new GuidedAction.Builder(activity).id(6).title(R.string.settings_interface_historykeep).description(R.string.settings_interface_historykeep_description).build());
        actions.add(new GuidedAction.Builder(activity).id(10).title(R.string.settings_interface_showsourceurl).description(R.string.settings_interface_showsourceurl_description).build());
        actions.add(new GuidedAction.Builder(activity).id(7).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_interface_historykeepitems).description(R.string.settings_interface_historykeepitems_description).build());
        actions.add(new GuidedAction.Builder(activity).id(11).title(R.string.settings_interface_generalplaylist).description(R.string.settings_interface_generalplaylist_description).build());
        actions.add(new GuidedAction.Builder(activity).id(15).title(R.string.settings_interface_voicesearch).build());

        actions.add(new GuidedAction.Builder(activity).id(-1).title(getString(R.string.settings_interface_modeview).toUpperCase()).build());
        actions.add(new GuidedAction.Builder(activity).id(12).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_modeview)).title(R.string.settings_interface_modeview_playlist).build());
        actions.add(new GuidedAction.Builder(activity).id(14).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_modeview)).title(R.string.settings_interface_modeview_bookmarks).build());
        actions.add(new GuidedAction.Builder(activity).id(13).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_modeview)).title(R.string.settings_interface_modeview_history).build());

        actions.add(new GuidedAction.Builder(activity).id(-1).title(getString(R.string.settings_interface_density_group).toUpperCase()).build());
        // Row 8 keeps its fixed description and is the only non-header row refreshActions3 leaves
        // untouched.
        actions.add(new GuidedAction.Builder(activity).id(8).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info)).title(R.string.settings_interface_density_info).description(R.string.settings_interface_density_info_description).build());
        actions.add(new GuidedAction.Builder(activity).id(9).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info)).title(R.string.settings_interface_density).build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.settings_interface);
        String description = getString(R.string.settings_interface_description);
        String breadcrumb = getString(R.string.settings);
        return new GuidanceStylist.Guidance(title, description, breadcrumb, ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_interface));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Held as a Context so the density listener can pass it to putFloatSetting later, when a
        // choice is made.
        final Context activity = getActivity();
        switch ((int) action.getId()) {
            case 1: // Interface mode (touch / Tv)
                // This branch does not refresh; row 1 is updated the next time onResume runs
                // refreshActions3.
                ActivityStart.startWithChangeMode(getActivity());
                break;
            case 2: // Theme
                // The dialog subtitle is this row's current description, as in cases 3, 5, 7 and
                // 9. refreshActions3 must therefore have set it, or getDescription() is null;
                // onResume runs it before the rows can be clicked.
                ChoiceOptionsFragment colorsDialog = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(),
                        getString(R.string.settings_interface), R.drawable.tv_guidestep_interface,
                        ThemeUtils.getThemeNames(), ThemeUtils.getSavedThemeIndex());
                colorsDialog.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String itemText, int position) {
                        // Theme, language and density choices also call enableEnabledFlag; the
                        // start-screen, history-count and layout choices do not.
                        ThemeUtils.saveThemeIndex(position);
                        AppPreferences.enableEnabledFlag();
                        refreshActions3();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), colorsDialog);
                break;
            case 3: // Language
                final String[] values = getResources().getStringArray(R.array.set_language_values);
                // indexOf matches the stored code against set_language_values. A stored value
                // missing from that array gives -1, which is passed on unchanged as the initial
                // selection.
                ChoiceOptionsFragment langDialog = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(),
                        getString(R.string.settings_interface), R.drawable.tv_guidestep_interface,
                        getResources().getStringArray(R.array.set_language),
                        Arrays.asList(values).indexOf(AppPreferences.getInterfaceLanguage()));
                langDialog.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String itemText, int position) {
                        // values and the set_language labels are parallel arrays: position indexes
                        // the label shown, and the same position picks the code saved.
                        AppPreferences.setInterfaceLanguage(values[position]);
                        AppPreferences.enableEnabledFlag();
                        refreshActions3();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), langDialog);
                break;

            case 4: // Load on start
                // Toggles read the current value, store its inverse, then refresh so the row's
                // on/off state follows; cases 6, 10 and 11 work the same way.
                AppPreferences.setLoadOnStart(!AppPreferences.isLoadOnStart());
                refreshActions3();
                break;
            case 5: // Bootload mode
                // The preselected index is the stored config's ordinal, and the choice is mapped
                // back with StartScreen.fromOrdinal. StartScreen.getLabels must therefore list
                // labels in ordinal order.
                ChoiceOptionsFragment sourcesDialog = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_interface), R.drawable.tv_guidestep_interface,
                        StartScreen.getLabels(activity),
                        AppPreferences.getSourceConfig().ordinal());
                sourcesDialog.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String itemText, int position) {
                        AppPreferences.putProfileKey(StartScreen.fromOrdinal(position));
                        refreshActions3();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), sourcesDialog);
                break;
            case 6: // History & Bookmarks - keep
                AppPreferences.setKeepHistory(!AppPreferences.isKeepHistory());
                refreshActions3();
                break;
            case 7: // History & Bookmarks - Items to keep
                final int[] itemsList = getResources().getIntArray(R.array.history_keep_items);
                // binarySearch needs history_keep_items sorted ascending. With an array like {10,
                // 20, 50}, a stored 20 returns 1, while a stored 30 returns -3, a negative
                // insertion point, not -1.
                ChoiceOptionsFragment keepDialog = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_interface), R.drawable.tv_guidestep_interface,
                        StringUtils.toStringArray(itemsList), Arrays.binarySearch(itemsList,
                                AppPreferences.getHistoryItemsToKeep()));
                keepDialog.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String itemText, int position) {
                        // The saved value is the number at the chosen position, not its label; the
                        // labels are those same numbers turned into text by
                        // StringUtils.toStringArray.
                        AppPreferences.setHistoryItemsToKeep(itemsList[position]);
                        refreshActions3();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), keepDialog);
                break;

            case 8: // Info density
                DeviceUtils.showScreenInfo(getActivity());
                break;
            case 9: // Set density
                final String[] values2 = getResources().getStringArray(R.array.set_density_value);
                // Matching is on strings: the stored setting's toString() must equal an entry of
                // set_density_value exactly. If it prints "1.5" and the array holds "1.50",
                // indexOf gives -1 and the fallback below preselects the first entry.
                int selected = Arrays.asList(values2).indexOf(AppPreferences.getFloatSetting().toString());
                ChoiceOptionsFragment densityDialog = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(),
                        getString(R.string.settings_interface), R.drawable.tv_guidestep_interface,
                        getResources().getStringArray(R.array.set_density),
                        selected == -1 ? 0 : selected);
                densityDialog.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String itemText, int position) {
                        // The chosen string is parsed back to a float, so every set_density_value
                        // entry must be valid for Float.parseFloat, or this throws
                        // NumberFormatException.
                        AppPreferences.putFloatSetting(activity, Float.parseFloat(values2[position]));
                        AppPreferences.enableEnabledFlag();
                        refreshActions3();
                    }
                });
                // The hint fills the question string's format slot with the device's current
                // density from DeviceUtils.getDensity.
                densityDialog.setHint(String.format(getString(R.string.settings_interface_density_question), String.valueOf(DeviceUtils.getDensity(getActivity()))));
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), densityDialog);
                break;

            case 10: // Address source url
                AppPreferences.setSourceUrlVisible(!AppPreferences.isSourceUrlVisible());
                refreshActions3();
                break;
            case 11: // General playlist
                AppPreferences.setGeneralPlaylistEnabled(!AppPreferences.isGeneralPlaylistEnabled());
                refreshActions3();
                // Besides refreshing this screen, the general playlist toggle registers a
                // refreshDashboard event with RefreshManager.
                RefreshManager.register(RefreshEvent.refreshDashboard);
                break;
            // The three layout choices (ids 12, 13, 14) share the same LayoutMode labels. Each
            // reads one preference and writes it back through the matching setter, so each getter
            // and setter pair must point at the same key.
            case 12:
                // The simple list form shows only the uppercased title. The preselected index is
                // the stored mode's ordinal and fromOrdinal maps the choice back, so
                // LayoutMode.getLabelIds must follow ordinal order.
                final ChoiceOptionsFragment dashboardSize = ChoiceOptionsFragment.newSimpleListInstance(action.getTitle().toString().toUpperCase(),
                        StringUtils.resourceStrings(getActivity(), LayoutMode.getLabelIds()),
                        AppPreferences.getPlaylistLayoutMode().ordinal());
                dashboardSize.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String itemText, int position) {
                        AppPreferences.setPlaylistLayoutMode(LayoutMode.fromOrdinal(position));
                        refreshActions3();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), dashboardSize);
                break;
            case 13:
                final ChoiceOptionsFragment historySize = ChoiceOptionsFragment.newSimpleListInstance(action.getTitle().toString().toUpperCase(),
                        StringUtils.resourceStrings(getActivity(), LayoutMode.getLabelIds()),
                        AppPreferences.getHistoryLayoutMode().ordinal());
                historySize.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String itemText, int position) {
                        AppPreferences.setHistoryLayoutMode(LayoutMode.fromOrdinal(position));
                        refreshActions3();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), historySize);
                break;
            case 14:
                final ChoiceOptionsFragment bookmarksSize = ChoiceOptionsFragment.newSimpleListInstance(action.getTitle().toString().toUpperCase(),
                        StringUtils.resourceStrings(getActivity(), LayoutMode.getLabelIds()),
                        AppPreferences.getBookmarksLayoutMode().ordinal());
                bookmarksSize.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String itemText, int position) {
                        AppPreferences.setBookmarksLayoutMode(LayoutMode.fromOrdinal(position));
                        refreshActions3();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), bookmarksSize);
                break;
            case 15: // Voice search
                AppPreferences.setSettingTwentyTwo(!AppPreferences.isSettingNineteen());
                refreshActions3();
                break;
        }
    }

    /**
     * Rewrites every data row from AppPreferences. Each row is found by id and given a new
     * description or on/off state, then notifyActionChanged at its position so the list redraws
     * it. Every id used here must exist in onCreateActions, or findActionById returns null.
     */
    public void refreshActions3() {
        final Context context = getActivity();

        // Row 1 names whichever of the two modes isTvInterfaceMode reports as active.
        findActionById(1).setDescription(context.getString(AppPreferences.isTvInterfaceMode() ? R.string.init_interface_tv : R.string.init_interface_touch));
        notifyActionChanged(findActionPositionById(1));
        String customSetting = AppPreferences.getInterfaceLanguage();
        // An empty stored language is shown as the autodetect label, not as a blank description.
        findActionById(3).setDescription(TextUtils.isEmpty(customSetting) ? getString(R.string.autodetect) : customSetting);
        notifyActionChanged(findActionPositionById(3));
        findActionById(2).setDescription(ThemeUtils.getThemeName(context));
        notifyActionChanged(findActionPositionById(2));
        findActionById(5).setDescription(AppPreferences.getSourceConfig().getLabel(context));
        notifyActionChanged(findActionPositionById(5));

        findActionById(9).setDescription(AppPreferences.getFormattedFloatSetting(getActivity()));
        notifyActionChanged(findActionPositionById(9));
        // getQuantityString takes the count twice: once to pick the plural form and once as the
        // format argument. So a stored 1 and a stored 50 can select different plural wording.
        findActionById(7).setDescription(String.format(getResources().getQuantityString(R.plurals.items,
                AppPreferences.getHistoryItemsToKeep(), AppPreferences.getHistoryItemsToKeep())));
        notifyActionChanged(findActionPositionById(7));

        // Toggle rows get their state through setOnOffState from the base class, one call per
        // boolean preference.
        setOnOffState(context, findActionById(4), AppPreferences.isLoadOnStart());
        notifyActionChanged(findActionPositionById(4));
        setOnOffState(context, findActionById(6), AppPreferences.isKeepHistory());
        notifyActionChanged(findActionPositionById(6));
        setOnOffState(context, findActionById(10), AppPreferences.isSourceUrlVisible());
        notifyActionChanged(findActionPositionById(10));
        setOnOffState(context, findActionById(11), AppPreferences.isGeneralPlaylistEnabled());
        notifyActionChanged(findActionPositionById(11));
        setOnOffState(context, findActionById(15), AppPreferences.isSettingNineteen());
        notifyActionChanged(findActionPositionById(15));

        // Each layout row shows the label of its stored LayoutMode, so the description matches the
        // item its dialog preselects.
        findActionById(12).setDescription(AppPreferences.getPlaylistLayoutMode().getLabel(context));
        notifyActionChanged(findActionPositionById(12));
        findActionById(14).setDescription(AppPreferences.getBookmarksLayoutMode().getLabel(context));
        notifyActionChanged(findActionPositionById(14));
        findActionById(13).setDescription(AppPreferences.getHistoryLayoutMode().getLabel(context));
        notifyActionChanged(findActionPositionById(13));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on other screens, such as a mode switch
        // from row 1. It also fills the descriptions that the choice dialogs later read.
        refreshActions3();
    }

}

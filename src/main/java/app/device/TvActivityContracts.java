/*
 * Builds the Activity Result contracts that TV screens use to open option, option-card, modify,
 * search and document-picker activities and to read back what the user chose. Each app contract's
 * createIntent names a target activity and tags it with an integer under "type" (or "mode" for
 * search), so one activity class can serve several menus. It attaches an optional payload under
 * "object", "object2" or "object3", and most contracts add scene-transition options from
 * getActivityOptions. The caller registers a contract, launches it with the contract's input type,
 * and receives parseResult's output, which is null when the activity was cancelled or returned no
 * intent (-1 for the class contract). Small holder classes pack several inputs into the single
 * input object a contract accepts, and ContractResult carries the action id back together with any
 * long, string or string list.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvModify;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvOptions;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvOptionsCard;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.ArrayList;

import app.model.AppInfoItem;
import app.channel.ChannelConfig;
import app.channel.Channel;
import app.channel.FolderItem;
import app.channel.Playlist;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.channel.Recording;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Only static nested classes and one static helper live here, so callers create each contract
 * directly without an outer instance, and nothing is shared between launches.
 */
public class TvActivityContracts {

    // Launch options for the calling activity, or null when the context is not an activity.
    public static Bundle getActivityOptions(Context context) {
        // Scene transitions need an activity window. For any other context, such as an application
        // context, the method returns null, and the contracts then store a null bundle under the
        // options key, so the launch runs without transition options.
        if (context instanceof android.app.Activity)
            return ActivityOptionsCompat.makeSceneTransitionAnimation((android.app.Activity)context).toBundle();
        else
            return null;
    }

    /**
     * Unlike the other contracts, the target activity class and the type tag are chosen per
     * instance rather than fixed, and the result is only the integer action id, not a
     * ContractResult.
     */
    public static class ActivityClassContract extends ActivityResultContract<Void, Integer> {
        /**
         * Both fields are public and mutable, and createIntent reads them again on every launch,
         * so changing them after registration redirects later launches of the same launcher.
         */
        public Class activityClass;
        public int type;

        public ActivityClassContract(Class classActivity, int type) {
            this.activityClass = classActivity;
            this.type = type;
        }

        @Override
        public Intent createIntent(Context context, Void unused) {
            // The options bundle goes under the androidx extra key, where the activity-result
            // registry picks it up as launch options; the only data the target activity receives
            // is the "type" integer.
            return new Intent(context, activityClass).putExtra("type", type).putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public final ActivityResultContract.SynchronousResult<Integer> getSynchronousResult(Context context, Void unused) {
            // Returning null means there is never a shortcut result, so every launch really starts
            // the activity; every other contract here does the same.
            return null;
        }

        @Override
        public final Integer parseResult(int resultCode, @Nullable Intent intent) {
            // Cancellation and a missing intent both give -1, which stays distinct from 0, the
            // value getIntExtra falls back to when the activity finished OK without setting
            // "action_id". For example, RESULT_CANCELED gives -1, while RESULT_OK with an empty
            // intent gives 0.
            if (intent == null || resultCode != Activity.RESULT_OK)
                return -1;

            return intent.getIntExtra("action_id", 0);
        }
    }

    /**
     * Shared result type for most contracts. Which fields are filled depends on the contract that
     * built it, so a consumer has to know which launcher produced the value before reading string,
     * longValue or names.
     */
    public static class ContractResult {
        public String string;
        /**
         * Boxed so that it can be null. The string-only constructors leave it null, while
         * contracts that read the long store -1 whenever the extra is absent.
         */
        public Long longValue;
        public int actionId;
        public ArrayList<String> names;

        /**
         * An action-only result still gets -1 rather than null as its long, the same fallback that
         * getLongExtra uses throughout this class.
         */
        public ContractResult(int actionId) {
            this(actionId, null, Long.valueOf(-1L), null);
        }

        public ContractResult(int actionId, Long longValue) {
            this(actionId, null, longValue, null);
        }

        /**
         * longValue stays null here, unlike in the action-only constructor, so it must not be
         * unboxed for results built this way.
         */
        public ContractResult(int actionId, String string) {
            this(actionId, string, null, null);
        }

        public ContractResult(int actionId, String string, Long longValue) {
            this(actionId, string, longValue, null);
        }

        /**
         * Every shorter constructor delegates here. names is set only by OptionsListContract.
         */
        public ContractResult(int actionId, String string, Long longValue, ArrayList<String> names) {
            this.string = string;
            this.longValue = longValue;
            this.actionId = actionId;
            this.names = names;
        }
    }

    /**
     * Sends a PlaylistConfig as "object" to the options activity with type 104. The payload must
     * be a type that one of Intent.putExtra's overloads accepts, such as Parcelable or
     * Serializable.
     */
    public static class OptionsObjectContract extends ActivityResultContract<PlaylistConfig, ContractResult> {

        @Override
        public Intent createIntent(Context context, PlaylistConfig config) {
            return new Intent(context, ActivityTvOptions.class).putExtra("type", 104).
                    putExtra("object", config).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, PlaylistConfig config) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            // Only the action id and the long are read, so any string the activity returns is
            // dropped. A missing long becomes -1.
            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Carries the same PlaylistConfig payload as OptionsObjectContract, but wrapped in
     * ObjectHolder and sent to the options-card activity with type 1003.
     */
    public static class OptionsCardObjectContract extends ActivityResultContract<ObjectHolder, ContractResult> {

        @Override
        public Intent createIntent(Context context, ObjectHolder input) {
            // ObjectHolder.getValue dereferences the holder, so launching with a null holder
            // throws NullPointerException; a null value inside the holder is simply passed on as a
            // null extra.
            return new Intent(context, ActivityTvOptionsCard.class).
                    putExtra("type", 1003).
                    putExtra("object", ObjectHolder.getValue(input)).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, ObjectHolder input) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }

    }

    /**
     * Single-field wrapper that serves as this contract's input type.
     */
    public static class ObjectHolder {
        public PlaylistConfig value;

        public ObjectHolder(PlaylistConfig value) {
            this.value = value;
        }

        public static PlaylistConfig getValue(ObjectHolder input) {
            return input.value;
        }
    }

    /**
     * Sends a PlaylistChannel together with a boolean under "dashboard" to the options-card
     * activity with type 1000.
     */
    public static class OptionsCardPairContract extends ActivityResultContract<FlaggedHolder, ContractResult> {

        @Override
        public Intent createIntent(Context context, FlaggedHolder input) {
            return new Intent(context, ActivityTvOptionsCard.class).
                    putExtra("type", 1000).
                    putExtra("object", FlaggedHolder.getItem(input)).
                    putExtra("dashboard", FlaggedHolder.isFlag(input)).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, FlaggedHolder input) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            // One of the few card contracts that reads both the string and the long, so a
            // ContractResult from here can carry either or both; an absent string stays null and
            // an absent long becomes -1.
            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getStringExtra("result_data_string"), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Pairs the channel with the boolean that OptionsCardPairContract forwards as "dashboard".
     * Both static getters dereference the holder, so it must not be null.
     */
    public static class FlaggedHolder {
        public PlaylistChannel item;
        public boolean flag;

        public FlaggedHolder(PlaylistChannel item, boolean flag) {
            this.item = item;
            this.flag = flag;
        }

        public static boolean isFlag(FlaggedHolder holder) {
            return holder.flag;
        }

        public static PlaylistChannel getItem(FlaggedHolder holder) {
            return holder.item;
        }
    }

    /**
     * Sends a ChannelConfig wrapped in SourceHolder to the options-card activity with type 1002
     * and reads back the action id and the long.
     */
    public static class OptionsCardSourceContract extends ActivityResultContract<SourceHolder, ContractResult> {

        @Override
        public Intent createIntent(Context context, SourceHolder input) {
            return new Intent(context, ActivityTvOptionsCard.class).
                    putExtra("type", 1002).
                    putExtra("object", SourceHolder.getItem(input)).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, SourceHolder input) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Input wrapper for OptionsCardSourceContract; getItem throws NullPointerException on a null
     * holder.
     */
    public static class SourceHolder {
        public ChannelConfig item;

        public SourceHolder(ChannelConfig item) {
            this.item = item;
        }

        public static ChannelConfig getItem(SourceHolder holder) {
            return holder.item;
        }
    }



    /**
     * Sends an AppInfoItem wrapped in WrapperHolder to the options-card activity with type 1005
     * and reads back the action id and the long.
     */
    public static class OptionsCardWrapperContract extends ActivityResultContract<WrapperHolder, ContractResult> {

        @Override
        public Intent createIntent(Context context, WrapperHolder input) {
            return new Intent(context, ActivityTvOptionsCard.class).
                    putExtra("type", 1005).
                    putExtra("object", WrapperHolder.getItem(input)).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, WrapperHolder input) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Input wrapper for OptionsCardWrapperContract; the static getter dereferences the holder
     * passed to it.
     */
    public static class WrapperHolder {
        public AppInfoItem item;

        public WrapperHolder(AppInfoItem item) {
            this.item = item;
        }

        public static AppInfoItem getItem(WrapperHolder holder) {
            return holder.item;
        }
    }

    /**
     * Opens the options-card activity with type 3001 and no payload. Its result carries a string
     * but no long, so longValue is null.
     */
    public static class OptionsCardContract extends ActivityResultContract<Void, ContractResult> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, ActivityTvOptionsCard.class).
                    putExtra("type", 3001).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getStringExtra("result_data_string"));
        }
    }

    /**
     * Passes the FolderItem directly as "object" instead of going through a holder, with type
     * 1001.
     */
    public static class OptionsCardContract1001 extends ActivityResultContract<FolderItem, ContractResult> {

        @Override
        public Intent createIntent(Context context, FolderItem item) {
            return new Intent(context, ActivityTvOptionsCard.class).
                    putExtra("type", 1001).
                    putExtra("object", item).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, FolderItem item) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Options activity with type 101 and no payload; the result carries the action id and the
     * long, which is -1 when absent.
     */
    public static class OptionsContract101 extends ActivityResultContract<Void, ContractResult> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 101).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Despite its name it sends type 2000, not 101. Its result handling is the same as in
     * OptionsContract101.
     */
    public static class OptionsContract101Alt extends ActivityResultContract<Void, ContractResult> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 2000).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }
    /**
     * Options activity with type 102 and no payload. The result carries a string instead of a
     * long, so longValue is null.
     */
    public static class OptionsContract102 extends ActivityResultContract<Void, ContractResult> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 102).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getStringExtra("result_data_string"));
        }
    }

    /**
     * Same shape as OptionsContract102, differing only in the type tag 103.
     */
    public static class OptionsContract103 extends ActivityResultContract<Void, ContractResult> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 103).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getStringExtra("result_data_string"));
        }
    }

    /**
     * Sends a Playlist as "object" to the options activity with type 105. The result carries the
     * string, not the long.
     */
    public static class OptionsModifyContract105 extends ActivityResultContract<Playlist, ContractResult> {

        @Override
        public Intent createIntent(Context context, Playlist playlist) {
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 105).
                    putExtra("object", playlist).putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Playlist playlist) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getStringExtra("result_data_string"));
        }
    }

    /**
     * Options activity with type 204 and no payload. Only the action id comes back, and the
     * one-argument constructor fills longValue with -1.
     */
    public static class OptionsEmptyContract extends ActivityResultContract<Void, ContractResult> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 204).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0));
        }
    }

    /**
     * Sends the holder's string list under "object" and its label under "object2" to the options
     * activity with type 203.
     */
    public static class OptionsStringListContract extends ActivityResultContract<StringListHolder, ContractResult> {

        @Override
        public Intent createIntent(Context context, StringListHolder input) {
            // The list goes through putStringArrayListExtra, so the target must read it back as a
            // string array list rather than as a generic Serializable.
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 203).
                    putStringArrayListExtra("object", StringListHolder.getNames(input)).putExtra("object2", StringListHolder.getLabel(input)).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, StringListHolder input) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            // Both the string and the long are read, with null and -1 as the fallbacks when the
            // activity sets neither.
            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getStringExtra("result_data_string"), intent.getLongExtra("result_data_long", -1L));
        }

    }

    /**
     * Input for OptionsStringListContract: names becomes "object" and label becomes "object2".
     * Either may be null, and the getters only fail on a null holder.
     */
    public static class StringListHolder {
        public ArrayList<String> names;
        public String label;

        public StringListHolder(ArrayList<String> names, String label) {
            this.names = names;
            this.label = label;
        }

        public static String getLabel(StringListHolder holder) {
            return holder.label;
        }

        public static ArrayList getNames(StringListHolder holder) {
            return holder.names;
        }
    }

    /**
     * Opens the modify activity with type 200, passing the Boolean input as "dashboard", and
     * returns the action id and the long.
     */
    public static class ModifyEnabledContract extends ActivityResultContract<Boolean, ContractResult> {

        @Override
        public Intent createIntent(Context context, Boolean dashboard) {
            return new Intent(context, ActivityTvModify.class).
                    putExtra("type", 200).putExtra("dashboard", dashboard).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Boolean dashboard) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Identical to ModifyEnabledContract except for the type tag 201.
     */
    public static class ModifyDashboardContract extends ActivityResultContract<Boolean, ContractResult> {

        @Override
        public Intent createIntent(Context context, Boolean dashboard) {
            return new Intent(context, ActivityTvModify.class).
                    putExtra("type", 201).putExtra("dashboard", dashboard).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Boolean dashboard) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Despite its name it targets the options-card activity, not the modify activity, sending a
     * Playlist with type 1004.
     */
    public static class ModifyCardContract extends ActivityResultContract<Playlist, ContractResult> {

        @Override
        public Intent createIntent(Context context, Playlist playlist) {
            return new Intent(context, ActivityTvOptionsCard.class).
                    putExtra("type", 1004).
                    putExtra("object", playlist).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Playlist playlist) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Sends a Channel as "object" to the modify activity with type 208 and reads back the action
     * id and the long.
     */
    public static class ModifyGroupContract extends ActivityResultContract<Channel, ContractResult> {

        @Override
        public Intent createIntent(Context context, Channel channel) {
            return new Intent(context, ActivityTvModify.class).
                    putExtra("type", 208).
                    putExtra("object", channel).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Channel channel) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }

    /**
     * Sends a Recording as "object" to the modify activity with type 207 and reads back the action
     * id and the long.
     */
    public static class ModifyChannelContract extends ActivityResultContract<Recording, ContractResult> {

        @Override
        public Intent createIntent(Context context, Recording recording) {
            return new Intent(context, ActivityTvModify.class).
                    putExtra("type", 207).
                    putExtra("object", recording).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Recording recording) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }
    }



    /**
     * Sends the holder's ChannelConfig and flag with type 205. The holder's names list is not sent
     * here, unlike in OptionsListContract.
     */
    public static class OptionsItemContract extends ActivityResultContract<ListHolder, ContractResult> {

        @Override
        public Intent createIntent(Context context, ListHolder input) {
            // The item is read through the static getter and the flag directly; both dereference
            // the holder, so a null holder throws NullPointerException.
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 205).
                    putExtra("object", ListHolder.getItem(input)).putExtra("object2", input.flag).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, ListHolder input) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getLongExtra("result_data_long", -1L));
        }

    }

    /**
     * The only contract that sends all three holder fields: the item as "object", the flag as
     * "object2" and names as "object3", with type 202.
     */
    public static class OptionsListContract extends ActivityResultContract<ListHolder, ContractResult> {

        @Override
        public Intent createIntent(Context context, ListHolder input) {
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 202).
                    putExtra("object", ListHolder.getItem(input)).putExtra("object2", input.flag).
                    putStringArrayListExtra("object3", input.names).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, ListHolder input) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            // The string is fixed to null, and the returned list comes from
            // "result_data_arraystring", which is null when the activity did not set it. This is
            // the only parseResult that fills names.
            return new ContractResult(intent.getIntExtra("action_id", 0), null, intent.getLongExtra("result_data_long", -1L), intent.getStringArrayListExtra("result_data_arraystring"));
        }

    }

    /**
     * Shared input for OptionsItemContract and OptionsListContract. Only the latter reads names,
     * so names may be null when the holder is built for the former.
     */
    public static class ListHolder {
        public ChannelConfig item;
        public boolean flag;
        public ArrayList<String> names;

        public ListHolder(ChannelConfig item, boolean flag, ArrayList<String> names) {
            this.item = item;
            this.flag = flag;
            this.names = names;
        }

        public static ChannelConfig getItem(ListHolder holder) {
            return holder.item;
        }
    }

    /**
     * Opens the search activity keyed by "mode" (value 2) rather than "type". The result pairs a
     * long id, -1 when absent, with a string, null when absent.
     */
    public static class SearchEpgContract extends ActivityResultContract<Void, Pair<Long, String>> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, ActivityTvSearch.class).
                    putExtra("mode", 2).
                    putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, getActivityOptions(context));
        }

        @Override
        public ActivityResultContract.SynchronousResult<Pair<Long, String>> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        @Override
        public final Pair<Long, String> parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            // Pair.create keeps the long boxed, so callers receive -1 instead of null when the
            // activity returned RESULT_OK without "id_epg".
            return Pair.create(intent.getLongExtra("id_epg", -1L), intent.getStringExtra("id_epgchannel"));
        }
    }

    /**
     * Options activity with type 3000. This intent carries no options bundle extra, so it launches
     * without a scene transition, and the result reads the string, not the long.
     */
    public static class OptionsResultContract extends ActivityResultContract<Void, ContractResult> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, ActivityTvOptions.class).
                    putExtra("type", 3000);
        }

        @Override
        public ActivityResultContract.SynchronousResult<ContractResult> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        @Override
        public final ContractResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return new ContractResult(intent.getIntExtra("action_id", 0), intent.getStringExtra("result_data_string"));
        }
    }

    /**
     * Builds a system document-picker request that accepts any MIME type. The context is not used,
     * because the picker is found by action rather than by class.
     */
    public static class OpenDocument extends ActivityResultContract<Void, Uri> {
        @Override
        public Intent createIntent(Context context, Void unused) {
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream. The
            // grant flags are set on the request so that the returned Uri can be read and its
            // permission persisted.
            return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setType("*/*")
                    .putExtra("android.content.extra.SHOW_ADVANCED", true);
        }

        @Override
        public ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        /**
         * Returns the single picked Uri, or null on cancel. Under the storage access framework,
         * read access lasts past this session only if the caller calls
         * ContentResolver.takePersistableUriPermission on it.
         */
        @Override
        public final Uri parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return intent.getData();
        }
    }

    /**
     * Same picker request as OpenDocument, narrowed to the two playlist MIME types listed in
     * EXTRA_MIME_TYPES.
     */
    public static class OpenPlaylistDocument extends ActivityResultContract<Void, Uri> {
        @Override
        public Intent createIntent(Context context, Void unused) {
            // setType keeps the broad wildcard, because EXTRA_MIME_TYPES only narrows a request
            // whose own type already matches all of the listed types.
            return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setType("*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.apple.mpegurl", "audio/x-mpegurl"})
                    .putExtra("android.content.extra.SHOW_ADVANCED", true);
        }

        @Override
        public ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(Context context, Void unused) {
            return null;
        }

        /**
         * As in OpenDocument, a cancelled pick or a missing intent yields null, so callers must
         * check before opening the Uri.
         */
        @Override
        public final Uri parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;

            return intent.getData();
        }
    }

}

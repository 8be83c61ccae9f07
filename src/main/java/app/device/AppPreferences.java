/*
 * Keeps the app's persisted settings as static accessors over the default SharedPreferences of the
 * application context. Every key string comes from StringDecoder.decode of a long literal. Some
 * keys are decoded once into the public PREF_KEY fields, and the others are decoded again inside
 * each accessor, so a getter and a setter share an entry only when they decode the same literal.
 * Reads supply a default for an absent key, and settings backed by enums pass the stored text
 * through that enum's fromName. Writes use apply and removals use commit. Player touch actions are
 * stored under keys built from a screen quadrant and an action number, with resolveAction
 * supplying the fallback handed to fromName.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import app.epg2.PlayerMode;

import app.settings.IconBackground;
import app.settings.SortOrder;
import app.settings.BrowsingMode;
import app.settings.PlayerAction;
import app.settings.LayoutMode;
import app.settings.ScreenQuadrant;
import app.settings.OverlayGravity;
import app.settings.ViewMode;
import app.settings.StartScreen;

import app.sync.SyncModeSettings;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import app.player2.VideoBufferModes;
import app.player2.AspectModes;

import app.strings.StringDecoder;

public class AppPreferences {
    /**
     * Each PREF_KEY field is decoded once, when the class is first initialized, and is exposed for
     * other classes. The accessors below decode their own literals on every call rather than
     * reading these fields, so a key matches one of them only if both decode to the same text.
     */
    public static final String PREF_KEY_01 = StringDecoder.decode(-4881045861528605302l);
    public static final String PREF_KEY_02 = StringDecoder.decode(-4881045848643703414l);
    public static final String PREF_KEY_03 = StringDecoder.decode(-4881045719794684534l);
    public static final String PREF_KEY_04 = StringDecoder.decode(-4881045616715469430l);
    public static final String PREF_KEY_05 = StringDecoder.decode(-4881045522226188918l);
    public static final String PREF_KEY_06 = StringDecoder.decode(-4881046565903241846l);
    public static final String PREF_KEY_07 = StringDecoder.decode(-4881046462824026742l);
    public static final String PREF_KEY_08 = StringDecoder.decode(-4881046402694484598l);
    public static final String PREF_KEY_09 = StringDecoder.decode(-4881046260960563830l);
    public static final String PREF_KEY_10 = StringDecoder.decode(-4881046110636708470l);
    public static final String PREF_KEY_11 = StringDecoder.decode(-4881044890865996406l);

    public static final String PREF_KEY_12 = StringDecoder.decode(-4881044753427042934l);
    public static final String PREF_KEY_13 = StringDecoder.decode(-4881044684707566198l);


    public static final String PREF_KEY_14 = StringDecoder.decode(-4881044517203841654l);
    public static final String PREF_KEY_15 = StringDecoder.decode(-4881044457074299510l);
    public static final String PREF_KEY_16 = StringDecoder.decode(-4881044379764888182l);
    public static final String PREF_KEY_17 = StringDecoder.decode(-4881045440621810294l);
    public static final String PREF_KEY_18 = StringDecoder.decode(-4881045311772791414l);
    public static final String PREF_KEY_19 = StringDecoder.decode(-4881045264528151158l);
    public static final String PREF_KEY_20 = StringDecoder.decode(-4881045187218739830l);
    public static final String PREF_KEY_21 = StringDecoder.decode(-4881045157153968758l);
    public static final String PREF_KEY_22 = StringDecoder.decode(-4881045092729459318l);
    public static final String PREF_KEY_23 = StringDecoder.decode(-4881045011125080694l);
    public static final String PREF_KEY_24 = StringDecoder.decode(-4881044938110636662l);


    public static final String PREF_KEY_25 = StringDecoder.decode(-4881043765584564854l);
    public static final String PREF_KEY_26 = StringDecoder.decode(-4881043731224826486l);


    public static final String PREF_KEY_27 = StringDecoder.decode(-4881043683980186230l);

    public static final String PREF_KEY_28 = StringDecoder.decode(-4881043563721101942l);
    public static final String PREF_KEY_29 = StringDecoder.decode(-4881043490706657910l);
    public static final String PREF_KEY_30 = StringDecoder.decode(-4881043413397246582l);
    public static final String PREF_KEY_31 = StringDecoder.decode(-4881044349700117110l);
    public static final String PREF_KEY_32 = StringDecoder.decode(-4881044259505803894l);
    public static final String PREF_KEY_33 = StringDecoder.decode(-4881044130656785014l);
    public static final String PREF_KEY_34 = StringDecoder.decode(-4881044031872537206l);
    public static final String PREF_KEY_35 = StringDecoder.decode(-4881043911613452918l);
    public static final String PREF_KEY_36 = StringDecoder.decode(-4881043860073845366l);


    public static final String PREF_KEY_37 = StringDecoder.decode(-4881042636008166006l);


    public static final String PREF_KEY_38 = StringDecoder.decode(-4881042528633983606l);
    public static final String PREF_KEY_39 = StringDecoder.decode(-4881042438439670390l);
    public static final String PREF_KEY_40 = StringDecoder.decode(-4881042296705749622l);

    public static final String PREF_KEY_41 = StringDecoder.decode(-4881042215101370998l);
    public static final String PREF_KEY_42 = StringDecoder.decode(-4881043258778423926l);
    public static final String PREF_KEY_43 = StringDecoder.decode(-4881043142814306934l);

    public static final String PREF_KEY_44 = StringDecoder.decode(-4881043074094830198l);
    public static final String PREF_KEY_45 = StringDecoder.decode(-4881043031145157238l);
    public static final String PREF_KEY_46 = StringDecoder.decode(-4881042953835745910l);
    public static final String PREF_KEY_47 = StringDecoder.decode(-4881042885116269174l);
    public static final String PREF_KEY_48 = StringDecoder.decode(-4881042824986727030l);


    public static final String PREF_KEY_49 = StringDecoder.decode(-4881041570856276598l);
    public static final String PREF_KEY_50 = StringDecoder.decode(-4881041506431767158l);
    public static final String PREF_KEY_51 = StringDecoder.decode(-4881041433417323126l);
    public static final String PREF_KEY_52 = StringDecoder.decode(-4881041360402879094l);
    public static final String PREF_KEY_53 = StringDecoder.decode(-4881041343223009910l);
    public static final String PREF_KEY_54 = StringDecoder.decode(-4881041218668958326l);
    public static final String PREF_KEY_55 = StringDecoder.decode(-4881041167129350774l);
    public static final String PREF_KEY_56 = StringDecoder.decode(-4881042167856730742l);
    public static final String PREF_KEY_57 = StringDecoder.decode(-4881042069072482934l);
    public static final String PREF_KEY_58 = StringDecoder.decode(-4881041987468104310l);
    public static final String PREF_KEY_59 = StringDecoder.decode(-4881041970288235126l);
    public static final String PREF_KEY_60 = StringDecoder.decode(-4881041927338562166l);
    public static final String PREF_KEY_61 = StringDecoder.decode(-4881041858619085430l);
    public static final String PREF_KEY_62 = StringDecoder.decode(-4881041781309674102l);
    public static final String PREF_KEY_63 = StringDecoder.decode(-4881041678230458998l);


    public static final String PREF_KEY_64 = StringDecoder.decode(-4881040428394975862l);
    public static final String PREF_KEY_65 = StringDecoder.decode(-4881040316725826166l);
    public static final String PREF_KEY_66 = StringDecoder.decode(-4881040196466741878l);
    public static final String PREF_KEY_67 = StringDecoder.decode(-4881040136337199734l);
    public static final String PREF_KEY_68 = StringDecoder.decode(-4881040041847919222l);

    public static final String PREF_KEY_69 = StringDecoder.decode(-4881041016805495414l);
    public static final String PREF_KEY_70 = StringDecoder.decode(-4881040965265887862l);
    public static final String PREF_KEY_71 = StringDecoder.decode(-4881040866481640054l);
    public static final String PREF_KEY_72 = StringDecoder.decode(-4881040802057130614l);
    public static final String PREF_KEY_73 = StringDecoder.decode(-4881040703272882806l);
    public static final String PREF_KEY_74 = StringDecoder.decode(-4881040686093013622l);
    public static final String PREF_KEY_75 = StringDecoder.decode(-4881040621668504182l);



    public static final String PREF_KEY_76 = StringDecoder.decode(-4881056968314032758l);
    public static final String PREF_KEY_77 = StringDecoder.decode(-4881056856644883062l);

    public static final String PREF_KEY_78 = StringDecoder.decode(-4881056805105275510l);
    public static final String PREF_KEY_79 = StringDecoder.decode(-4881056684846191222l);
    public static final String PREF_KEY_80 = StringDecoder.decode(-4881056611831747190l);
    public static final String PREF_KEY_81 = StringDecoder.decode(-4881056547407237750l);
    public static final String PREF_KEY_82 = StringDecoder.decode(-4881056487277695606l);

    public static final String PREF_KEY_83 = StringDecoder.decode(-4881057509479912054l);


    /**
     * Process-wide flag held only in memory. It starts false on every launch, only
     * enableEnabledFlag and disableEnabledFlag change it, and isEnabled reads it without touching
     * SharedPreferences.
     */
    public static boolean sEnabled = false;

    /**
     * Reads the key that setCatchupConfirm writes, and returns false when it was never stored.
     */
    public static boolean isCatchupConfirm() {
        return getBoolean2(StringDecoder.decode(-4881045998967558774l), false);
    }

    /**
     * Removal goes through removePref, so the key is gone from disk when this returns, and the
     * next isCatchupConfirm call falls back to its default.
     */
    public static void clearSettingOne() {
        removePref(StringDecoder.decode(-4880930352678146678l));
    }

    /**
     * Uses commit, so the removal reaches storage before this returns and the result reports
     * whether that write succeeded. The put helpers use apply instead, which updates memory at
     * once and writes to disk later. Removing an absent key still commits and leaves the store
     * unchanged.
     */
    public static boolean removePref(final String key) {
        return getPrefs().edit().remove(key).commit();
    }

    /**
     * Shares its key with setAllowBrightness, and an unset key reads as true.
     */
    public static boolean isAllowBrightness() {
        return getBoolean2(StringDecoder.decode(-4881048009012253302l), true);
    }

    /**
     * Shares its key with setAllowVolume, and an unset key reads as true.
     */
    public static boolean isAllowVolume() {
        return getBoolean2(StringDecoder.decode(-4881047880163234422l), true);
    }

    public static boolean isSettingFour() {
        return getBoolean2(StringDecoder.decode(-4880933423579763318l), true);
    }

    /**
     * setInterfaceLanguage and setCustomSetting write this key. When it is absent, the decoded
     * default literal is returned.
     */
    public static String getInterfaceLanguage() {
        return getString2(StringDecoder.decode(-4880917570855473782l), StringDecoder.decode(-4880917523610833526l));
    }

    /**
     * Every accessor goes through this, always with the application context from BaseApplication,
     * so callers need no Context. The platform caches one SharedPreferences instance per file, so
     * repeated calls see the same in-memory values.
     */
    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    /**
     * Unlike getIntOrDefault, nothing here catches a value of another type stored under the key:
     * SharedPreferences.getBoolean throws ClassCastException.
     */
    public static boolean getBoolean2(final String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    /**
     * The value is read as minutes, and an unset or non-int stored value gives 30.
     */
    public static int getDelayMinutes() {
        return getIntOrDefault(StringDecoder.decode(-4880929214511813238l), 30);
    }

    /**
     * Multiplying by the long 60000L widens the int before the product, so large counts don't
     * wrap. The default 30 gives 1,800,000 ms, and 40,000 minutes gives 2,400,000,000, which would
     * overflow an int product.
     */
    public static long getDelayMillis() {
        return getDelayMinutes() * 60000L;
    }

    /**
     * Defaults to 0 when unset, and setCatchupPastDays writes the same key.
     */
    public static int getCatchupPastDayCount() {
        return getIntOrDefault(StringDecoder.decode(-4880930142224749174l), 0);
    }

    /**
     * The fallback comes from an integer resource, so it can differ between resource
     * configurations. A stored int always wins over it.
     */
    public static int getLandscapeColumns() {
        return getIntOrDefault(StringDecoder.decode(-4880931825851929206l), BaseApplication.getAppContext().getResources().getInteger(R.integer.column_dashboard_landscape_default));
    }

    /**
     * Pass-through, so callers with their own key get the same tolerance of mistyped values as the
     * named int getters.
     */
    public static int getInt(String keyFavColumnsLandscape, int defValue) {
        return getIntOrDefault(keyFavColumnsLandscape, defValue);
    }

    /**
     * Works like getLandscapeColumns, but with the portrait resource default and its own key.
     */
    public static int getPortraitColumns() {
        return getIntOrDefault(StringDecoder.decode(-4880932057780163190l), BaseApplication.getAppContext().getResources().getInteger(R.integer.column_dashboard_portrait_default));
    }

    public static boolean isShowApps() {
        return getBoolean2(StringDecoder.decode(-4880920766311142006l), true);
    }

    /**
     * The stored string, or the decoded default when the key is absent, is handed to
     * IconBackground.fromName. That method decides how an unknown name is treated.
     */
    public static IconBackground getConnectionSettings() {
        return IconBackground.fromName(getString2(StringDecoder.decode(-4880918794921153142l), StringDecoder.decode(-4880918713316774518l)));
    }

    public static boolean isAppsMultiRow() {
        return getBoolean2(StringDecoder.decode(-4880930271073768054l), false);
    }

    /**
     * Shares its key with putSettingsSectionOrder, and getSettingsSectionOrder returns this value.
     */
    public static String getStringSettingOne() {
        return getString2(StringDecoder.decode(-4880920302454674038l), StringDecoder.decode(-4880920173605655158l));
    }

    /**
     * Renders getFloatSetting for display. A value equal to zero, including the unset default 0f,
     * gives the localized R.string.off text. Anything else uses Float.toString, so 1.5f shows as
     * "1.5" and 2f as "2.0".
     */
    public static String getFormattedFloatSetting(Context context ) {

        Float aFloat = getFloatSetting();

        // Comparing the Float with the int literal unboxes it, so this is a numeric test rather
        // than a reference check, and -0f also counts as zero.
        if (aFloat == 0){
            return context.getString(R.string.off);
        }else
            return aFloat.toString();

    }

    public static boolean isSettingSeven() {
        return getBoolean2(StringDecoder.decode(-4880919280252457590l), true);
    }

    /**
     * Shares its key with setEnabledDashboardSections. The stored text is returned as is, without
     * parsing.
     */
    public static String getEnabledDashboardSections() {
        return getString2(StringDecoder.decode(-4880921071253820022l), StringDecoder.decode(-4880920968174604918l));
    }

    public static boolean isShowAllApps() {
        return getBoolean2(StringDecoder.decode(-4880919512180691574l), true);
    }

    /**
     * Defaults to 0f, which getFormattedFloatSetting shows as off. putFloatSetting writes the same
     * key.
     */
    public static Float getFloatSetting() {
        return getFloat2(StringDecoder.decode(-4880933492299240054l), 0f);
    }

    /**
     * Defaults to 3. getEpgLines and getEpgQueryRange both return this value, and setEpgLines
     * writes its key.
     */
    public static int getEpgLineCount() {
        return getIntOrDefault(StringDecoder.decode(-4880929343360832118l), 3);
    }

    public static boolean isTimeCheckEnabled() {
        return getBoolean2(StringDecoder.decode(-4880930984038339190l), true);
    }

    /**
     * Defaults to 1. getEpgRefreshTime and getEpgRefreshInterval delegate here, and
     * setEpgRefreshTime writes the key.
     */
    public static int getEpgRefreshMinutes() {
        return getIntOrDefault(StringDecoder.decode(-4880931121477292662l), 1);
    }

    /**
     * Pairs with setLastBrowsedFolder, and an absent key returns the decoded default literal.
     */
    public static String getLastBrowsedFolder() {
        return getString2(StringDecoder.decode(-4880930528771805814l), StringDecoder.decode(-4880930464347296374l));
    }

    /**
     * Builds a per-channel key by appending the id's decimal text to a decoded prefix: channel 42
     * reads prefix + "42". putChannelEnabled builds the key the same way. A null channelId throws
     * NullPointerException from toString, and a channel never stored reads as false.
     */
    public static boolean isChannelEnabled(Long channelId) {
         return getBoolean2(StringDecoder.decode(-4880918545813049974l).concat(channelId.toString()), false);
    }

    /**
     * As with getBoolean2, a non-float value stored under the key throws instead of falling back.
     */
    public static float getFloat2(final String key, float defaultValue) {
        return getPrefs().getFloat(key, defaultValue);
    }

    public static boolean isKeepHistory() {
        return getBoolean2(StringDecoder.decode(-4880933814421787254l), true);
    }

    /**
     * Shares its key with putConfigKey, which stores BrowsingMode.getKey(), so fromName receives
     * the text that getKey produced.
     */
    public static BrowsingMode getLayoutConfig() {
        return BrowsingMode.fromName(getString2(StringDecoder.decode(-4880916999624823414l), StringDecoder.decode(-4880916870775804534l)));
    }

    public static boolean isLoadOnStart() {
        return getBoolean2(StringDecoder.decode(-4880917433416520310l), false);
    }

    /**
     * Defaults to 50. setHistoryItemsToKeep and setHistoryKeepItems write it.
     */
    public static int getHistoryItemsToKeep() {
        return getIntOrDefault(StringDecoder.decode(-4880933548133814902l), 50);
    }

    /**
     * Starts from the default and replaces it only if getInt succeeds, so a missing key and a key
     * of another type both yield defaultValue. For example, a key holding the String "5" makes
     * getInt throw ClassCastException, which is swallowed, and the call returns defaultValue
     * rather than 5.
     */
    public static int getIntOrDefault(final String key, int defaultValue) {
        SharedPreferences prefs = getPrefs();
        int result = defaultValue;
        try {
            result = prefs.getInt(key, defaultValue);
        } catch (Exception ignored) {
            // stored value is not an int; fall back to the default
        }
        return result;
    }

    /**
     * Pairs with setLastSyncResultIndex and returns 0 when unset.
     */
    public static int getLastSyncResultIndex() {
        return getIntOrDefault(StringDecoder.decode(-4880927947496460918l), 0);
    }

    /**
     * defaultValue is unboxed before getLong runs, so passing null throws NullPointerException
     * even when the key exists. The primitive result is boxed again on return.
     */
    public static Long getLong2(final String key, Long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    /**
     * Reads the key that putProfileKey writes with StartScreen.getKey().
     */
    public static StartScreen getSourceConfig() {
        return StartScreen.fromName(getString2(StringDecoder.decode(-4880919074094027382L), StringDecoder.decode(-4880920113476113014l) ));
    }

    /**
     * Reads the key that putProfileWithTime writes along with its timestamp. getLongSettingTwo
     * returns that timestamp, or -1 when it was never saved.
     */
    public static StartScreen getSourceConfigAlt() {
        return StartScreen.fromName(getString2(StringDecoder.decode(-4880919808533434998l), StringDecoder.decode( -4880919658209579638l)));
    }

    /**
     * Returns -1 when unset. putLastChannelSyncId and setLastChannelSyncId write it.
     */
    public static long getLastChannelSyncId() {
        return getLong2(StringDecoder.decode(-4880918309589848694L), -1L);
    }

    public static long getLongSettingTwo() {
        return getLong2(StringDecoder.decode(-4880918172150895222l), -1L);
    }

    /**
     * Returns 0 when unset. putLastPlaylistId and setLastPlaylistId write it.
     */
    public static long getLastPlaylistId() {
        return getLong2(StringDecoder.decode(-4880920040461668982l), 0L);
    }

    /**
     * Looks up the key from buildKey, so (rightup, 2) becomes the decoded prefix + "rightup2". It
     * passes the stored name, or a decoded default literal when absent, to PlayerAction.fromName,
     * with the resolveAction entry (here channel_up) as the fallback argument.
     */
    public static PlayerAction getActionMapping(ScreenQuadrant quadrant, int action) {
        String key = buildKey(quadrant, action);
        PlayerAction defaultAction = resolveAction(quadrant, action);
        return PlayerAction.fromName(getString2(key, StringDecoder.decode(-4880928810784887414l)), defaultAction);
    }

    /**
     * Shares its key with setGeneralPlaylistSortOrder and setSortOrder, which store
     * SortOrder.getKey().
     */
    public static SortOrder getGeneralPlaylistSortOrder() {
        return SortOrder.fromName(getString2(StringDecoder.decode(-4880934042055053942l), StringDecoder.decode(-4880933930385904246l)));
    }

    /**
     * Shares its key with setBookmarksSortOrder.
     */
    public static SortOrder getBookmarksSortOrder() {
        return SortOrder.fromName(getString2(StringDecoder.decode(-4880917175718482550l), StringDecoder.decode(-4880917051164430966l)));
    }

    /**
     * Shares its key with setHistorySortOrder, and getOverlayKeyThree returns this same value.
     */
    public static SortOrder getHistorySortOrder() {
        return SortOrder.fromName(getString2(StringDecoder.decode(-4880917755539067510l), StringDecoder.decode(-4880917678229656182l)));
    }

    /**
     * The quadrant wrappers take a boxed Integer that is unboxed for getActionMapping, so a null
     * action throws NullPointerException.
     */
    public static PlayerAction getLeftDownAction(Integer action) {
        return getActionMapping(ScreenQuadrant.leftdown, action);
    }

    public static PlayerAction getRightDownAction(Integer action) {
        return getActionMapping(ScreenQuadrant.rightdown, action);
    }

    public static PlayerAction getRightUpAction(Integer action) {
        return getActionMapping(ScreenQuadrant.rightup, action);
    }

    /**
     * Built-in table. Action 1 maps both left quadrants to listchannels and both right ones to
     * controls. Action 2 maps leftup to cycle_history, leftdown to info, rightup to channel_up and
     * rightdown to channel_down. A null quadrant makes the switch throw NullPointerException.
     */
    public static PlayerAction resolveAction(ScreenQuadrant quadrant, int action) {
        if (action == 1) {
            switch (quadrant) {
                case leftup:
                    return PlayerAction.listchannels;
                case leftdown:
                    return PlayerAction.listchannels;
                case rightup:
                    return PlayerAction.controls;
                case rightdown:
                    return PlayerAction.controls;
            }
        } else if (action == 2) {
            switch (quadrant) {
                case leftup:
                    return PlayerAction.cycle_history;
                case leftdown:
                    return PlayerAction.info;
                case rightup:
                    return PlayerAction.channel_up;
                case rightdown:
                    return PlayerAction.channel_down;
            }
        }
        // Reached for action values other than 1 and 2, such as 0 or 3, and for any quadrant
        // constant without a case above.
        return PlayerAction.none;
    }

    /**
     * putActionNameSeven writes this key. The last argument, channel_down, is the fallback handed
     * to fromName, and getDownAction delegates here.
     */
    public static PlayerAction getChannelDownAction() {
        return PlayerAction.fromName(getString2(StringDecoder.decode(-4880925636804055670l), StringDecoder.decode(-4880926637531435638l)), PlayerAction.channel_down);
    }

    /**
     * putActionNameFour writes this key, and getLeftAction delegates here.
     */
    public static PlayerAction getCycleHistoryAction() {
        return PlayerAction.fromName(getString2(StringDecoder.decode( -4880927333316137590l), StringDecoder.decode( -4880926139315229302l)), PlayerAction.cycle_history);
    }

    /**
     * Falls back to info through the last argument of fromName.
     */
    public static PlayerAction getInfoAction() {
        return PlayerAction.fromName(getString2(StringDecoder.decode( -4880927500819862134l), StringDecoder.decode( -4880927440690319990l)), PlayerAction.info);
    }

    /**
     * putActionNameTwo writes this key, and getMenuAction delegates here.
     */
    public static PlayerAction getListChannelsAction() {
        return PlayerAction.fromName(getString2(StringDecoder.decode(-4880927668323586678l), StringDecoder.decode( -4880927616783979126l)), PlayerAction.listchannels);
    }

    /**
     * putActionNameThree writes this key, and getRightAction delegates here.
     */
    public static PlayerAction getControlsAction() {
        return PlayerAction.fromName(getString2(StringDecoder.decode( -4880926014761177718l), StringDecoder.decode(-4880925907386995318l)), PlayerAction.controls);
    }

    /**
     * The order is prefix, then the quadrant constant name, then the action number, so (leftdown,
     * 1) gives prefix + "leftdown1". Renaming a ScreenQuadrant constant changes the key, and
     * values saved under the old name are no longer read.
     */
    public static String buildKey(ScreenQuadrant quadrant, int action) {
        return StringDecoder.decode( -4880928913864102518l).concat(quadrant.name().concat(String.valueOf(action)));
    }

    /**
     * Unlike its neighbours, this falls back to close. setLeftSwipeAction writes the key.
     */
    public static PlayerAction getLeftSwipeAction() {
        return PlayerAction.fromName(getString2(StringDecoder.decode(-4880928712000639606l), StringDecoder.decode(-4880928527317045878l)), PlayerAction.close);
    }

    /**
     * putActionNameEight writes this key, and getUpAction delegates here.
     */
    public static PlayerAction getChannelUpAction() {
        return PlayerAction.fromName(getString2(StringDecoder.decode(-4880925804307780214l), StringDecoder.decode(-4880925752768172662L)), PlayerAction.channel_up);
    }

    /**
     * setRightSwipeAction writes this key, and the fallback is listchannels.
     */
    public static PlayerAction getRightSwipeAction() {
        return PlayerAction.fromName(getString2(StringDecoder.decode(-4880928381288157814l), StringDecoder.decode(-4880927170107380342L)), PlayerAction.listchannels);
    }

    /**
     * Pairs with setBookmarksViewMode, which stores ViewMode.getKey().
     */
    public static ViewMode getBookmarksViewMode() {
        return ViewMode.fromName(getString2(StringDecoder.decode(-4880917291682599542l), StringDecoder.decode( -4880917214373188214l)));
    }

    public static ViewMode getGeneralPlaylistViewMode() {
        return ViewMode.fromName(getString2(StringDecoder.decode(-4880933075687412342l), StringDecoder.decode(-4880932925363556982l)));
    }

    public static void setSettingOne(boolean val) {
        putBoolean2(StringDecoder.decode(-4880932306888266358l), val);
    }

    public static void setAppsMultiRow(boolean val) {
        // Writes the same key that isAppsMultiRow reads.
        putBoolean2(StringDecoder.decode(-4880930271073768054l), val);
    }

    /**
     * Pairs with setGeneralPlaylistEnabled, and an unset key reads as true.
     */
    public static boolean isGeneralPlaylistEnabled() {
        return getBoolean2(StringDecoder.decode(-4880934377062503030l), true);
    }

    /**
     * setShowNumber writes this key.
     */
    public static boolean isGeneralPlaylistShowNumber() {
        return getBoolean2(StringDecoder.decode(-4880933299025711734l), false);
    }

    /**
     * Defaults to 200 when unset or when stored with another type.
     */
    public static int getProgramSearchLimit() {
        return getIntOrDefault(StringDecoder.decode(-4880929918886449782l), 200);
    }

    public static boolean isProgramSearchUpcomingOnly() {
        return getBoolean2(StringDecoder.decode(-4880929747087757942l), true);
    }

    /**
     * Constant result that no stored value affects.
     */
    public static boolean alwaysTrue() {
        return true;
    }

    public static boolean isSourceUrlVisible() {
        return getBoolean2(StringDecoder.decode(-4880933728522441334l), true);
    }

    /**
     * setSelectionEnabled writes this key.
     */
    public static boolean isSettingSixteen() {
        return getBoolean2(StringDecoder.decode(-4880932465802056310l), false);
    }

    /**
     * A stored value of another type makes getString throw ClassCastException. With a null
     * defaultValue, an absent key returns null.
     */
    public static String getString2(final String key, final String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    /**
     * setSynchronizationEnabled and setSyncEnabled write this key.
     */
    public static boolean isSynchronizationEnabled() {
        return getBoolean2(StringDecoder.decode(-4880928153654891126l), false);
    }

    /**
     * Shares its key with putDeviceKey, which stores SyncMode.getKey().
     */
    public static SyncModeSettings.SyncMode getDeviceConfig(Context context) {
        return SyncModeSettings.SyncMode.fromName(getString2(StringDecoder.decode(-4880927835827311222l), StringDecoder.decode(-4880928926749004406l)));
    }

    public static long getLongSettingFour() {
        return getLong2(StringDecoder.decode(-4880929085662794358l), 0L);
    }

    /**
     * Pairs with setParentControlFingerprint and reads false when unset.
     */
    public static boolean isParentControlFingerprint() {
        return getBoolean2(StringDecoder.decode(-4880934205263811190l), false);
    }

    /**
     * Six separate removals, each committed on its own. A failed commit does not stop the later
     * ones, and no result is checked.
     */
    public static void clearSessionKeys() {
        removePref(StringDecoder.decode(-4880926577401893494l));
        removePref(StringDecoder.decode(-4880926457142809206l));
        removePref(StringDecoder.decode(-4880926362653528694l));
        removePref(StringDecoder.decode(-4880926302523986550l));
        removePref(StringDecoder.decode(-4880926212329673334l));
        removePref(StringDecoder.decode(-4881048137861272182l));
    }

    public static boolean isSettingNineteen() {
        return getBoolean2(StringDecoder.decode(-4880920375469118070l), true);
    }

    /**
     * The default depends on the device: when the key was never set, the result is whatever
     * DeviceUtils.isAndroidTv reports for the given context.
     */
    public static boolean isVoiceSearchEnabled(Context context) {
        return getBoolean2(StringDecoder.decode(-4880928316863648374l), DeviceUtils.isAndroidTv(context));
    }

    /**
     * Inverse of isSettingNineteen, so it reads that key and is false while the key is unset,
     * since that getter defaults to true.
     */
    public static boolean isSettingTwentyOneNegated() {
        return !isSettingNineteen();
    }

    public static void setAllowBrightness(boolean val) {
        putBoolean2(StringDecoder.decode( -4881048009012253302l), val);
    }

    /**
     * Clears the eight quadrant mappings (four quadrants times action numbers 1 and 2) plus four
     * more action keys. The next getActionMapping call then finds nothing stored and uses the
     * decoded default with the resolveAction fallback. Each removal commits separately.
     */
    public static void resetDefaultActions() {

        ScreenQuadrant leftup = ScreenQuadrant.leftup;
        removePref(buildKey(leftup, 1));
        ScreenQuadrant leftdown = ScreenQuadrant.leftdown;
        removePref(buildKey(leftdown, 1));
        ScreenQuadrant rightup = ScreenQuadrant.rightup;
        removePref(buildKey(rightup, 1));
        ScreenQuadrant rightdown = ScreenQuadrant.rightdown;
        removePref(buildKey(rightdown, 1));
        // The action-2 removals reuse the quadrant locals declared above.
        removePref(buildKey(leftup, 2));
        removePref(buildKey(leftdown, 2));
        removePref(buildKey(rightup, 2));
        removePref(buildKey(rightdown, 2));
        removePref(StringDecoder.decode(-4880927028373459574l));
        removePref(StringDecoder.decode(-4880926912409342582l));
        removePref(StringDecoder.decode(-4880926899524440694l));
        removePref(StringDecoder.decode( -4880926749200585334l));
    }

    public static void setAllowVolume(boolean val) {
        putBoolean2(StringDecoder.decode(-4881047880163234422l), val);
    }

    public static void setInterfaceLanguage(final String value) {
        putString2(StringDecoder.decode(-4880917570855473782l), value);
    }

    /**
     * apply updates the shared in-memory map at once, so a following getBoolean2 sees the value,
     * while the disk write happens later. A process kill before that write finishes can lose the
     * value.
     */
    public static void putBoolean2(final String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void setSettingFive(boolean val) {
        putBoolean2(StringDecoder.decode(-4880933359155253878l), val);
    }

    /**
     * Pairs with isCatchupConfirm, and setCatchupConfirmRemote forwards here.
     */
    public static void setCatchupConfirm(boolean val) {
        putBoolean2(StringDecoder.decode(-4881045998967558774l), val);
    }

    /**
     * Boxed result from getLong2, 0 when unset. setLastSyncStartTime writes the key.
     */
    public static Long getLastSyncStartTime() {
        return getLong2( StringDecoder.decode( -4880928093525348982l), 0L);
    }

    public static void setIntSettingOne(int value) {
        putIntValue(StringDecoder.decode(-4880931718477746806l), value);
    }

    public static void setIntSettingTwo(int value) {
        putIntValue( StringDecoder.decode(-4880929141497369206l), value);
    }

    public static void setIntSettingThree(int value) {
        putIntValue(StringDecoder.decode(-4880930064915337846l), value);
    }

    /**
     * Alias of putIntValue for callers that supply their own key.
     */
    public static void putInt2(String key, int value) {
        putIntValue(key, value);
    }

    /**
     * True for a value of any stored type, including a stored false or empty string. getSortConfig
     * and getSortOrderConfig use it to tell "never set" from "set".
     */
    public static boolean containsKey(final String key) {
        return getPrefs().contains(key);
    }

    public static void setIntSettingFour(int value) {
        putIntValue(StringDecoder.decode(-4880931984765719158l), value);
    }

    public static void setShowApps(boolean val) {
        putBoolean2(StringDecoder.decode( -4880920766311142006l), val);
    }

    public static void setSettingEight(boolean val) {
        putBoolean2(StringDecoder.decode( -4880930215239193206l), val);
    }

    /**
     * Checks presence only; the value under the key is never read.
     */
    public static boolean hasKeyOne() {
        return containsKey( StringDecoder.decode( -4880920452778529398l));
    }

    public static void putStringSettingTwo(final String value) {
        putString2(StringDecoder.decode( -4880920195080491638l), value);
    }

    public static void setEnabledDashboardSections(final String value) {
        putString2(StringDecoder.decode(-4880921071253820022l), value);
    }

    /**
     * Pairs with getLastChannelSyncId, and setLastChannelSyncId forwards here.
     */
    public static void putLastChannelSyncId(long value) {
        putLong2(StringDecoder.decode(-4880918309589848694L), value);
    }

    public static void setKeepHistory(boolean val) {
        putBoolean2(StringDecoder.decode(-4880933814421787254l), val);
    }

    public static void setLastBrowsedFolder(final String value) {
        putString2(StringDecoder.decode( -4880930528771805814l), value);
    }

    public static void setShowAllApps(boolean val) {
        putBoolean2(StringDecoder.decode( -4880919512180691574l), val);
    }

    /**
     * Same apply behaviour as putBoolean2; getFloat2 sees the new value immediately.
     */
    public static void putFloat2(final String key, float value) {
        getPrefs().edit().putFloat(key, value).apply();
    }

    public static void setIntSettingFive(int value) {
        putIntValue(StringDecoder.decode(-4880931052757815926l), value);
    }

    public static void setLastSyncResultIndex(int value) {
        putIntValue(StringDecoder.decode(-4880927947496460918l), value);
    }

    public static void setIntSettingSeven(int value) {
        putIntValue(StringDecoder.decode( -4880933655507997302l), value);
    }

    public static void setSettingEleven(boolean val) {
        putBoolean2(StringDecoder.decode( -4880930889549058678l), val);
    }

    public static void setLoadOnStart(boolean val) {
        putBoolean2(StringDecoder.decode( -4880917433416520310l), val);
    }

    /**
     * value is unboxed for putLong, so a null Long throws NullPointerException before anything is
     * written.
     */
    public static void putLong2(final String key, Long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    /**
     * Stores the profile's getKey() text, which getSourceConfig passes back to
     * StartScreen.fromName.
     */
    public static void putProfileKey(StartScreen profile) {
        putString2(StringDecoder.decode( -4880919074094027382L), profile.getKey());
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    /**
     * Two separate editors, each applied on its own, so the profile and the timestamp are written
     * one after the other rather than as a single edit. getSourceConfigAlt and getLongSettingTwo
     * read them back.
     */
    public static void putProfileWithTime(StartScreen profile, long timestamp) {
        putString2(StringDecoder.decode( -4880919808533434998l), profile.getKey());
        putLong2(StringDecoder.decode( -4880918172150895222l), timestamp);
    }

    /**
     * Every int setter in this class funnels through here, with the same apply behaviour.
     */
    public static void putIntValue(final String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putConfigKey(BrowsingMode config) {
        putString2(StringDecoder.decode( -4880916999624823414l), config.getKey());
    }

    public static void setBookmarksSortOrder(SortOrder order) {
        putString2(StringDecoder.decode( -4880917175718482550l), order.getKey());
    }

    public static boolean isReparseEpgOnPlaylistChange() {
        return getBoolean2(StringDecoder.decode( -4880930829419516534l), false);
    }

    public static void setGeneralPlaylistSortOrder(SortOrder order) {
        putString2(StringDecoder.decode( -4880934042055053942l), order.getKey());
    }

    public static void setHistorySortOrder(SortOrder order) {
        putString2(StringDecoder.decode( -4880917755539067510l), order.getKey());
    }

    /**
     * The PlayerAction setters store name(), the Java constant name. Renaming a constant changes
     * what is written and what fromName receives for values saved earlier.
     */
    public static void putActionName(PlayerAction action) {
        putString2(StringDecoder.decode( -4880927393445679734l), action.name());
    }

    /**
     * Builds the key the same way as isChannelEnabled, so id 7 writes prefix + "7". A null id
     * throws NullPointerException.
     */
    public static void putChannelEnabled(Long channelId, boolean enabled) {
        putBoolean2(StringDecoder.decode( -4880918545813049974l).concat(channelId.toString()), enabled);
    }

    /**
     * Prepends the buildKey prefix to key. Passing a quadrant name plus action number, such as
     * "rightdown2", stores the mapping that getActionMapping(rightdown, 2) reads.
     */
    public static void putKeyedAction(String key, PlayerAction action) {
        putString2(StringDecoder.decode( -4880928913864102518l).concat(key), action.name());
    }

    /**
     * getOkAction reads this key back and falls back to listchannels.
     */
    public static void setOkAction(PlayerAction action) {
        putString2(StringDecoder.decode( -4880926641826402934l), action.name());
    }

    public static void putActionNameTwo(PlayerAction action) {
        putString2(StringDecoder.decode( -4880927668323586678l), action.name());
    }

    /**
     * value is unboxed for putFloat2, so null throws NullPointerException. getFloatSetting reads
     * the key.
     */
    public static void putFloatSetting(Context context, Float value) {
        putFloat2(StringDecoder.decode( -4880933492299240054l), value);
    }

    public static void putActionNameThree(PlayerAction action) {
        putString2(StringDecoder.decode( -4880926014761177718l), action.name());
    }

    public static void putActionNameFour(PlayerAction action) {
        putString2(StringDecoder.decode( -4880927333316137590l), action.name());
    }

    /**
     * Pairs with getPlayerHistoryItems, whose default is 2.
     */
    public static void setPlayerHistoryItems(int value) {
        putIntValue(StringDecoder.decode(-4881046952450298486l), value);
    }

    public static void setLeftSwipeAction(PlayerAction action) {
        putString2(StringDecoder.decode( -4880928712000639606l), action.name());
    }

    public static void setRightSwipeAction(PlayerAction action) {
        putString2(StringDecoder.decode( -4880928381288157814l), action.name());
    }

    public static void putActionNameSeven(PlayerAction action) {
        putString2(StringDecoder.decode( -4880925636804055670l), action.name());
    }

    /**
     * Uses the default preferences of the given Context instead of getPrefs, and writes false
     * under its own decoded literal.
     */
    public static void disableSettingOne(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringDecoder.decode( -4880920332519445110l), false).apply();
    }

    /**
     * Same Context-based write as disableSettingOne, storing true under its own decoded literal.
     */
    public static void enableSettingOne(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringDecoder.decode( -4880920345404346998l), true).apply();
    }

    public static void setBookmarksViewMode(ViewMode mode) {
        putString2(StringDecoder.decode( -4880917291682599542l), mode.getKey());
    }

    public static void putLayoutKeyTwo(ViewMode layout) {
        putString2(StringDecoder.decode( -4880932929658524278l), layout.getKey());
    }

    public static void setHistoryLayoutMode(LayoutMode mode) {
        putString2(StringDecoder.decode( -4880931396355199606l), mode.getKey());
    }

    public static void setBookmarksLayoutMode(LayoutMode mode) {
        putString2(StringDecoder.decode( -4880931546679054966l), mode.getKey());
    }

    public static void setPlaylistLayoutMode(LayoutMode mode) {
        putString2(StringDecoder.decode( -4880932813694407286l), mode.getKey());
    }

    public static void setGeneralPlaylistLayoutMode(LayoutMode mode) {
        putString2(StringDecoder.decode( -4880931203081671286l), mode.getKey());
    }

    /**
     * Together with enableEnabledFlag, the only writer of sEnabled. The flag is not saved, so it
     * is false again after a process restart.
     */
    public static void disableEnabledFlag() {
        sEnabled = false;
    }

    public static void enableEnabledFlag() {
        sEnabled = true;
    }

    public static void setSettingThirteen(boolean val) {
        putBoolean2(StringDecoder.decode(-4880932594651075190l), val);
    }

    /**
     * Stores AspectModes.name(), which getSortConfig reads once the key exists.
     */
    public static void putSourceKey(AspectModes source) {
        putString2(StringDecoder.decode(-4881047519385981558l), source.name());
    }

    /**
     * getLeftUpAction forwards here, with the same lookup as the other quadrant wrappers.
     */
    public static PlayerAction getLeftUpDefault(Integer action) {
        return getActionMapping(ScreenQuadrant.leftup, action);
    }

    public static void setAudioSoftware(boolean val) {
        putBoolean2(StringDecoder.decode(-4881046780651606646l), val);
    }

    public static void setDefaultPlayer(String value) {
        putString2(StringDecoder.decode(-4880928982583579254l), value);
    }

    /**
     * Pairs with getAutoCloseControlsSeconds, whose default is 15.
     */
    public static void setAutoCloseControlsSeconds(int value) {
        putIntValue(StringDecoder.decode(-4881048412739179126l), value);
    }

    /**
     * Pairs with getAutoCloseChannelsSeconds, whose default is 15.
     */
    public static void setAutoCloseChannelsSeconds(int value) {
        putIntValue(StringDecoder.decode(-4881048670437216886l), value);
    }

    public static void setHistoryItemsToKeep(int value) {
        putIntValue(StringDecoder.decode(-4880933548133814902l), value);
    }

    public static void setPlayerLandscape(boolean val) {
        putBoolean2(StringDecoder.decode(-4881047682594738806l), val);
    }

    public static void setHibernation(boolean val) {
        putBoolean2(StringDecoder.decode(-4881047124248990326l), val);
    }

    /**
     * Stores OverlayGravity.getKey(), which getLayoutKeyConfig passes back to fromName.
     */
    public static void putLanguageKey(OverlayGravity language) {
        putString2(StringDecoder.decode(-4881047781378986614l), language.getKey());
    }

    public static void setPlayerUserAgent(String value) {
        putString2(StringDecoder.decode(-4881046617442849398l), value);
    }

    public static void setSynchronizationEnabled(boolean val) {
        putBoolean2(StringDecoder.decode(-4880928153654891126l), val);
    }

    /**
     * Stores VideoBufferModes.name(), which getSortOrderConfig reads once the key exists.
     */
    public static void putSortKey(VideoBufferModes sort) {
        putString2(StringDecoder.decode(-4881047360472191606l), sort.name());
    }

    public static void setParentControlFingerprint(boolean val) {
        putBoolean2(StringDecoder.decode(-4880934205263811190l), val);
    }

    public static void setSettingNineteen(boolean val) {
        putBoolean2(StringDecoder.decode(-4880933170176692854l), val);
    }

    public static void putLongSettingTwo(long value) {
        putLong2(StringDecoder.decode(-4880928999763448438l), value);
    }

    /**
     * Stores SyncMode.getKey() under the key that getDeviceConfig reads.
     */
    public static void putDeviceKey(SyncModeSettings.SyncMode mode) {
        putString2(StringDecoder.decode(-4880927835827311222l), mode.getKey());
    }

    public static void setSourceUrlVisible(boolean val) {
        putBoolean2(StringDecoder.decode(-4880933728522441334l), val);
    }

    /**
     * Pairs with getLastSyncStartTime.
     */
    public static void setLastSyncStartTime(long value) {
        putLong2(StringDecoder.decode(-4880928093525348982l), value);
    }

    public static void setSettingTwentyOne(boolean val) {
        putBoolean2(StringDecoder.decode(-4880934097889628790l), val);
    }

    /**
     * Writes the key that isSettingNineteen reads, so it also flips isSettingTwentyOneNegated.
     */
    public static void setSettingTwentyTwo(boolean val) {
        putBoolean2(StringDecoder.decode(-4880920375469118070l), val);
    }

    /**
     * Pairs with setHistoryLayoutMode, which stores LayoutMode.getKey().
     */
    public static LayoutMode getHistoryLayoutMode() {
        return LayoutMode.fromName(getString2(StringDecoder.decode(-4880931396355199606l), StringDecoder.decode(-4880931323340755574l) ));
    }

    /**
     * Pairs with setPlaylistLayoutMode.
     */
    public static LayoutMode getPlaylistLayoutMode() {
        return LayoutMode.fromName(getString2(StringDecoder.decode(-4880932813694407286l), StringDecoder.decode(-4880931662643171958l)));
    }

    /**
     * setGeneralPlaylistLayoutMode and setLayoutMode write this key.
     */
    public static LayoutMode getGeneralPlaylistLayoutMode() {
        return LayoutMode.fromName(getString2(StringDecoder.decode(-4880931203081671286l), StringDecoder.decode(-4880932212398985846l)));
    }

    public static boolean isSettingTwentyThree() {
        return getBoolean2(StringDecoder.decode(-4880932689140355702l), false);
    }

    /**
     * Defaults to 15. getAutoHideSeconds and getControlsTimeout return this value.
     */
    public static int getAutoCloseControlsSeconds() {
        return getIntOrDefault(StringDecoder.decode(-4881048412739179126l), 15);
    }

    /**
     * Defaults to 15. getHideDelaySeconds returns this value.
     */
    public static int getAutoCloseChannelsSeconds() {
        return getIntOrDefault(StringDecoder.decode(-4881048670437216886l), 15);
    }

    public static void setSettingTwentyThree(boolean val) {
        putBoolean2(StringDecoder.decode(-4880928153654891126l), val);
    }

    /**
     * The key is checked first, so an unset value gets AspectModes.getDefault() rather than the
     * decoded string default. The containsKey and getString2 calls use separately decoded
     * literals.
     */
    public static AspectModes getSortConfig() {
        if (containsKey(StringDecoder.decode(-4881047519385981558l))) {
            return AspectModes.fromName(getString2(StringDecoder.decode(-4881047519385981558l), StringDecoder.decode(-4881047433486635638L)));
        }
        return AspectModes.getDefault();
    }

    /**
     * The fallback comes from the language of ContextHelper.getLocale(context) on each call, so an
     * unset key follows that locale. getEpgLocaleName delegates here.
     */
    public static String getLanguageCode(Context context) {
        return getString2(StringDecoder.decode(-4880930588901347958l), ContextHelper.getLocale(context).getLanguage());
    }

    /**
     * Same apply behaviour as the other writers. On Android, putString with a null value acts as a
     * removal of the key.
     */
    public static void putString2(final String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * Pairs with setPlayerUserAgent, and an absent key returns the decoded default literal.
     */
    public static String getPlayerUserAgent() {
        return getString2(StringDecoder.decode(-4881046617442849398l), StringDecoder.decode(-4881047669709836918l));
    }

    /**
     * Reads the key that putLanguageKey writes.
     */
    public static OverlayGravity getLayoutKeyConfig() {
        return OverlayGravity.fromName(getString2(StringDecoder.decode(-4881047781378986614l), StringDecoder.decode(-4881047764199117430l)));
    }

    /**
     * Pairs with setHibernation and reads false when unset.
     */
    public static boolean isHibernation() {
        return getBoolean2(StringDecoder.decode(-4881047124248990326l), false);
    }

    public static void putLastPlaylistId(long value) {
        putLong2(StringDecoder.decode(-4880920040461668982l), value);
    }

    public static ViewMode getHistoryViewMode() {
        return ViewMode.fromName(getString2(StringDecoder.decode(-4880917880093119094l), StringDecoder.decode(-4880917798488740470l)));
    }

    /**
     * Defaults to 2 when unset, and setPlayerHistoryItems writes it.
     */
    public static int getPlayerHistoryItems() {
        return getIntOrDefault(StringDecoder.decode(-4881046952450298486l), 2);
    }

    /**
     * Pairs with setPlayerLandscape.
     */
    public static boolean isPlayerLandscape() {
        return getBoolean2(StringDecoder.decode(-4881047682594738806l), false);
    }

    /**
     * The fallback comes from PlayerMode.defaultMode() on each call, and setDefaultPlayer writes
     * the key.
     */
    public static String getDefaultPlayer() {
        return getString2(StringDecoder.decode(-4880928982583579254l), PlayerMode.defaultMode());
    }

    public static void setGeneralPlaylistEnabled(boolean val) {
        putBoolean2(StringDecoder.decode(-4880934377062503030l), val);
    }

    /**
     * Pairs with setAudioSoftware.
     */
    public static boolean isAudioSoftware() {
        return getBoolean2(StringDecoder.decode(-4881046780651606646l), false);
    }

    /**
     * Same presence check as getSortConfig. An unset key returns VideoBufferModes.getDefault().
     */
    public static VideoBufferModes getSortOrderConfig() {
        if ( containsKey(StringDecoder.decode(-4881047360472191606l)) ) {
            return VideoBufferModes.fromName(getString2(StringDecoder.decode(-4881047360472191606l), StringDecoder.decode(-4881047171493630582l)));
        }
        return VideoBufferModes.getDefault();
    }

    /**
     * Pairs with setBookmarksLayoutMode.
     */
    public static LayoutMode getBookmarksLayoutMode() {
        return LayoutMode.fromName(getString2(StringDecoder.decode(-4880931546679054966l), StringDecoder.decode(-4880931495139447414l)));
    }

    /**
     * Pairs with getHistoryViewMode.
     */
    public static void setHistoryViewMode(ViewMode mode) {
        putString2(StringDecoder.decode(-4880917880093119094l), mode.getKey());
    }

    /**
     * A synchronous commit, like every removal in this class.
     */
    public static void clearSessionFlag() {
        removePref(StringDecoder.decode(-4880921165743100534l));
    }

    public static void clearLastKey() {
        removePref( StringDecoder.decode(-4880920869390357110l));
    }

    // Names the settings screens and workers use; each reads and writes the key of the setting
    // with that meaning above.
    public static int getEpgLines() { return getEpgLineCount(); }
    /**
     * Returns the same stored value as getEpgLineCount; there is no separate key.
     */
    public static int getEpgQueryRange() { return getEpgLineCount(); }
    /**
     * Writes the key that getEpgLineCount reads.
     */
    public static void setEpgLines(int value) { putIntValue(StringDecoder.decode(-4880929343360832118l), value); }
    public static int getEpgRefreshTime() { return getEpgRefreshMinutes(); }
    public static int getEpgRefreshInterval() { return getEpgRefreshMinutes(); }
    /**
     * Writes the key that getEpgRefreshMinutes reads.
     */
    public static void setEpgRefreshTime(int value) { putIntValue(StringDecoder.decode(-4880931121477292662l), value); }
    public static int getCatchupPastDays() { return getCatchupPastDayCount(); }
    /**
     * Writes the key that getCatchupPastDayCount reads.
     */
    public static void setCatchupPastDays(int value) { putIntValue(StringDecoder.decode(-4880930142224749174l), value); }
    public static int getCatchupDeltaMins() { return getDelayMinutes(); }
    /**
     * Both this getter and getCatchupDeltaMins return the stored minute count, not milliseconds;
     * getDelayMillis converts it.
     */
    public static int getCatchupSliceMinutes() { return getDelayMinutes(); }
    /**
     * Writes the key that getDelayMinutes reads, and setCatchupDeltaMins forwards here.
     */
    public static void setDelayMinutes(int value) { putIntValue(StringDecoder.decode(-4880929214511813238l), value); }
    public static void setCatchupDeltaMins(int value) { setDelayMinutes(value); }
    public static boolean isReparseOnChangePlaylist() { return isReparseEpgOnPlaylistChange(); }
    /**
     * Writes the key that isReparseEpgOnPlaylistChange reads.
     */
    public static void setReparseOnChangePlaylist(boolean val) { putBoolean2(StringDecoder.decode(-4880930829419516534l), val); }
    public static boolean isTimeCheck() { return isTimeCheckEnabled(); }
    public static boolean isCheckIncorrectTime() { return isTimeCheckEnabled(); }
    /**
     * Writes the key that isTimeCheckEnabled reads, and setCheckIncorrectTime forwards here.
     */
    public static void setTimeCheck(boolean val) { putBoolean2(StringDecoder.decode(-4880930984038339190l), val); }
    public static boolean isLoadStart() { return isLoadOnStart(); }
    public static void setLoadStart(boolean val) { setLoadOnStart(val); }
    public static boolean isHistoryKeep() { return isKeepHistory(); }
    /**
     * Reads the same flag as isKeepHistory.
     */
    public static boolean isUsageTrackingEnabled() { return isKeepHistory(); }
    public static void setHistoryKeep(boolean val) { setKeepHistory(val); }
    public static boolean isShowSourceUrl() { return isSourceUrlVisible(); }
    public static boolean isShowPlaylistUrl() { return isSourceUrlVisible(); }
    public static boolean getSourceUrlVisible() { return isSourceUrlVisible(); }
    public static void setShowSourceUrl(boolean val) { setSourceUrlVisible(val); }
    public static int getHistoryKeepItems() { return getHistoryItemsToKeep(); }
    public static void setHistoryKeepItems(int value) { setHistoryItemsToKeep(value); }
    /**
     * Forwards to setInterfaceLanguage, so it writes the interface language key.
     */
    public static void setCustomSetting(String value) { setInterfaceLanguage(value); }
    public static boolean isSyncEnabled() { return isSynchronizationEnabled(); }
    public static void setSyncEnabled(boolean val) { setSynchronizationEnabled(val); }
    public static void setCheckIncorrectTime(boolean val) { setTimeCheck(val); }
    /**
     * Returns the history sort order.
     */
    public static SortOrder getOverlayKeyThree() { return getHistorySortOrder(); }
    /**
     * Reads from prefs.ModePrefs rather than from this store.
     */
    public static boolean isTvInterfaceMode() { return prefs.ModePrefs.isTvMode(); }
    /**
     * Uses the same decoded default string as getActionMapping and falls back to listchannels.
     * setOkAction writes the key, and getRightUpActionRemote forwards here.
     */
    public static PlayerAction getOkAction() { return PlayerAction.fromName(getString2(StringDecoder.decode(-4880926641826402934l), StringDecoder.decode(-4880928810784887414l)), PlayerAction.listchannels); }
    public static PlayerAction getRightUpActionRemote() { return getOkAction(); }
    public static PlayerAction getMenuAction() { return getListChannelsAction(); }
    public static PlayerAction getUpAction() { return getChannelUpAction(); }
    public static PlayerAction getDownAction() { return getChannelDownAction(); }
    public static PlayerAction getLeftAction() { return getCycleHistoryAction(); }
    public static PlayerAction getRightAction() { return getControlsAction(); }
    /**
     * Writes the key that getChannelUpAction reads.
     */
    public static void putActionNameEight(PlayerAction action) { putString2(StringDecoder.decode(-4880925804307780214l), action.name()); }
    public static PlayerAction getLeftUpAction(int action) { return getLeftUpDefault(action); }
    public static int getHideDelaySeconds() { return getAutoCloseChannelsSeconds(); }
    public static int getAutoHideSeconds() { return getAutoCloseControlsSeconds(); }
    public static int getControlsTimeout() { return getAutoCloseControlsSeconds(); }
    /**
     * The Boolean is unboxed for setCatchupConfirm, so null throws NullPointerException.
     */
    public static void setCatchupConfirmRemote(Boolean val) { setCatchupConfirm(val); }
    /**
     * Affects only the general playlist layout key.
     */
    public static void setLayoutMode(LayoutMode theme) { setGeneralPlaylistLayoutMode(theme); }
    /**
     * Affects only the general playlist sort order key.
     */
    public static void setSortOrder(SortOrder overlay) { setGeneralPlaylistSortOrder(overlay); }
    public static String getEpgLocaleName(Context context) { return getLanguageCode(context); }
    /**
     * Writes the key that isSettingSixteen reads.
     */
    public static void setSelectionEnabled(boolean val) { putBoolean2(StringDecoder.decode(-4880932465802056310l), val); }
    /**
     * Writes the key that isSettingTwentyThree reads.
     */
    public static void setShowDetails(boolean val) { putBoolean2(StringDecoder.decode(-4880932689140355702l), val); }
    /**
     * Writes the key that isGeneralPlaylistShowNumber reads.
     */
    public static void setShowNumber(boolean val) { putBoolean2(StringDecoder.decode(-4880933299025711734l), val); }
    public static void setLastPlaylistId(long value) { putLong2(StringDecoder.decode(-4880920040461668982l), value); }
    public static void setLastChannelSyncId(long value) { putLastChannelSyncId(value); }
    public static String getSettingsSectionOrder() { return getStringSettingOne(); }
    /**
     * Writes the key that getStringSettingOne reads.
     */
    public static void putSettingsSectionOrder(String value) { putString2(StringDecoder.decode(-4880920302454674038l), value); }
}

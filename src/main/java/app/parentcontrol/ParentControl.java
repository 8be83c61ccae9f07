/*
 * Keeps the parental-control state for one session: an enabled flag, an encoded PIN, an
 * adult-content flag and two name sets, with rules for matching a name against them. The
 * constructor calls load(true), which reads the flags and PIN from Preferences through
 * SyncActionTask and then calls reloadKeys. reloadKeys rebuilds blockedNames from a string-array
 * resource plus the user list, so block and unblock must keep both sets in step. Each name is
 * lower-cased and trimmed before lookup, and matchInSet falls back to a few rewritten forms of the
 * name.
 */
package app.parentcontrol;

import android.text.TextUtils;

import app.device.AppPreferences;
import app.device.Preferences;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.task.SyncActionTask;

import app.util3.StringUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;

public class ParentControl {

    public boolean enabled;
    public boolean loaded;
    public String pin;
    public boolean adultHidden;
    public HashSet<String> blockedNames;
    public HashSet<String> userBlockedNames;

    public static boolean isUseFingerprint() {
        return AppPreferences.isParentControlFingerprint();
    }

    public static void setUseFingerprint(boolean fingerprint) {
        AppPreferences.setParentControlFingerprint(fingerprint);
    }

    /**
     * Looks the name up in blockedNames first; if it matches, the matched form must also be in
     * userBlockedNames. A name that matches nothing in blockedNames yields true.
     */
    public boolean isBlocked(String name) {
        String key = matchStaticKey(name);
        if (!TextUtils.isEmpty(key)) {
            key = matchInSet(userBlockedNames, key);
            return !TextUtils.isEmpty(key);
        }
        return true;
    }

    /**
     * Lower-cases, then trims; empty or null input gives null, which every caller treats as "no
     * match".
     */
    public final String normalizeName(String name) {

        if (!TextUtils.isEmpty(name)) {
            name = name.toLowerCase();
            name = name.trim();
            return name;
        }
        return null;
    }

    public String matchStaticKey(String key) {
        return matchInSet(blockedNames, key);
    }

    /**
     * Tries, in order: the normalized name, the result of StringUtils.removeSpaces, then the name
     * with " 18+" removed, then the name with each suffix removed. The " 18+" form is returned
     * without checking the set, so "Movies 18+" yields "movies" even when "movies" is absent.
     */
    public String matchInSet(HashSet<String> userBlockedNames, String key) {
        key = normalizeName(key);
        if (userBlockedNames != null && !TextUtils.isEmpty(key)) {
            if (userBlockedNames.contains(key))
                return key;
            else {
                // fall back to the name without spaces, without the adult tag or without common suffixes
                String normalizedKey = StringUtils.removeSpaces(key);
                if (userBlockedNames.contains(normalizedKey))
                    return normalizedKey;
                else {
                    String pattern = " 18+";
                    if (key.contains(pattern))
                        return key.replace(pattern, "");
                    // Each suffix is tried separately on the original key, in this order: for
                    // "sport tv hd", " hd" gives "sport tv", then " tv" gives "sport hd", then "
                    // tv hd" gives "sport", and the first form in the set wins.
                    String[] patterns = {" hd", " tv", " tv hd"};
                    String replaced;
                    for (String pat : patterns) {
                        if (key.contains(pat)) {
                            replaced = key.replace(pat, "");
                            if (userBlockedNames.contains(replaced)) {
                                return replaced;
                            }
                        }
                    }

                    return null;


                }
            }
        }
        return null;
    }

    /**
     * Requires reloadKeys to have run, since userBlockedNames is read directly. A null from
     * matchStaticKey just gives false.
     */
    public boolean isUserListed(String key) {
        return userBlockedNames.contains(matchStaticKey(key));
    }

    public HashSet<String> getUserBlockedNames() {
        return userBlockedNames;
    }

    public ParentControl() {
        load(true);
    }

    public final void load(final boolean reloadKeys) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                enabled = Preferences.getOtherFlag(false);
                pin = Preferences.getPrimaryString("");
                adultHidden = Preferences.getEnabledFlag(false);
                loaded = true;
                if (reloadKeys)
                    reloadKeys();
            }
        });

    }

    public boolean isStaticBlocked(String key) {
        return matchStaticKey(key) != null;
    }

    /**
     * Removes the matched form, not the raw name, so unblocking "News HD" removes "news" when that
     * is what matched. Static entries are removed from blockedNames too.
     */
    public void unblock(String key) {
        String normalized = matchStaticKey(key);
        if (!TextUtils.isEmpty(normalized)) {
            userBlockedNames.remove(normalized);
            blockedNames.remove(normalized);
        }

    }

    public void block(String key) {
        key = normalizeName(key);
        if (!TextUtils.isEmpty(key)) {
            userBlockedNames.add(key);
            blockedNames.add(key);
        }
    }

    /**
     * Registers both parent-control refresh events so the drawer and dashboard redraw with the new
     * sets.
     */
    public void reloadKeys() {
        if (blockedNames == null)
            blockedNames = new HashSet<String>();
        else
            blockedNames.clear();
        String[] keys = BaseApplication.getAppContext().getResources().getStringArray(R.array.parentalcontrol_static_keys);
        for (String s : keys)
            blockedNames.add(s);
        // The user list is stored as one comma-separated string; the managers write it back with
        // the same separator.
        String userBlocked = Preferences.getSecondaryString("");
        userBlockedNames = StringUtils.splitToSet(userBlocked, ",");
        blockedNames.addAll(userBlockedNames);
        RefreshManager.register(RefreshEvent.refreshDrawerParentControl);
        RefreshManager.register(RefreshEvent.refreshDashboardParentControl);

    }


}

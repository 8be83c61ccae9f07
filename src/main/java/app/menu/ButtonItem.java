/*
 * A fixed list of settings menu entries. Each constant's ordinal selects its title string and its
 * icon from two parallel arrays.
 */
package app.menu;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

public enum ButtonItem {
  infotools,
  interfaces,
  epg,
  parentcontrol,
  sync,
  data,
  player,
  system;

  /**
   * The entries must follow the enum's declaration order. Inserting a constant without also
   * inserting its title and icon at the same index shifts every later lookup.
   */
  public static final int[] titleResIds = new int[] {
      R.string.settings_infoandtools, // infotools
      R.string.settings_interface, // interfaces
      R.string.settings_epg, // epg
      R.string.settings_parentcontrol, // parentcontrol
      R.string.settings_sync, // sync
      R.string.settings_data, // data
      R.string.settings_player, // player
      R.string.settings_system // system
  };
  public static final int[] iconResIds = new int[] {
      R.drawable.tv_settings_info, // infotools
      R.drawable.tv_settings_interface, // interfaces
      R.drawable.tv_settings_epg, // epg
      R.drawable.tv_settings_patentcontrol, // parentcontrol
      R.drawable.tv_settings_sync, // sync
      R.drawable.tv_settings_data, // data
      R.drawable.tv_settings_player, // player
      R.drawable.tv_settings_android, // system
  };

  public static ButtonItem[] getAll() {
    // Returns a new array in declaration order on every call.
    return new ButtonItem[] { infotools, interfaces, epg, parentcontrol, sync, data, player, system };
  }

  public int getIconRes() {
    return iconResIds[ordinal()];
  }

  public String getTitle(Context context) {
    return context.getString(titleResIds[ordinal()]);
  }

}

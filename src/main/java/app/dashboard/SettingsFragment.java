/*
 * Settings screen built from ButtonItem groups. loadGroups fills the adapter with two titled rows,
 * an interface row and a data row, and routes item clicks through FragmentActionRouter. onCreate
 * loads the groups only while the adapter is empty, then shows it.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;

import app.tv.actions.FragmentActionRouter;

import app.grid.GridRowFactory;

import app.ui2.FragmentController;
import app.ui2.EpgPresenter;

import app.menu.ButtonItem;

import androidx.leanback.widget.ArrayObjectAdapter;

public class SettingsFragment extends BaseTvFragment {
   public final ArrayObjectAdapter settingsAdapter = new ArrayObjectAdapter(new EpgPresenter());;

   /**
    * Returns a new list on every call with all eight groups in a fixed order, including system,
    * which loadGroups does not place in either row.
    */
   public static ArrayList<ButtonItem> getAllGroups(){
      ArrayList<ButtonItem> settingGroups=new ArrayList<>();
      settingGroups.add(ButtonItem.infotools);
      settingGroups.add(ButtonItem.interfaces);
      settingGroups.add(ButtonItem.epg);
      settingGroups.add(ButtonItem.parentcontrol);
      settingGroups.add(ButtonItem.player);
      settingGroups.add(ButtonItem.sync);
      settingGroups.add(ButtonItem.data);
      settingGroups.add(ButtonItem.system);
      return settingGroups;
   }

   public final void loadGroups(){
      Context activity=getActivity();
      ArrayList newRows=new ArrayList<>();
      // One controller supplies the presenters for both rows.
      FragmentController viewModelProvider=new FragmentController(this);
      ArrayList<ButtonItem> controlsGroups = new ArrayList<>();
      controlsGroups.add(ButtonItem.infotools);
      controlsGroups.add(ButtonItem.interfaces);
      controlsGroups.add(ButtonItem.epg);
      controlsGroups.add(ButtonItem.parentcontrol);
      newRows.add(GridRowFactory.createRow(viewModelProvider, activity.getString(R.string.settings_group_interface), controlsGroups));
      ArrayList<ButtonItem> dataGroups = new ArrayList<>();
      dataGroups.add(ButtonItem.sync);
      dataGroups.add(ButtonItem.data);
      dataGroups.add(ButtonItem.player);
      newRows.add(GridRowFactory.createRow(viewModelProvider, activity.getString(R.string.settings_group_data), dataGroups));
      // clicks on the setting items go through the action router
      setOnItemViewClickedListener(new FragmentActionRouter(this));
      // Clearing before adding keeps a repeated call from duplicating the two rows.
      settingsAdapter.clear();
      settingsAdapter.addAll(0, newRows);
   }


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The size check skips reloading when the adapter already holds rows.
      if(settingsAdapter.size()==0) loadGroups();
      setAdapter(settingsAdapter);
   }

}

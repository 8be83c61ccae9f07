/*
 * Base rows fragment for the TV screens: on creation it posts an empty subtitle event, and on
 * every resume it asks the hosting TvBaseActivity to apply its TV theme, so the host must be that
 * type.
 */
package app.dashboard;

import android.os.Bundle;

import app.tv.base.TvBaseActivity;

import app.events.EventBus;
import app.events.EventType;

import androidx.leanback.app.RowsSupportFragment;

public class BaseTvFragment extends RowsSupportFragment {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      EventBus.postEvent(EventType.subtitle,"");
   }

   @Override
   public void onResume() {
      super.onResume();
      ((TvBaseActivity)getActivity()).applyTvTheme();
   }
}

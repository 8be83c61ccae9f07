/*
 * Base fragment that records a load state and forwards each change to itself when it implements
 * LoadState.LoadStateListener, with helpers to enter the loading and ready states and to remove
 * itself.
 */
package app.dashboard2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.epg2.LoadState;

import app.util3.DeviceUtils;

public class LoadingStateFragment extends Fragment
{
	public LoadState state = LoadState.unknow;

	private void setState(LoadState state)
	{
		this.state = state;

		if (this instanceof LoadState.LoadStateListener)
		{
			((LoadState.LoadStateListener) this).onStateChanged(state);
		}
	}

	public void removeSelf()
	{
		try
		{
			// Removal runs only while added; any failure is printed, not thrown.
			if (isAdded())
			{
				FragmentManager manager = getActivity().getSupportFragmentManager();

				if (manager != null)
				{
					manager.beginTransaction().remove(this).commit();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void showLoading()
	{
		setState(LoadState.loading);
	}

	public void showReady()
	{
		setState(LoadState.ready);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DeviceUtils.applyDensityOverride(getActivity());
	}
}

/*
 * Supplies the selectable refresh intervals in seconds and turns them into display labels. 0 is
 * shown with the never string, and every other value with a plural seconds phrase.
 */
package app.settings;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.Arrays;

/**
 * Set of refresh rates labels.
 */
public class RefreshIntervals
{
	/**
	 * Must stay sorted in ascending order, because indexOfSeconds uses a binary search; 0 means no
	 * refresh.
	 */
	public static final int[] intervalSeconds =
	{
		0,//never
		5,//secs
		6,
		7,
		8,
		9,
		10,
		15,
		20,
		30,
		60,
		120
	};
	
	public static String[] getLabels(Context ctx)
	{
		String s[] = new String[intervalSeconds.length];
		
		for(int i = 0; i < intervalSeconds.length; i++)
		{
			// For example, 15 selects the secs plural for 15 and formats it with 15.
			s[i] = (intervalSeconds[i] == 0 ? 
						ctx.getString(R.string.never) :
							String.format(ctx.getResources().getQuantityString(R.plurals.secs, intervalSeconds[i], intervalSeconds[i])));
		}
		
		return s;
		
	}
	
	public static int[] getIntervalSeconds()
	{
		return intervalSeconds;
	}
	
	/** Index of the given interval, negative if it is not in the list. */
	public static int indexOfSeconds(int seconds)
	{
		// For a missing value, binarySearch returns -(insertion point) - 1; for example, 12 would
		// go before 15 at index 7, so the result is -8.
		return Arrays.binarySearch(intervalSeconds, seconds);
	}

	/**
	 * Formats a single interval the same way as getLabels; the value does not have to be in the
	 * list.
	 */
	public static String formatInterval(Context context, final int interval)
	{
		return interval == 0 ? 
				context.getString(R.string.never) :
					String.format(context.getResources().getQuantityString(R.plurals.secs, interval, interval));
	}
}

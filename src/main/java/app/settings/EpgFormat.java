/*
 * Lists the EPG formats auto, xmltv and jtv with title and icon resources for each ordinal.
 * Lookups from a saved ordinal or name fall back to auto on any failure.
 */
package app.settings;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

/**
 * Set of epg formats.
 */
public enum EpgFormat
{
	auto,
	xmltv,
	jtv;
	
	/**
	 * getTitle reads this array by ordinal(). A new constant therefore needs a matching entry here
	 * and in iconIds, or the lookup throws.
	 */
	public final static int[] titleIds =
	{
		R.string.modeformatepg_auto,
		R.string.modeformatepg_xmltv,
		R.string.modeformatepg_jtv
	};
	
	public final static int[] iconIds =
	{ 
		R.drawable.ic_menu_modeview_list,
		R.drawable.ic_menu_modeview_grid,
		R.drawable.ic_menu_modeview_grid
	};
	
	public static EpgFormat getDefaultFormat()
	{
		return EpgFormat.auto;
	}
	
	public String getKey()
	{
		return name();
	}
	
	/**
	 * For example, ord 3 is past the three constants, so the index exception is printed and auto
	 * is returned.
	 */
	public static EpgFormat fromOrdinal(int ord)
	{
		try
		{
			return values()[ord];
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return getDefaultFormat();
	}
	
	/**
	 * Unknown names, names in the wrong case and null are all caught and mapped to auto.
	 */
	public static EpgFormat fromName(String modeName)
	{
		try
		{
			return EpgFormat.valueOf(modeName);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return getDefaultFormat();
	}
	
	public String getTitle(Context context)
	{
		return context.getString(titleIds[ordinal()]);
	}
	
	public static int[] getTitleIds()
	{
		return titleIds;
	}

	public static int[] getIconIds()
	{
		return iconIds;
	}

	/**
	 * A new array on each call, in declaration order.
	 */
	public static EpgFormat[] copyValues()
	{
		return new EpgFormat[]
		{
			auto,
			xmltv,
			jtv
		};
	}
}

/*
 * Defines the EPG download choices full and used, with title and icon resources looked up by
 * ordinal. Converters from a stored ordinal or name fall back to used when the value is not
 * recognised.
 */
package app.settings;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

/**
 * Set of epg download modes.
 */
public enum EpgDownloadMode
{
	full,
	used;
	
	/**
	 * Indexed by ordinal, so entries here and in iconIds must stay in the same order as the
	 * constants.
	 */
	public final static int[] titleIds =
	{
		R.string.modedownloadepg_full,
		R.string.modedownloadepg_used,
	};
	
	public final static int[] iconIds =
	{ 
		R.drawable.ic_menu_modeview_list,
		R.drawable.ic_menu_modeview_grid,
	};
	
	public static EpgDownloadMode getDefaultMode()
	{
		return EpgDownloadMode.used;
	}
	
	public String getKey()
	{
		return name();
	}
	
	/**
	 * An out-of-range ord such as 2 or -1 throws inside values()[ord]; the exception is caught and
	 * the default is returned.
	 */
	public static EpgDownloadMode fromOrdinal(int ord)
	{
		try
		{
			return values()[ord];
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return getDefaultMode();
	}
	
	/**
	 * valueOf is case-sensitive and throws for unknown or null names; both cases fall back to the
	 * default.
	 */
	public static EpgDownloadMode fromName(String modeName)
	{
		try
		{
			return EpgDownloadMode.valueOf(modeName);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return getDefaultMode();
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
	 * Returns a new array on each call, in declaration order.
	 */
	public static EpgDownloadMode[] copyValues()
	{
		return new EpgDownloadMode[]
		{
			full,
			used	
		};
	}
}

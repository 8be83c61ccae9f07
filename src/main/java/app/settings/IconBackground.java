/*
 * Lists the icon background styles. By ordinal, each constant has a title, an icon, an alpha and
 * an RGB color, and getAlpha and getColor return the last two. White constants use 0xffffff and
 * black constants use 0x000000. Conversion from a stored ordinal or name falls back to
 * transparent.
 */
package app.settings;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

/** Background styles for channel icons. */
public enum IconBackground 
{
	transparent,
	white25,
	white50,
	white75,
	white100,	
	black10,
	black25,
	black50,
	black75,
	black100;
	
	/**
	 * All four arrays are indexed by ordinal and hold ten entries each, one per constant in
	 * declaration order.
	 */
	public final static int[] titleIds =
	{
		R.string.modeiconbackground_transparent,
		R.string.modeiconbackground_white25,
		R.string.modeiconbackground_white50,
		R.string.modeiconbackground_white75,
		R.string.modeiconbackground_white100,
		R.string.modeiconbackground_black10,
		R.string.modeiconbackground_black25,
		R.string.modeiconbackground_black50,
		R.string.modeiconbackground_black75,
		R.string.modeiconbackground_black100,
	};
	
	public final static int[] iconIds =
	{ 
		R.drawable.ic_iconbackground_transparent,
		R.drawable.ic_iconbackground_white25,
		R.drawable.ic_iconbackground_white50,
		R.drawable.ic_iconbackground_white75,
		R.drawable.ic_iconbackground_white100,
		R.drawable.ic_iconbackground_black10,
		R.drawable.ic_iconbackground_black25,
		R.drawable.ic_iconbackground_black50,
		R.drawable.ic_iconbackground_black75,
		R.drawable.ic_iconbackground_black100,
	};
	
	/**
	 * Alpha runs from 0 to 255. For example, white50 at ordinal 2 gives 128, about half opacity,
	 * and transparent gives 0, so its color has no effect.
	 */
	public static final int[] alphas =
	{
		0,
		64,
		128,
		192,
		255,
		32,
		64,
		128,
		192,
		255
	};
	
	/**
	 * Plain 24-bit RGB with no alpha byte, so opacity comes only from alphas; for example, black75
	 * gives color 0x000000 and alpha 192.
	 */
	public static final int[] colors =
	{
		0xffffff,
		0xffffff,
		0xffffff,
		0xffffff,
		0xffffff,
		0x000000,
		0x000000,
		0x000000,
		0x000000,
		0x000000
	};
	
	public String getKey()
	{
		return name();
	}
	
	/**
	 * Out-of-range ords are caught and mapped to transparent.
	 */
	public static IconBackground fromOrdinal(int ord)
	{
		try
		{
			return values()[ord];
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return getDefault();
	}
	
	/**
	 * The name must match a constant exactly; any other name, or null, gives transparent.
	 */
	public static IconBackground fromName(String modeName)
	{
		try
		{
			return IconBackground.valueOf(modeName);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return getDefault();
	}
	
	public static IconBackground getDefault() 
	{
		return IconBackground.transparent;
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
	 * A new array on each call, in the same order as the constants.
	 */
	public static IconBackground[] copyValues()
	{
		return new IconBackground[]
		{
			transparent,
			white25,
			white50,
			white75,
			white100,	
			black10,
			black25,
			black50,
			black75,
			black100	
		};
	}

	/** Alpha of the background, 0 to 255. */
	public int getAlpha()
	{
		return alphas[ordinal()];
	}

	/** RGB color of the background without alpha. */
	public int getColor()
	{
		return colors[ordinal()];
		
	}
}

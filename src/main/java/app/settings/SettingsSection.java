/*
 * Defines the settings screen sections and their titles, and keeps a user-chosen section order in
 * AppPreferences as comma-separated constant names. getOrderedSections reads that order, and
 * buildMenuItems turns it into ParcelData entries keyed by ordinal. saveSectionOrder maps those
 * ordinals back to names and stores them, so the order round-trips through the ordinal.
 */
package app.settings;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;

import app.device.AppPreferences;

import model.ParcelData;

import app.util3.StringUtils;

public enum SettingsSection
{
	apps,
	modes,
	playlists,
	epgs,
	channels,
	settings;

	/**
	 * Indexed by ordinal, so the order must match the constants.
	 */
	public static final int[] titleIds =
	{
		R.string.apps,
		R.string.modes,
		R.string.playlists,
		R.string.epgs,
		R.string.channels,
		R.string.settings
	};
	
	public static SettingsSection getDefaultSection()
	{
		return SettingsSection.modes;
	}
	
	public String getKey()
	{
		return name();
	}
	
	public String getTitle(Context context)
	{
		return StringUtils.formatTitle(context.getString(titleIds[ordinal()]));
	}
	
	/**
	 * An out-of-range ord falls back to modes, the default section.
	 */
	public static SettingsSection fromOrdinal(int ord)
	{
		try
		{
			return values()[ord];
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return getDefaultSection();
	}
	
	/** Returns null for unknown names. */
	public static SettingsSection fromName(String sectionName)
	{
		try
		{
			return valueOf(sectionName);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

	public static ArrayList<ParcelData> buildMenuItems(Context context)
	{
		ArrayList<ParcelData> sections = new ArrayList<ParcelData>();
		
		for(SettingsSection sds : SettingsSection.getOrderedSections())
		{
			// The record id is the ordinal, which saveSectionOrder later turns back into a
			// section.
			sections.add(new ParcelData(sds.ordinal(), sds.getTitle(context), null, null, null));
		}
		
		return sections;
	}

	/** Sections in the saved order, followed by any sections missing from it. */
	public static ArrayList<SettingsSection> getOrderedSections()
	{
		ArrayList<SettingsSection> enabledSections = new ArrayList<SettingsSection>();
		
		ArrayList<String> sectionNames = StringUtils.split(AppPreferences.getSettingsSectionOrder(), ",");
		
		// Unknown names are dropped because fromName returns null for them, and a name repeated in
		// the stored value is added each time it appears.
		for(String secName : sectionNames)
		{
			SettingsSection section = fromName(secName);
			
			if(section != null)
			{
				enabledSections.add(section);
			}
		}
		
		// Appends constants missing from the saved list in declaration order; for example,
		// "epgs,apps" yields epgs, apps, modes, playlists, channels, settings.
		for(SettingsSection section : values())
		{
			if(!sectionNames.contains(section.getKey()))
			{
				enabledSections.add(section);
			}
		}
		
		return enabledSections;
	}

	public static void saveSectionOrder(ArrayList<ParcelData> secs) 
	{
		ArrayList<String> sectionNames = new ArrayList<String>();
		
		for(ParcelData sd : secs)
		{
			// An out-of-range recordId maps through fromOrdinal to modes instead of failing.
			sectionNames.add(SettingsSection.fromOrdinal(sd.recordId.intValue()).getKey());
		}
		
		AppPreferences.putSettingsSectionOrder(StringUtils.join(",", sectionNames));
	}
	
	/**
	 * A new array on each call, in declaration order.
	 */
	public static SettingsSection[] copyValues()
	{
		return new SettingsSection[] 
		{
			apps,
			modes,
			playlists,
			epgs,
			channels,
			settings
		};
	}
}

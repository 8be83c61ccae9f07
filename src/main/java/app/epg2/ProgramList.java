/*
 * Holds EPG programs in order and groups them by calendar day for display and lookup. getDayGroups
 * walks the list once, opening a new DayGroup whenever a program's day label differs from the one
 * before it, and caches the result in dayGroups. getDaysSummary and findPosition read that cache.
 * Programs added after the first call do not show up in the groups, because nothing in this class
 * clears the cache.
 */
package app.epg2;

import android.util.Pair;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.channel.EpgProgram;

import app.util3.TimeFormatter;

public class ProgramList extends ArrayList<EpgProgram>
{
	/**
	 * Null until getDayGroups builds it; getDaysSummary treats null as "not yet grouped".
	 */
	public ArrayList<DayGroup> dayGroups = null;
	
	public ProgramList()
	{
		super();
	}
	
	public ProgramList(List<EpgProgram> source)
	{
		super(source);
	}
	
	/** Groups consecutive programs of the same day; built once and cached. */
	public ArrayList<DayGroup> getDayGroups()
	{
		if(dayGroups == null)
		{
			dayGroups = new ArrayList<DayGroup>();
			
			String prevDayNumber = "";
			String dayNumber;
			
			for(EpgProgram program : this)
			{
				dayNumber = program.getDayLabel();
				
				DayGroup lastDay;
				
				// Only the previous label is compared, so programs of the same day that are not
				// adjacent end up in separate groups.
				if(prevDayNumber.equals(dayNumber))
				{
					lastDay = dayGroups.get(dayGroups.size() -1);
				}
				else
				{
					// The group's dayStart is the start time of its first program, not the start
					// of the calendar day.
					lastDay = new DayGroup(program.start);
					dayGroups.add(lastDay);				
				}
				
				lastDay.programs.add(program);
				
				prevDayNumber = dayNumber;
			}
		}
		
		return dayGroups;
	}
	
	/** Returns null until the day groups have been built. */
	public String getDaysSummary()
	{
		if(dayGroups != null)
		{
			// The plural form is chosen by the group count; for example, 3 groups pick the days
			// quantity string for 3, formatted with 3.
			return String.format(BaseApplication.getAppContext().getResources().getQuantityString(R.plurals.days, getDayGroups().size(), getDayGroups().size()));
	
		}
		
		return null;
	}
	
	/** Returns the day index and the index within that day of the program airing at the given time. */
	public Pair<Integer, Integer> findPosition(long time)
	{
		int dayPosition = 0;
		
		for(DayGroup day :  getDayGroups())
		{
			// Skips days whose last program ends at or before time. If a searched day has no
			// program containing time, the scan goes on to later days.
			EpgProgram lastProgram = day.getLastProgram();
			
			if(lastProgram != null && lastProgram.end > time)
			{
				int itemPosition = 0;
				
				for(EpgProgram program : day.programs)
				{
					// Both bounds are strict. A time equal to a program's start or end does not
					// match, so a time exactly on the boundary between two programs gives null.
					if(program.start < time && time < program.end)
					{
						return Pair.create(dayPosition, itemPosition);
					}
					
					itemPosition++;
				}
			}
			
			dayPosition++;
		}
		
		return null;
	}

	/**
	 * Linear scan over the flat list that returns the first program whose isAiring accepts time,
	 * or null.
	 */
	public EpgProgram findProgramAt(long time)
	{
		for(EpgProgram program : this)
		{
			if(program.isAiring(time))
			{
				return program;
			}
		}
		
		return null;
	}
	
	/**
	 * Inner class, so each group is tied to the enclosing list. Its programs form a nested
	 * ProgramList with its own lazily built groups.
	 */
	public class DayGroup
	{
		public long dayStart;
		public ProgramList programs;
		
		public DayGroup(long dayStart)
		{
			this.dayStart = dayStart;
			this.programs = new ProgramList();
		}
		
		public long getDayStart()
		{
			return dayStart;
		}
		
		/**
		 * The label comes from dayStart, which is the first program's start time.
		 */
		public String getDayLabel()
		{
			return TimeFormatter.formatWeekdayDate(dayStart).toUpperCase();
		}
		
		public EpgProgram getLastProgram()
		{
			final int size = programs.size();
			
			if(size > 0)
			{
				return programs.get(size -1);
			}
			
			return null;
		}
	}
}

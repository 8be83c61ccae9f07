/*
 * Builds Calendar instances set to a fixed time and zone; a null field leaves the current time or
 * the default zone.
 */
package time;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarFactory {
	
	public static final CalendarFactory DEFAULT = new CalendarFactory(null,null);
	
	public final Long timeMillis;
	public final TimeZone zone;
	
	public CalendarFactory(Long timeMillis, TimeZone zone){
		this.timeMillis = timeMillis;
		this.zone = zone;
	}
	
	public static CalendarFactory getDefault(){
		return DEFAULT;
	}
	
	public Calendar getCalendar(){
		return this.createCalendar(zone);
	}
	
	/**
	 * Uses the zone argument, not the field. For example, timeMillis 0 with zone UTC yields the
	 * epoch in UTC.
	 */
	public Calendar createCalendar(TimeZone zone){
		Calendar calendar;
		if(zone==null) calendar = Calendar.getInstance();
		else calendar = Calendar.getInstance(zone);
		if(timeMillis!=null)calendar.setTimeInMillis(timeMillis);
		return calendar;
	}
	
	
}

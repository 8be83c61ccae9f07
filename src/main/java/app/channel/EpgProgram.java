/*
 * Holds one guide programme with millisecond start and end times and derives display text,
 * durations, progress and time-window checks from them. The factories build programmes with
 * channel id -1, and catch-up markers take their title from the catchup string resource over an
 * interval picked by TimeFormatter. Checks without a time argument read the current time from
 * BaseApplication.getCurrentTime.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import app.epg2.ChannelTags;
import app.util3.StringUtils;
import app.util3.TimeFormatter;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.io.Serializable;
import java.util.HashMap;

public class EpgProgram implements Serializable {
	public Long programId;
	public Long channelId;
	public Long start;
	public Long end;
	public ChannelTags tags;
	public String description;
	public String title;
	public String subtitle;
	public HashMap<String, String> attributes;

	public EpgProgram(Long channelId) {
		this.channelId = channelId;
		tags = new ChannelTags();
	}

	public static EpgProgram create(long start, long end) {
		EpgProgram p = new EpgProgram(-1l);
		p.start = start;
		p.end = end;
		return p;
	}

	public static EpgProgram createWithResId(long start, long end, int resId) {
		EpgProgram p = create(start, end);
		Context context = BaseApplication.getAppContext();
		p.title = context.getString(resId);
		return p;
	}

	public static EpgProgram fromPair(long from, long to) {
		Pair<Long, Long> pv = TimeFormatter.findInterval(from, to);
		return createCatchupMarker(pv.first, pv.second);
	}

	public static EpgProgram createCatchupMarker(long startTime, long endTime) {
		return EpgProgram.createWithResId(startTime, endTime, R.string.catchup);
	}

	public String getTimeRangeTitle() {
		return TimeFormatter.formatTimeSpan(start, end).concat(" ").concat(title);
	}

	public String getDayLabel() {
		return TimeFormatter.formatWeekdayDate(start).toUpperCase();
	}

	public String getTimeText() {
		return StringUtils.capitalize(TimeFormatter.formatWeekdayTime(start));
	}

	/**
	 * An end before start is clamped to zero, so neither duration getter returns a negative value.
	 */
	public long getDurationMillis() {
		long millis = end - start;
		return millis < 0 ? 0 : millis;
	}

	public long getDurationSeconds() {
		return getDurationMillis() / 1000;
	}

	public String getSummary() {
		return StringUtils.join("\n", getTimeRange(), title);
	}

	public String getDetails() {
		return StringUtils.join("\n", getTimeRange(), title, "\n", subtitle, tags.tags);
	}

	public String getStartLabelUpper() {
		return TimeFormatter.formatRange(start, end).toUpperCase();
	}

	public String getTimeRange() {
		return TimeFormatter.formatTimeRange(start, end);
	}

	/**
	 * Tags go in parentheses with no space, e.g. title News and tags HD give News(HD).
	 */
	public String getTitleWithSuffix() {
		StringBuilder sb = new StringBuilder();
		sb.append(title);
		if (!TextUtils.isEmpty(tags.tags)) {
			sb.append("(").append(tags.tags).append(")");
		}
		return sb.toString();
	}

	public String getAttribute(String key) {
		return key != null && attributes != null ? attributes.get(key) : null;
	}

	public int getProgressPercent() {
		long now = BaseApplication.getCurrentTime();
		return calcProgress(now);
	}

	public String getStartTimeText() {
		return formatTime(start);
	}

	/**
	 * Example: start 1000, end 3000 and now 2000 give 1000/2000*100 = 50; times before start or
	 * after end give values below 0 or above 100. The catch returns 0 when a null start or end
	 * fails to unbox.
	 */
	public int calcProgress(long now) {
		try {
			return (int) (((((float) (now - start)) / ((float) (end - start)))) * 100);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public String formatTime(long time) {
		return TimeFormatter.formatTime(time);
	}

	public boolean isLiveNow() {
		long now = BaseApplication.getCurrentTime();
		return isAiring(now);
	}

	/**
	 * Half-open interval: a programme is airing at its start instant but not at its end, so
	 * adjacent programmes never both match.
	 */
	public boolean isAiring(long time) {
		return start <= time && time < end;
	}

	/**
	 * Start must be strictly in the past and strictly later than nrOfDays days ago; DAY_IN_MILLIS
	 * is a long, so the product does not overflow int.
	 */
	public boolean isWithinDays(int nrOfDays) {
		long now = BaseApplication.getCurrentTime();
		return start < now && start > now - nrOfDays * DateUtils.DAY_IN_MILLIS;
	}

	public boolean isPastAndEnded(PlaylistChannel model) {
		return start < BaseApplication.getCurrentTime() && end < BaseApplication.getCurrentTime();
	}

	public boolean isFuture() {
		return start > BaseApplication.getCurrentTime();
	}

	public void putAttribute(String key, String value) {
		if (attributes == null) {
			attributes = new HashMap<>();
		}
		attributes.put(key, value);
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(description) && !TextUtils.isEmpty(title) && start != null && end != null;
	}

	/**
	 * Example: a programme starting at 10:00 checked with a one-hour duration counts as older from
	 * 11:00 onward, 11:00 itself included.
	 */
	public boolean isOlderThan(long durationMillis) {
		long currentTime = BaseApplication.getCurrentTime();
		return start + durationMillis <= currentTime;
	}

	/**
	 * Matches on start and end only; channel and title are not compared.
	 */
	public boolean isSameProgram(EpgProgram p) {
		return p != null && p.start.equals(start) && p.end.equals(end);
	}

	@Override
	public String toString() {
		return formatTime(start).concat(" - ").concat(formatTime(end)).concat(" ").concat(title);
	}
}

package app.catchup;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

public enum CatchupMode {
	// Labels are looked up by ordinal: every added value needs a matching resource ID and must be added at the end
	no,				// no catchup
	auto,			// uses the template if one is set
	custom,			// uses the template if one is set
	append,			// appends the template to the URL
	shift,			// timeshift template link, use 'utc' query string
	timeshift,		// timeshift template link, use 'timeshift' query string
	offset,			// add '?offset={offset}' at the end of the URL path
	offset_negative,// add '?offset=-{offset}' at the end of the URL path
	flussonic,		// timeshift and program length in the path
	;

	/**
	 * Indexed by ordinal(), so its order and length must match the enum values.
	 */
	public static final int[] labelResIds = {
			R.string.modecatchupepg_no,
			R.string.modecatchupepg_auto,
			R.string.modecatchupepg_custom,
			R.string.modecatchupepg_append,
			R.string.modecatchupepg_shift,
			R.string.modecatchupepg_timeshift,
			R.string.modecatchupepg_offset,
			R.string.modecatchupepg_offset_negativ,
			R.string.modecatchupepg_fluessonic
	};

	public static CatchupMode fromName(String name) {
		try {
			// An empty or unknown name falls back to auto.
			if (!TextUtils.isEmpty(name))
				return CatchupMode.valueOf(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getDefault();
	}

	public static String getDaysLabel(Context context, int numDays) {
		return String.format(String.format(context.getResources().getQuantityString(R.plurals.days, numDays, numDays)));
	}

	public static CatchupMode getDefault() {
		return auto;
	}

	public static CatchupMode fromOrdinal(int ordinal) {
		try {
			// An ordinal out of range is caught and falls back to auto.
			return CatchupMode.values()[ordinal];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CatchupMode.getDefault();
	}

	public static int[] getLabelResIds() {
		return labelResIds;
	}

	public static String[] getDayLabels(Context context) {
		// Labels for 1 to 14 days; entry i is for i + 1 days.
		String[] dayLabels = new String[14];
		for (int i = 0; i < dayLabels.length; i++) {
			dayLabels[i] = getDaysLabel(context, i + 1);
		}
		return dayLabels;
	}

	public String getLabel(Context context) {
		return context.getString(labelResIds[ordinal()]);
	}

	public boolean isEnabled() {
		return ordinal() != no.ordinal();
	}

	public int getDefaultDays() {
		// Every mode except no defaults to 3 days.
		return ordinal() == no.ordinal() ? 0 : 3;
	}

	public String getName() {
		return name();
	}

	public static CatchupMode[] getAll() {
		return new CatchupMode[]{
				no,
				auto,
				CatchupMode.custom,
				CatchupMode.append,
				CatchupMode.shift,
				CatchupMode.timeshift,
				CatchupMode.offset,
				CatchupMode.offset_negative,
				CatchupMode.flussonic
		};
	}
}

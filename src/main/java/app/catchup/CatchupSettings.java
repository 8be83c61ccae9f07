/*
 * Stores catchup options (a state flag, a mode name, days and a template) under the names Gson
 * reads, and can resolve them through an optional parent. When a parent is set, isEnabled,
 * isAvailableFor and getMode answer from it, and merge writes the combined values into that
 * parent. The object's own fields stay as they were. A value of -1 in norriBex or catchupDays, or
 * an empty mode or template, counts as unset.
 */
package app.catchup;

import android.text.TextUtils;

import java.io.Serializable;

import app.channel.EpgProgram;

import com.google.gson.annotations.SerializedName;

import app.util3.StringUtils;

public class CatchupSettings implements Serializable {
	public CatchupSettings parent = null;

	@SerializedName("catchup_state")
	public int norriBex = -1;
	@SerializedName("mode_catchup")
	public String catchupMode = "";
	@SerializedName("catchup_days")
	public int catchupDays = -1;
	@SerializedName("catchup_template")
	public String catchupTemplate = "";

	public CatchupSettings ensureParent() {
		if (parent == null)
			parent = new CatchupSettings();
		return parent;
	}

	public int getEffectiveDays() {
		// Days of 0 or less fall back to the mode's default: 0 for no, 3 for any other mode, and
		// an empty name resolves to auto.
		return catchupDays > 0 ? catchupDays : CatchupMode.fromName(catchupMode).getDefaultDays();
	}

	public boolean isEnabled() {
		if (hasParent()) {
			return parent.isEnabled();
		}

		// A state of 0 turns catchup off whatever the mode or template; -1 and 1 go on to the
		// checks below.
		if(norriBex==0) return false;

		CatchupMode mode = getMode();

		// auto and no are enabled only by a template; every other mode is enabled by days above 0
		// or by a template.
		return (mode!=CatchupMode.auto && mode!=CatchupMode.no && catchupDays>0) || !TextUtils.isEmpty(catchupTemplate);
	}

	public boolean isAvailableFor(EpgProgram program) {
		if (program == null) return false;

		if (hasParent()) {
			return parent.isAvailableFor(program);
		}

		if (isEnabled()) {
			return program.isWithinDays(catchupDays);
		}

		return false;
	}

	public void merge(CatchupSettings other) {
		if(other==null) return;

		ensureParent();

		parent.norriBex = norriBex==-1 ? other.norriBex : norriBex;
		// This object's mode wins unless it resolves to no or auto. An empty or unknown name
		// resolves to auto, so the other mode is taken then.
		parent.catchupMode = CatchupMode.fromName(catchupMode)==CatchupMode.no || CatchupMode.fromName(catchupMode)==CatchupMode.auto ? other.catchupMode : catchupMode;
		parent.catchupDays = catchupDays==-1 ? other.catchupDays : catchupDays;
		// If both sides leave days at -1, the merged mode supplies them, e.g. 3 for shift.
		if(parent.catchupDays==-1) {
			parent.catchupDays = CatchupMode.fromName(parent.catchupMode).getDefaultDays();
		}
		parent.catchupTemplate = catchupTemplate==null || catchupTemplate.isEmpty() ? other.catchupTemplate : catchupTemplate;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public void setMode(CatchupMode mode, int days, String template) {
		catchupMode = mode.getName();
		switch (mode) {
			case no:
				norriBex = 0;
				catchupTemplate="";
				break;
			case auto:
				norriBex = -1;
				catchupTemplate = template;
				break;
			default:
				if(this.getMode().isEnabled()){
					catchupDays = days;
				}
				norriBex = 1;
				catchupTemplate = template;
		}
		// This runs after the switch, so no always ends with 0 days and every other mode with the
		// given days.
		if(mode.isEnabled()){
			catchupDays = days;
		}else{
			catchupDays = 0;
		}
	}

	public boolean fillDefaults(CatchupSettings catchupSettings) {
		// Only an unset state (-1) is filled. Otherwise nothing changes and false is returned.
		// Source values that are empty or below 0 are skipped, so existing fields remain.
		if (norriBex != -1)
			return false;

		if (!TextUtils.isEmpty(catchupSettings.catchupMode)) {
			catchupMode = catchupSettings.catchupMode;
		}
		if (catchupSettings.catchupDays > -1) {
			catchupDays = catchupSettings.catchupDays;
		}
		if (!TextUtils.isEmpty(catchupSettings.catchupTemplate)) {
			catchupTemplate = catchupSettings.catchupTemplate;
		}

		return true;
	}

	public String describe() {
		return StringUtils.join(
				" \u2022 ",
				String.valueOf(norriBex), catchupMode, String.valueOf(catchupDays), catchupTemplate
		);
	}

	public CatchupMode getMode() {
		if (hasParent()) {
			return parent.getMode();
		}
		return CatchupMode.fromName(catchupMode);
	}
}

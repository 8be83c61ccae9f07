/*
 * Dashboard content record parsed with Gson and identified for sync by its type and data id.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;
import app.epg2.DashboardSection;
import app.epg2.ProfileId;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import app.util3.StringUtils;

import sync.model.SyncRecord;

public class ContentRecord extends SyncEntity {
	@SerializedName("type_record")
	public String type;
	@SerializedName("order_user")
	public int userOrder;
	@SerializedName("order_user_tv")
	public int userOrderTv;
	@SerializedName("data_id")
	public long dataId;
	@SerializedName("comment")
	public long comment;
	@SerializedName("profile_con")
	public ProfileId profile;

	public ContentRecord() {
		profile = new ProfileId();
	}

	public ContentRecord(String type, int position) {
		this.type = type;
		userOrder = position;
		userOrderTv = 0;
		dataId = 0;
		comment = 0;
		this.profile = new ProfileId();
	}

	/**
	 * Returns null instead of throwing when Gson cannot parse the element.
	 */
	public static ContentRecord fromJson(JsonElement value) {
		try {
			return new Gson().fromJson(value, ContentRecord.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Object[] getHashParts() {
		return new Object[] { type, dataId, userOrder, comment };
	}

	/**
	 * The single-type import makes SyncRecord here the sync.model class. The id hashes only type
	 * and data id, so changing the order or comment keeps the id while getHashParts still changes.
	 */
	@Override
	public long getSyncId() {
		return SyncRecord.hashOf(StringUtils.combine(type, String.valueOf(dataId)));
	}

	public DashboardSection getRecordType() {
		return DashboardSection.fromName(type);
	}
}

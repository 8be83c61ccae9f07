/*
 * Catalog entry mapped from JSON by Gson and stored through the catalog DAO. Both async methods do
 * their database work in an ActionTask, then in onDone call the caller's callback first and
 * register a dashboard refresh afterwards.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;
import app.database.DatabaseManager;
import app.epg2.OptionsModel;
import app.epg2.ProfileId;
import app.callback.DoneCallback;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.task.ActionTask;

public class CategoryItem extends SyncRecord {
	@SerializedName("id")
	public long recordId;
	@SerializedName("name")
	public String label = "";
	@SerializedName("type")
	public String type = "";
	@SerializedName("list_values")
	public String listValues = "";
	@SerializedName("order_list")
	public Integer order = 0;
	@SerializedName("profile_con")
	public ProfileId profile = new ProfileId();
	@SerializedName("options_con")
	public OptionsModel options = new OptionsModel();

	/**
	 * Reports that category items are not synced.
	 */
	@Override
	public boolean isSyncable() {
		return false;
	}

	public void refreshOrderAsync(DoneCallback done) {
		CategoryItem self = this;
		ActionTask.execute(new ActionTask.ActionTaskCallback() {
			@Override
			public void run() {
				// The count is read before the insert, so a new item's order equals how many
				// catalog rows the DAO counts for its type, e.g. three existing rows give order 3.
				self.order = DatabaseManager.getDatabase().getCatalogDao().countByName(self.type);
				DatabaseManager.getDatabase().getCatalogDao().insertChannel(self);
			}

			@Override
			public void onDone() {
				done.onDone();
				RefreshManager.register(RefreshEvent.refreshDashboard);
			}
		});
	}

	public void updateItemAsync(DoneCallback done) {
		CategoryItem self = this;
		ActionTask.execute(new ActionTask.ActionTaskCallback() {
			@Override
			public void run() {
				DatabaseManager.getDatabase().getCatalogDao().updateChannel(self);
			}

			@Override
			public void onDone() {
				done.onDone();
				RefreshManager.register(RefreshEvent.refreshDashboard);
			}
		});
	}
}

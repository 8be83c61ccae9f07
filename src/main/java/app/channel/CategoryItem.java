package app.channel;

import app.annotation.JsonField;
import app.database.DatabaseManager;
import app.epg2.OptionsModel;
import app.epg2.ProfileId;
import app.callback.DoneCallback;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.task.ActionTask;

public class CategoryItem extends SyncRecord {
	@JsonField("id")
	public long recordId;
	@JsonField("name")
	public String label = "";
	@JsonField("type")
	public String type = "";
	@JsonField("list_values")
	public String listValues = "";
	@JsonField("order_list")
	public Integer order = 0;
	@JsonField("profile_con")
	public ProfileId profile = new ProfileId();
	@JsonField("options_con")
	public OptionsModel options = new OptionsModel();

	@Override
	public boolean isSyncable() {
		return false;
	}

	public void refreshOrderAsync(DoneCallback done) {
		CategoryItem self = this;
		ActionTask.execute(new ActionTask.ActionCallback() {
			@Override
			public void run() {
				// The order is reloaded from the database for this type before saving, so any
				// order set on this object is overwritten.
				self.order = DatabaseManager.getInstance().getCategoryDao().getOrder(self.type);
				DatabaseManager.getInstance().getCategoryDao().saveItem(self);
			}

			@Override
			public void onDone() {
				// The dashboard refresh is registered after the caller's callback on both paths.
				done.run();
				RefreshManager.register(RefreshEvent.refreshDashboard);
			}
		});
	}

	public void updateItemAsync(DoneCallback done) {
		CategoryItem self = this;
		ActionTask.execute(new ActionTask.ActionCallback() {
			@Override
			public void run() {
				DatabaseManager.getInstance().getCategoryDao().updateItem(self);
			}

			@Override
			public void onDone() {
				done.run();
				RefreshManager.register(RefreshEvent.refreshDashboard);
			}
		});
	}
}

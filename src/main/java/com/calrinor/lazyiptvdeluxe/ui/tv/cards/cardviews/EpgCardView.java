/*
 * One card layout serves both an EPG source, filled by bindEpgItem, and a single programme, filled
 * by bindProgram. For a source it shows the title and channel name. It then shows either the state
 * of its pending parse work or its last update date and item count, plus dashboard, selection and
 * URL-check markers; inactive sources get a dimmed icon. For a programme it shows the time and
 * description, marks programmes the user is notified about, and gives the info text fewer lines
 * when a marker icon is visible. Focus starts the title marquee and switches the container to the
 * theme focus color.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;

import work.WorkStates;

import config.Settings;

import data.EpgItem;
import data.ProgramItem;

import utils.TextJoiner;
import utils.ViewHelper;
import utils.TimeFormatter;
import utils.WorkHelper;

import drawable.DrawableLoader;

public class EpgCardView extends CustomCardView {

	private View containerView;
	private View selectedView;
	private TextView titleView;
	private TextView descriptionView;
	private TextView dateView;
	private TextView infoView;
	private ImageView iconView;
	private ImageView dashboardIcon;
	private ImageView urlCheckerIcon;
	/**
	 * Read from Settings once in the constructor, so a changed setting only shows on cards created
	 * afterwards.
	 */
	private boolean showDetails;
	
    OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
            	ViewHelper.startMarquee(titleView);
            }
            else {
            	ViewHelper.stopMarquee(titleView);
            }
            applyFocusBackground(containerView, hasFocus);
        }
    };
	
	public EpgCardView(Context context) {
		super(context);
        initViews();
        setOnFocusChangeListener(focusListener);
		showDetails = Settings.isShowDetails();
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.tv_card_epg, this);
		containerView = findViewById(R.id.container);
		selectedView = findViewById(R.id.selected);
		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		descriptionView = (TextView) findViewById(R.id.description);
		dateView = (TextView) findViewById(R.id.date);
		infoView = (TextView) findViewById(R.id.info);
		dashboardIcon = (ImageView) findViewById(R.id.dashboard);
		urlCheckerIcon = (ImageView) findViewById(R.id.urlchecker);
	}

	public void bindEpgItem(EpgItem epgItem, HashSet<EpgItem> selected) {
		Context context = titleView.getContext();
		titleView.setText(epgItem.title);
		descriptionView.setText(epgItem.channel.name);
		ViewHelper.setVisible(descriptionView, showDetails);
		// while a parse job for this item is queued or running, show its state instead of the stats
		String workId = "EpgParseWork" + epgItem.getId();
		WorkStates.State state = WorkHelper.findState(workId, 
				WorkStates.State.ENQUEUED,
				WorkStates.State.RUNNING
			);
		// While a job is queued or running only the info text is shown and the date view is
		// cleared.
		if (state != null) {
			dateView.setText("");
			infoView.setVisibility(View.VISIBLE);
			ViewHelper.setTextOrEmpty(infoView, WorkHelper.describeState(context, state));
		}
		else {
			long lastUpdated = epgItem.updateInfo.lastUpdated;
			// A value of zero or less is shown as never updated.
			if (lastUpdated > 0) {
				dateView.setText(TimeFormatter.formatDate(lastUpdated));
			}
			else {
				dateView.setText(R.string.never);
			}
			if (epgItem.itemCount.intValue() == 0) {
				infoView.setVisibility(View.GONE);
			}
			else {
				infoView.setVisibility(View.VISIBLE);
				// The count both picks the plural form and fills the format argument, so counts of
				// 1 and 5 give the singular and plural strings of R.plurals.items.
				infoView.setText(context.getResources().getQuantityString(R.plurals.items, epgItem.itemCount.intValue(), epgItem.itemCount));
			}
		}
		ViewHelper.setVisible(dashboardIcon, epgItem.onDashboard);
		// A null set counts as nothing selected.
		ViewHelper.setVisible(selectedView, selected != null && selected.contains(epgItem));
		epgItem.urlChecker.check(context, urlCheckerIcon);
		applyFocusAlpha(iconView, epgItem.active);
	}
	
	public void bindProgram(ProgramItem program, HashSet<String> notifications) {
		Context context = titleView.getContext();
		// Notifications are keyed by the programme's ID string; a null set counts as no
		// notifications.
		boolean notified = notifications != null && notifications.contains(program.program.getId());	
		titleView.setText(program.title);
		descriptionView.setText(program.program.name);
		dateView.setText(program.time);
		infoView.setText(TextJoiner.join("\n", program.description, program.channel.name));
		ViewHelper.setVisible(dashboardIcon, notified);
		dashboardIcon.setImageDrawable(DrawableLoader.loadDrawable(context, R.drawable.tv_sign_card));
		program.urlChecker.check(context, urlCheckerIcon);
		// This reads the icon visibilities after urlChecker.check has run, so any visibility the
		// check sets is taken into account; the check must stay above this line. With either
		// marker showing, the info text gets 2 lines instead of 3.
		infoView.setMaxLines(dashboardIcon.getVisibility() == View.VISIBLE || urlCheckerIcon.getVisibility() == View.VISIBLE ? 2 : 3);
	}
	
}

/*
 * Shows a channel with its logo, name and up to three EPG entries. bind takes the current value of
 * the ProgramSource's program data and hands it to bindPrograms. bindPrograms looks up the list
 * for the channel's ID and fills programView with one line per entry. A missing source, missing
 * data or an empty list leaves programView at 0 lines. initViews, run from the constructor,
 * inflates the layout, caches the views and installs the focus listener, which runs the name
 * marquee and the focus background.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

import programs.Program;
import programs.ProgramSource;

import data.ChannelItem;
import data.EpgInfo;

import utils.ViewHelper;

public class EpgChannelCardView extends CustomCardView {

	private TextView channelNameView;
	private IconChannelView iconView;
	private EpgProgramView programView;
	private View containerView;
	
    OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
            	ViewHelper.startMarquee(channelNameView);
            }
            else {
            	ViewHelper.stopMarquee(channelNameView);
            }
            applyFocusBackground(containerView, hasFocus);
        }
    };
	
	public EpgChannelCardView(Context context) {
		super(context);
		setFocusable(true);
        initViews();
	}

	private void bindPrograms(ChannelItem channel, Program programs) {
		if (programs != null) {
			// The lookup result is cast to a raw ArrayList, so whatever is stored for the channel
			// ID must be an ArrayList of EpgInfo or this cast or a later get throws.
			ArrayList<EpgInfo> epgPrograms = (ArrayList) programs.get(channel.id);
			if (epgPrograms != null && epgPrograms.size() > 0) {
			    if (epgPrograms.size() > 0) {
			        // Each larger list raises the line count again, so the last setLines call
			        // wins. Two entries end at 2 lines; five entries still end at 3, and entries
			        // past the third are not shown.
			        programView.setLines(1);
                    programView.setEpgProgram(epgPrograms.get(0));
                }
                if (epgPrograms.size() > 1) {
                    programView.setLines(2);
                    programView.setEpgProgram2(epgPrograms.get(1));
                }
                if (epgPrograms.size() > 2) {
                    programView.setLines(3);
                    programView.setEpgProgram3(epgPrograms.get(2));
                }
			    // A non-empty list has set its line count above; an empty list falls through to 0
			    // lines.
			    return;
			}
		}
		programView.setLines(0);
	}
	
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.tv_card_epgchannel, this);
        containerView = findViewById(R.id.container);
		channelNameView = (TextView) findViewById(R.id.channel);
		iconView = (IconChannelView) findViewById(R.id.icon);
		programView = (EpgProgramView) findViewById(R.id.epg);
		setOnFocusChangeListener(focusListener);
	}

	public void bind(ChannelItem channel, ProgramSource programSource) {
		iconView.setChannel(channel.name, channel.logoUrl);
		channelNameView.setText(channel.name);
		if (programSource != null) {
		    // Reads the value at bind time; a null value falls through to 0 lines in bindPrograms.
		    Program programs = (Program) programSource.getPrograms().getValue();
		    bindPrograms(channel, programs);
		}
        else {
            programView.setLines(0);
        }
	}

	
}

/*
 * Creates tool cards and binds each action item to one by passing it to the card.
 */
package app.ui.adapter;

import android.content.Context;

import app.garvelia.ToolsCard;

import app.ui2.TypedPresenter;

import app.menu.ActionItem;

public class ChannelPresenter extends TypedPresenter<ActionItem, ToolsCard> {

    public ChannelPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ActionItem actionItem, ToolsCard toolsCard) {
        // All display logic lives in the card. This presenter only routes the item to it.
        toolsCard.bind(actionItem);
    }

    @Override
    public ToolsCard createView() {
        return new ToolsCard(getContext());
    }

}

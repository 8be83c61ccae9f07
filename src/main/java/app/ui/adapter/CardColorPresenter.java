/*
 * Binds dashboard items to dashboard cards and colours each card by the item's section. It reads a
 * card-colour array and a text-colour array from resources resolved through theme attributes.
 */
package app.ui.adapter;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

import app.epg2.DashboardSection;

import app.model.DashboardItem;

import app.garvelia.DashboardCard;

import app.ui2.TypedPresenter;

public class CardColorPresenter extends TypedPresenter<DashboardItem, DashboardCard> {
    public int[] cardColors;
    public int[] textColors;

    public CardColorPresenter(Context context) {
        super(context);

        // Both arrays are indexed by the section's ordinal, so each needs at least as many entries
        // as there are sections.
        cardColors = context.getResources().getIntArray(
                ThemeUtils.resolveThemeAttribute(context, R.attr.arrayDashboardCardColors));

        textColors = context.getResources().getIntArray(
                ThemeUtils.resolveThemeAttribute(context, R.attr.arrayDashboardTextColors));
    }

    @Override
    public void bind(DashboardItem item, DashboardCard card) {
        DashboardSection category = item.getCategory();
        // For example, a section with ordinal 2 gets cardColors[2] as its background and
        // textColors[2] as its text colour.
        int cardColor = cardColors[category.ordinal()];
        int textColor = textColors[category.ordinal()];
        card.bind(item, cardColor, textColor);
    }

    @Override
    public DashboardCard createView() {
        return new DashboardCard(getContext());
    }
}

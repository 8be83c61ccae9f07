/*
 * Helpers for text and chip views. They derive a short title from a name through StringUtils,
 * switch a title between end ellipsis and marquee, and build three styles of Material chip. They
 * also set text or visibility, ignoring null views. getShortTitle and copyShortTitleIfEmpty apply
 * the same decode, normalise and truncate steps: the first returns the result, the second writes
 * it into an empty title view.
 */
package app.util3;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.calrinor.lazyiptvdeluxe.R;

import androidx.core.content.ContextCompat;

public class ViewUtils
{
    public static String getShortTitle(String name) {
        String shortName = name;
        if (!TextUtils.isEmpty(shortName)) {
            // Encoded names are decoded; all others go through plainName.
            shortName = StringUtils.isEncodedName(shortName) ? StringUtils.decodeName(shortName) : StringUtils.plainName(shortName);
            if (!TextUtils.isEmpty(shortName)) {
                shortName = StringUtils.normalizeTitle(shortName);
                int idx = shortName.indexOf(".");
                // Everything from the first dot is dropped, so if normalizeTitle yields
                // "Show.S01.x" the title becomes "Show".
                if (idx > -1) {
                    shortName = shortName.substring(0, idx);
                }
            }
        } else {
            // A null or empty name gives "" rather than null.
            shortName = "";
        }
        return shortName;
    }

    public static void setEllipsizeEnd(final TextView titleView) {
        if (titleView != null) {
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // A TextView scrolls a marquee only while selected, so clearing selection stops any
            // running marquee.
            titleView.setSelected(false);
        }
    }

    public static void setMarqueeEnabled(final TextView titleView) {
        if (titleView != null) {
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // Selection is what starts the marquee; without it the text is only truncated.
            titleView.setSelected(true);
        }
    }

    public static Chip createCloseChip(Context context, String text) {
        Chip chip = new Chip(context, null, R.attr.chipStyleActionIconText);
        chip.setText(text);
        // The text is also stored as the tag, so handlers can read it back from the chip itself.
        chip.setTag(text);
        chip.setCloseIconVisible(true);
        chip.setEnabled(false);
        chip.setEnabled(false);
        return chip;
    }

    public static Chip createIconChip(Context context, final Integer iconId, String text) {
        Chip chip = new Chip(context, null, R.attr.chipStyleActionIconText);
        // A null iconId gives a chip with text only.
        if (iconId != null) {
            chip.setChipIcon(ContextCompat.getDrawable(context, iconId));
        }
        chip.setText(text);
        // The start padding is twice the internal action dimension.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.touch_chip_action_internal) * 2;
        chip.setChipStartPadding(padding);
        chip.setCloseIconVisible(false);
        chip.setChipIconVisible(true);
        chip.setEnabled(true);
        return chip;
    }

    public static Chip createPreviewChip(Context context, int iconId, String text) {
        Chip chip = new Chip(context, null, R.attr.chipStylePreviewIconText);
        chip.setEnabled(false);
        // iconId must name an existing drawable, since it is resolved without a null check.
        chip.setChipIcon(ContextCompat.getDrawable(context, iconId));
        chip.setText(text);
        return chip;
    }

    public static void setSpannableTextOrHide(TextView textView, SpannableString value) {
        if (textView != null) {
            textView.setText(value);
            // The text is set even when empty, and the view is then set to GONE so it takes no
            // layout space.
            int visibility = (TextUtils.isEmpty(value)) ? View.GONE : View.VISIBLE;
            textView.setVisibility(visibility);
        }
    }

    public static void setTextOrHide(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
            // Null and empty strings both hide the view.
            int visibility = (TextUtils.isEmpty(value)) ? View.GONE : View.VISIBLE;
            textView.setVisibility(visibility);
        }
    }

    public static void setVisibleOrGone(View view, boolean value) {
        if (view != null) {
            int visibility = (value) ? View.VISIBLE : View.GONE;
            view.setVisibility(visibility);
        }
    }

    public static void setVisibleOrInvisible(View view, boolean value) {
        if (view != null) {
            // INVISIBLE keeps the view's space in the layout, unlike setVisibleOrGone.
            int visibility = (value) ? View.VISIBLE : View.INVISIBLE;
            view.setVisibility(visibility);
        }
    }

    public static void copyShortTitleIfEmpty(TextView titleView, TextView nameView) {
        // Unlike getShortTitle, both views must be non-null and an empty name is passed to
        // StringUtils as it is. The title is left unchanged when it already has text or the
        // derived name is empty.
        String currentTitle = titleView.getText().toString();
        if (TextUtils.isEmpty(currentTitle)) {
            String name = nameView.getText().toString();
            String shortName = StringUtils.isEncodedName(name) ? StringUtils.decodeName(name) : StringUtils.plainName(name);
            if (!TextUtils.isEmpty(shortName)) {
                shortName = StringUtils.normalizeTitle(shortName);
                int idx = shortName.indexOf(".");
                if (idx > -1) {
                    shortName = shortName.substring(0, idx);
                }
                titleView.setText(shortName);
            }
        }
    }

}

/*
 * Static helpers that build Material Chips in three styles and that set a view's text and
 * visibility; the text and visibility helpers do nothing when given a null view.
 * fillTitleFromFallback fills an empty header from a fallback view's text. It chooses URL or path
 * extraction through TitleExtractor, then cleans the result and cuts it at the first dot.
 */
package com.calrinor.lazyiptvdeluxe.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.calrinor.lazyiptvdeluxe.R;

import androidx.core.content.ContextCompat;

public class ViewHelper {
    public static Chip createCloseChip(Context context, String text) {
        Chip chip = new Chip(context, null, R.attr.chipStyleActionIconText);
        chip.setText(text);
        // The text is also stored as the tag, so it can be read back later with getTag.
        chip.setTag(text);
        chip.setCloseIconVisible(true);
        chip.setEnabled(false);
        chip.setEnabled(false);
        return chip;
    }

    public static Chip createChip(Context context, Integer icon, String text) {
        Chip chip = new Chip(context, null, R.attr.chipStyleActionIconText);
        if (icon != null) {
            chip.setChipIcon(ContextCompat.getDrawable(context, icon));
        }
        chip.setText(text);
        // The start padding is twice the touch_chip_action_internal dimension, in pixels.
        chip.setChipStartPadding(context.getResources().getDimensionPixelSize(R.dimen.touch_chip_action_internal) * 2);
        chip.setCloseIconVisible(false);
        chip.setChipIconVisible(true);
        chip.setEnabled(true);

        return chip;
    }

    public static Chip createIconChip(Context context, int drawable, String text) {
        Chip chip = new Chip(context, null, R.attr.chipStylePreviewIconText);

        chip.setEnabled(false);
        chip.setChipIcon(ContextCompat.getDrawable(context, drawable));
        chip.setText(text);
        return chip;
    }

    public static void enableMarquee(TextView field) {
        if (field != null) {
            field.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            field.setSelected(true);
        }
    }

    public static void setSpannableTextOrHide(TextView field, SpannableString spannable) {
        if (field != null) {
            field.setText(spannable);
            // TextUtils.isEmpty is true for both null and empty text, so either case sets GONE and
            // the view takes no layout space.
            field.setVisibility(TextUtils.isEmpty(spannable) ? View.GONE : View.VISIBLE);
        }
    }

    public static void setVisibleOrInvisible(View field, boolean show) {
        if (field != null) {
            // INVISIBLE hides the view but keeps its layout space, unlike setVisibleOrGone.
            field.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void setTextOrHide(TextView field, String text) {
        if (field != null) {
            field.setText(text);
            field.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public static void setVisibleOrGone(View field, boolean show) {
        if (field != null) {
            field.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public static void fillTitleFromFallback(TextView headerView, TextView fallbackView) {
        // The views are not null-checked here, so both headerView and fallbackView must be
        // non-null.
        if (TextUtils.isEmpty(headerView.getText().toString())) {
            String rawName = fallbackView.getText().toString();

            String cleaned;
            if (TitleExtractor.isUrl(rawName)) {
                cleaned = TitleExtractor.extractNameFromUrl(rawName);
            } else {
                cleaned = TitleExtractor.extractNameFromPath(rawName);
            }
            // When extraction yields nothing, the header is left empty.
            if (!TextUtils.isEmpty(cleaned)) {
                cleaned = TitleExtractor.cleanName(cleaned);
                // keep only the part before the first dot
                int index = cleaned.indexOf(".");
                // For example, a cleaned "Movie.Name.mkv" becomes "Movie"; a name with no dot is
                // kept whole.
                cleaned = index > -1 ? cleaned.substring(0, index) : cleaned;
                headerView.setText(cleaned);
            }
        }
    }
}

/*
 * Lets the user pick one tag from a chip list or type a new one, and merges tag columns into a
 * sorted list of distinct tags. showTagSelector opens the dialog only when there are tags to show
 * or adding is allowed, and otherwise shows a warning toast. Any chip click, or an add with
 * non-empty text, closes the dialog and calls the matching listener method once. mergeTags splits
 * each stored value, unions the pieces, drops exclusions and sorts; collectTags does the same
 * without exclusions.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util3.StringUtils;
import app.util3.ViewUtils;

public class TagSelectDialog
{
    public static void showTagSelector(Context context, String title, List<String> tags, boolean showAddTag, final TagSelectListener listener)
    {
        // Empty or null tags with showAddTag false show the warning, while with showAddTag true
        // the dialog opens holding only the add field.
        if (showAddTag || ((tags != null) && (tags.size() != 0)))
        {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            final View alertView = LayoutInflater.from(context).inflate(R.layout.touch_dialog_tags_select, null, false);
            ((TextView) alertView.findViewById(R.id.title)).setText(title);

            if (showAddTag)
                alertView.findViewById(R.id.addtag_container).setVisibility(View.VISIBLE);
            else
                alertView.findViewById(R.id.addtag_container).setVisibility(View.GONE);

            final ViewGroup container = (ChipGroup) alertView.findViewById(R.id.container);
            final TextInputEditText newTagView = (TextInputEditText) alertView.findViewById(R.id.tag);

            alertDialogBuilder.setView(alertView);

            alertDialogBuilder.create();
            final AlertDialog dialog = alertDialogBuilder.show();

            alertView.findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Passed on as typed, without lowercasing or any check against the existing
                    // tags.
                    String tag = newTagView.getText().toString();

                    if (!TextUtils.isEmpty(tag))
                    {
                        dialog.dismiss();
                        listener.onTagAdded(tag);
                    }
                }
            });

            View.OnClickListener tagListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The cast needs ViewUtils.createIconChip to return Chip views, even though
                    // they are held as CheckBox.
                    String tag = ((Chip) view).getText().toString();

                    if (!TextUtils.isEmpty(tag))
                    {
                        dialog.dismiss();
                        listener.onTagSelected(tag);
                    }
                }
            };


            // Clears whatever the layout placed in the container before adding one chip per tag,
            // in list order.
            container.removeAllViews();

            if (tags != null)
            {
                for (String tag : tags)
                {
                    CheckBox newChip = ViewUtils.createIconChip(context, R.drawable.ic_chip_tag, tag);
                    newChip.setOnClickListener(tagListener);
                    container.addView(newChip);
                }
            }

            alertView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });
        }
        else
        {
            ToastExtended.showWarning(context, R.string.toast_empty_tags);
        }
    }

    /**
     * Same as mergeTags with no exclusions.
     */
    public static ArrayList<String> collectTags(List<String> tagcolumn, String split)
    {
        return mergeTags(tagcolumn, null, split);
    }

    public static ArrayList<String> mergeTags(List<String> tagcolumn, List<String> exclusions, String split)
    {
        // tagcolumn must not be null. Each entry may hold several tags joined by split: when split
        // is "," and cuts at each separator, the entries "news,sport" and "sport,kids" give {news,
        // sport, kids}.
        Set<String> set = new HashSet<>();

        for (String tag : tagcolumn)
        {
            set.addAll(StringUtils.split(tag, split));
        }

        if (exclusions != null)
        {
            Set<String> less = new HashSet<>(exclusions);
            // Removal is by exact string, so exclusions ["kids"] turn the example into {news,
            // sport}; a different case does not match.
            set.removeAll(less);
        }

        ArrayList<String> list = new ArrayList<>(set);
        // The final order comes from StringUtils.tagOrder(), not from input order.
        Collections.sort(list, StringUtils.tagOrder());

        return list;
    }


    /**
     * onTagSelected is for an existing chip and onTagAdded for typed text, and the dialog is
     * closed before either is called.
     */
    public interface TagSelectListener
    {
        void onTagSelected(String tag);

        void onTagAdded(String tag);
    }


}

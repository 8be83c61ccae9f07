/*
 * Edits a set of tags as removable chips and hands the result back as one comma-joined string. A
 * HashSet seeded from the given tags holds the working state. The add button puts lowercased text
 * into it and adds a chip, a chip's close icon removes both, and save joins the set and passes it
 * to the listener. The given list is sorted so the initial chips appear in order.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util3.StringUtils;
import app.util3.ViewUtils;

public class TagEditorDialog
{
    public static void showTagEditor(Context context, String title, String hint, final List<String> tags, final TagEditorListener listener)
    {
        final AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
        // Working set, in which duplicates collapse. Save joins this set, so the saved order
        // follows HashSet iteration rather than the sorted chip order.
        final Set<String> taglist = new HashSet<>(tags);

        // Sorts the caller's list in place. A null entry compares equal to everything instead of
        // throwing, so it gets no defined position.
        Collections.sort(tags, new Comparator<String>()
        {
            @Override
            public int compare(String o1, String o2)
            {
                if ((o1 != null) && (o2 != null))
                {
                    try
                    {
                        return o1.compareTo(o2);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return 0;
            }
        });

        final View alertView = LayoutInflater.from(context).inflate(R.layout.touch_dialog_tags_modify, null, false);
        ((TextView) alertView.findViewById(R.id.title)).setText(title);

        final ChipGroup chipGroup = (ChipGroup) alertView.findViewById(R.id.container);

        final TextInputEditText tagEditText = (TextInputEditText) alertView.findViewById(R.id.tag);
        ((TextInputLayout) alertView.findViewById(R.id.tag_input)).setHint(hint);

        // Shared close handler: it removes the chip and drops its text from the set, matching the
        // text exactly as shown on the chip.
        final View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                chipGroup.removeView(view);
                taglist.remove(((Chip) view).getText().toString());
            }
        };

        alertView.findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Lowercased before the duplicate check, so typing "News" when "news" exists is
                // rejected; tags passed in keep their case.
                String tag = tagEditText.getText().toString().toLowerCase();

                if (!TextUtils.isEmpty(tag))
                {
                    // A duplicate only shows an error toast and leaves the typed text in the
                    // field.
                    if (!taglist.contains(tag))
                    {
                        Chip newChip = ViewUtils.createCloseChip(context, tag);
                        newChip.setOnCloseIconClickListener(onClickListener);
                        chipGroup.addView(newChip);

                        taglist.add(tag);
                        tagEditText.setText("");
                    }
                    else
                    {
                        ToastExtended.showError(context, R.string.toast_parentcontrol_channel_exist);
                    }
                }
            }
        });

        alertdialogbuilder.setView(alertView);

        alertdialogbuilder.create();
        final AlertDialog dialog = alertdialogbuilder.show();

        // Chips are built from the sorted list. The set already holds each tag, so the adds in
        // this loop leave it unchanged.
        chipGroup.removeAllViews();

        for (String tag : tags)
        {
            taglist.add(tag);
            Chip newChip = ViewUtils.createCloseChip(context, tag);
            newChip.setOnCloseIconClickListener(onClickListener);
            chipGroup.addView(newChip);
        }

        alertView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With the set {news, sport} this saves a string such as "news,sport"; the
                // listener is called before the dialog closes.
                String newTags = StringUtils.join(taglist, ",");
                listener.onSave(newTags);
                dialog.dismiss();
            }
        });

        alertView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives every remaining tag as a single comma-joined string.
     */
    public interface TagEditorListener
    {
        void onSave(String tags);
    }
}

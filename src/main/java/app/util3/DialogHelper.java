/*
 * Builds and shows modal AlertDialogs for confirmations, messages, item lists, radio and
 * multi-choice lists, text input and an icon option list, and reports the user's choice through
 * small callback interfaces. Most builders come from createAlertBuilder, so the theme choice made
 * there applies to nearly every dialog. The Res-named variants only resolve string resource ids
 * and hand off to the String versions. Button handlers run the callback and cancel the dialog.
 * Where a dialog is left cancelable, closing it with back or an outside touch invokes no callback
 * at all. OptionAdapter supplies the rows for showOptionsDialog.
 */
package app.util3;

import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.device.AppPreferences;
import androidx.core.content.ContextCompat;

public class DialogHelper {

  /**
   * onChecked always comes first with the checkbox state, then exactly one of onConfirm or
   * onCancel, depending on the button pressed.
   */
  public interface ConfirmCheckCallback {
    void onConfirm();

    void onCancel();

    void onChecked(boolean checked);
  }

  public interface InputCallback {
    void onResult(String s);

    void onCancel();
  }

  public interface ItemChoiceCallback {
    void onItemSelected(int id, String label);

    void onCancel();
  }

  public interface IntChoiceCallback {
    void onSelect(int id);

    void onCancel();
  }

  public interface AcceptCallback {
    void onCancel();

    void onAccept();
  }

  /**
   * Receives the labels of every checked row, in list order, when the apply button is pressed.
   */
  public interface MultiChoiceCallback {
    void onSelected(ArrayList<String> selectedExclusions);

    void onCancel();
  }

  public interface ActionCallback {
    void onConfirm();
  }

  public interface ItemSelectListener {
    void onItemSelected(int index, String label);
  }

  /**
   * Each int is a string resource id; resolving an id that does not exist throws before any dialog
   * is built.
   */
  public static void showResConfirm(Context context, int title, int message, int positiveBtn, int cancelBtn, AcceptCallback callback) {
    showConfirm(context,
        context.getString(title),
        context.getString(message),
        context.getString(positiveBtn),
        context.getString(cancelBtn),
        callback);
  }

  public static void showConfirmRes(Context context, int title, int message, int confirmCheck, int positiveBtn, int cancelBtn, final ConfirmCheckCallback callback) {
    showCheckConfirm(context,
        context.getString(title),
        context.getString(message),
        context.getString(confirmCheck),
        context.getString(positiveBtn),
        context.getString(cancelBtn),
        callback);
  }

  /**
   * An empty or null message or button label leaves that part out, so a button only appears when
   * its label has text. The callback must be non-null whenever a button is shown, because clicks
   * call it unguarded.
   */
  public static void showConfirm(Context context, String title, String message, String positiveBtn, String cancelBtn, final AcceptCallback confirmCallback) {

    try {
      AlertDialog.Builder builder = createAlertBuilder(context);

      builder.setTitle(title);

      if (!TextUtils.isEmpty(message))
        builder.setMessage(message);

      // The callback runs before dialog.cancel(), so it sees the dialog still open.
      if (!TextUtils.isEmpty(positiveBtn)) {
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            confirmCallback.onAccept();
            dialog.cancel();
          }
        });
      }

      if (!TextUtils.isEmpty(cancelBtn)) {
        builder.setNegativeButton(cancelBtn, new OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int arg1) {

            confirmCallback.onCancel();
            dialog.cancel();

          }
        });
      }
      // Non-cancelable, so back and outside touches are ignored and only the buttons close it.
      builder.setCancelable(false);
      builder.create();
      builder.show();
    } catch (Exception e) {
      // Any exception while building or showing is printed and swallowed; the caller gets neither
      // a dialog nor a callback.
      e.printStackTrace();
    }
  }

  /**
   * Unlike showConfirm, both buttons are always added, and this dialog stays cancelable, so back
   * closes it with no callback.
   */
  public static void showCheckConfirm(Context context, String title, String message,
                                      String confirmCheck, String positiveBtn, String cancelBtn, final ConfirmCheckCallback callback) {

    AlertDialog.Builder builder = createAlertBuilder(context);

    builder.setTitle(title);

    if (!TextUtils.isEmpty(message)) {
      builder.setMessage(message);

    }

    // Padding is the same on all four sides, around the single checkbox that acts as the dialog's
    // custom view.
    final int padding = FileUtils.dpToPx(context, 19.0f);

    final CheckBox checkBox = new CheckBox(context);
    checkBox.setText(confirmCheck);
    checkBox.setChecked(false);


    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setPadding(padding, padding, padding, padding);

    layout.addView(checkBox);
    builder.setView(layout);

    builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {

        // The state is read at click time, so it reflects whatever the user toggled last.
        callback.onChecked(checkBox.isChecked());
        callback.onConfirm();

        dialog.cancel();

      }
    });
    builder.setNegativeButton(cancelBtn, new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int arg1) {

        callback.onChecked(checkBox.isChecked());
        callback.onCancel();

        dialog.cancel();

      }
    });

    builder.create();
    builder.show();
  }


  /**
   * The callback may be null, in which case the button only closes the dialog.
   */
  public static void showMessageAction(Context context, String title, String message,
                                       String positiveBtn, final ActionCallback callback) {
    AlertDialog.Builder builder = createAlertBuilder(context);
    builder.setTitle(title);
    if (!TextUtils.isEmpty(message)) {
      builder.setMessage(message);
    }
    builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Unlike showConfirm, here the dialog is cancelled before the callback runs.
        dialog.cancel();
        if (callback != null) {
          callback.onConfirm();
        }
      }
    });
    builder.create();
    builder.show();
  }

  public static void showMessage(Context context, String title, String message, String positiveBtn) {
    AlertDialog.Builder builder = createAlertBuilder(context);
    builder.setTitle(title);
    if (!TextUtils.isEmpty(message)) {
      builder.setMessage(message);
    }
    builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });
    builder.create();
    builder.show();
  }

  /**
   * Plain item list with no buttons; tapping a row both closes the dialog and reports it.
   */
  public static void showSingleChoice(Context context, String title, final String[] items, final ItemSelectListener listener) {
    AlertDialog.Builder builder = createAlertBuilder(context);

    showSingleChoiceWith(context, title, items, listener, builder);
  }

  /**
   * Takes a caller-supplied builder, so it can be preset with buttons or a theme before the list
   * and title are added.
   */
  public static void showSingleChoiceWith(Context context, String title, final String[] items, final ItemSelectListener listener, AlertDialog.Builder builder) {
    builder.setTitle(title);
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index into items, so items[which] is the label shown on that
        // row.
        dialog.cancel();
        if (listener != null) {
          listener.onItemSelected(which, items[which]);
        }
      }
    });
    builder.create();
    builder.show();
  }

  /**
   * checkedItems sets the initial ticks and must match items in length.
   */
  public static void showMultiChoice(Context context, String title, final String[] items,
                                     boolean[] checkedItems, final MultiChoiceCallback callback) {
    AlertDialog.Builder builder = createAlertBuilder(context);
    builder.setTitle(title);
    // No-op listener; the ticks are kept by the dialog's ListView and read back only when apply is
    // pressed.
    builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
      public void onClick(DialogInterface dialog, int which, boolean isChecked) {
      }
    });

    builder.setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Example: with items {"A","B","C"} and rows B and C ticked on apply, the callback
        // receives ["B","C"].
        ArrayList<String> selectedExclusions = new ArrayList<>();
        ListView listView = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < listView.getCount(); i++) {
          if (listView.isItemChecked(i)) {
            String item = (String) listView.getItemAtPosition(i);
            selectedExclusions.add(item);
          }
        }

        callback.onSelected(selectedExclusions);
        dialog.cancel();
      }
    });

    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        callback.onCancel();
        dialog.cancel();
      }
    });

    builder.create();
    builder.show();
  }

  /**
   * checkedItem is the preselected index; AlertDialog treats -1 as no preselection.
   */
  public static void showRadioChoice(Context context, String title, final String[] items,
                                     int checkedItem, final ItemChoiceCallback callback) {
    AlertDialog.Builder builder = createAlertBuilder(context);
    builder.setTitle(title);
    builder.setSingleChoiceItems(items, checkedItem, new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // A tap selects and closes at once; there is no confirm button, only cancel.
        dialog.cancel();

        callback.onItemSelected(which, items[which]);
      }
    });

    builder.setNegativeButton(R.string.cancel, new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int arg1) {
        callback.onCancel();
        dialog.cancel();

      }
    });
    builder.create();
    builder.show();
  }

  /**
   * Shows numeric ids as labels and reports the chosen id, not its position.
   */
  public static void showRadioIdChoice(Context context, String title, final int[] items,
                                       int checkedItem, final IntChoiceCallback callback) {
    AlertDialog.Builder builder = createAlertBuilder(context);
    builder.setTitle(title);
    // binarySearch needs items sorted ascending. Example: with {5,10,20} and checkedItem 10 the
    // index is 1. With checkedItem 7 it returns -2, a negative value, so no row is preselected.
    builder.setSingleChoiceItems(StringUtils.toStringArray(items), Arrays.binarySearch(items, checkedItem), new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        callback.onSelect(items[which]);
      }
    });

    builder.setNegativeButton(R.string.cancel, new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int arg1) {
        callback.onCancel();
        dialog.cancel();

      }
    });
    builder.create();
    builder.show();
  }

  /**
   * Returns the dialog so the caller can dismiss it; nothing here closes it.
   */
  public static ProgressDialog showProgress(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
    return ProgressDialog.show(context,
        title,
        message,
        indeterminate,
        cancelable);
  }

  /**
   * message and hintText may be null and become empty strings. title, positiveBtn and negativeBtn
   * are unboxed for getString, so passing null for any of them throws.
   */
  public static void showInputDialogRes(final Context context,
                                        final Integer title,
                                        final Integer message,
                                        final Integer hintText,
                                        final Integer positiveBtn,
                                        final Integer negativeBtn,
                                        String value,
                                        Integer inputType,
                                        final InputCallback callback) {

    final Resources res = context.getResources();

    // An empty description is later skipped by showInputDialog, so the dialog shows no message.
    String descriptionText = (message != null) ? res.getString(message) : "";

    showInputDialog(context,
        res.getString(title),
        descriptionText,
        (hintText != null) ? res.getString(hintText) : "",
        res.getString(positiveBtn),
        res.getString(negativeBtn),
        value,
        inputType,
        callback);
  }

  public static void showInputDialogResDefault(final Context context,
                                               final Integer title,
                                               final Integer message,
                                               final Integer hintText,
                                               final Integer positiveBtn,
                                               final Integer negativeBtn,
                                               String value,
                                               final InputCallback callback) {

    showInputDialogRes(context,
        title,
        message,
        hintText,
        positiveBtn,
        negativeBtn,
        value,
        null, // keeps the default input type
        callback);
  }

  /**
   * The text reaches callback.onResult either from the positive button or from the keyboard's Go
   * action; the negative button calls onCancel.
   */
  public static void showInputDialog(final Context context, String title,
                                     String description, String hintText, String positiveBtn, String negativeBtn,
                                     String value, Integer inputType, final InputCallback callback) {
    final AlertDialog.Builder alert = DialogHelper.createAlertBuilder(context);

    alert.setTitle(title);

    if (!TextUtils.isEmpty(description)) {
      alert.setMessage(description);
    }

    // Horizontal padding only, so the field lines up with the dialog's edges without extra
    // vertical gap.
    int padding = FileUtils.dpToPx(context, 22.0f);

    final EditText input = new EditText(context);
    input.setHint(hintText);
    input.setText(value);
    input.setSingleLine();

    // The default is single-line text with suggestions off.
    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    // A supplied inputType replaces the whole default value rather than adding flags to it.
    if (inputType != null) {
      input.setInputType(inputType);
    }

    // Puts the cursor after any prefilled text.
    if (!TextUtils.isEmpty(value))
      input.setSelection(value.length());
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setPadding(padding, 0, padding, 0);

    layout.addView(input);
    alert.setView(layout);

    alert.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        callback.onResult(input.getText().toString());
        dialog.cancel();

      }
    });

    alert.setNegativeButton(negativeBtn, new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int arg1) {
        callback.onCancel();
        dialog.cancel();
      }
    });

    alert.create();
    // show() returns the dialog instance, which the keyboard action below needs in order to close
    // it.
    final AlertDialog dialog = alert.show();

    // Single-line mode, cursor position and focus are applied again once the dialog is shown.
    input.setSingleLine();
    if (!TextUtils.isEmpty(value))
      input.setSelection(value.length());
    input.requestFocus();

    // Labels the keyboard action as Go; the listener below treats that action like the positive
    // button.
    input.setImeOptions(EditorInfo.IME_ACTION_GO);
    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the action; any other action id falls through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {

          String inputText = new String(input.getText().toString());

          callback.onResult(inputText);
          dialog.cancel();

          return true;
        }
        return false;
      }
    });
  }

  /**
   * When AppPreferences.isSettingNineteen() is true the builder uses the TV dialog style;
   * otherwise it uses the context's default dialog theme.
   */
  public static AlertDialog.Builder createAlertBuilder(Context context) {
    if (AppPreferences.isSettingNineteen()) {
      return new AlertDialog.Builder(context, R.style.Theme_TV_Dialog);
    } else {
      return new AlertDialog.Builder(context);
    }
  }

  /**
   * Because showConfirm maps arguments in order, the positive button carries the decline label and
   * its accept handler ends the process, while the negative button, labelled agree, only closes
   * the dialog.
   */
  public static void showTermsDialog(Context context) {
    AcceptCallback callback = new AcceptCallback() {
      @Override
      public void onCancel() {

      }

      @Override
      public void onAccept() {
        System.exit(0);
      }

    };
    DialogHelper.showConfirm(context,
        context.getString(R.string.termsofuse),
        context.getString(R.string.termsofuse_details),
        context.getString(R.string.decline),
        context.getString(R.string.agree),
        callback);
  }

  /**
   * Picks one of two Base64-encoded URLs depending on whether the device reports television UI
   * mode, then opens it in a viewer activity.
   */
  public static void kaef(Context context) {
    String url = "";
    UiModeManager modeMan = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
    if (Configuration.UI_MODE_TYPE_TELEVISION != modeMan.getCurrentModeType()) {

      // Decoded with Base64.DEFAULT and turned into text using the platform default charset.
      byte[] data = Base64.decode("aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=", Base64.DEFAULT);

      url = new String(data);
    } else { // for Android TV
      byte[] data = Base64.decode("aHR0cHM6Ly9zdHJhbm5pa21vZHoubWUv", Base64.DEFAULT);

      url = new String(data);
    }

    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
    // Needed because the context may not be an Activity; starting an activity from a non-Activity
    // context without it throws.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // If no installed app handles the URL, startActivity throws ActivityNotFoundException, which
    // is not caught here.
    context.startActivity(intent);

  }


  /**
   * Optional icons
   */
  public static void showOptionsDialog(final Context context, String title, final int[] titleIds, final int[] descriptionIds, final int iconIds[], final ItemSelectListener listener) {

    AlertDialog.Builder builder = createAlertBuilder(context);
    builder.setTitle(title);


    // Rows come from OptionAdapter; the tapped position indexes titleIds, whose resource string is
    // passed to the listener, which must be non-null.
    builder.setAdapter(new OptionAdapter(context, titleIds, descriptionIds, iconIds), new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int arg1) {
        listener.onItemSelected(arg1, context.getString(titleIds[arg1]));

      }
    });


    builder.create();
    builder.show();

  }


  /**
   * Backed by int resource-id arrays instead of the ArrayAdapter's own list, so getCount and
   * getView are overridden to read the arrays directly.
   */
  public static class OptionAdapter extends ArrayAdapter<String> implements View.OnClickListener {

    public class ViewHolder {
      public ImageView icon;
      public TextView title;
      public TextView description;
    }

    /**
     * descriptionIds and iconIds, when not null, must be at least as long as titleIds, because
     * getView indexes them by the same position.
     */
    public int titleIds[];
    public int descriptionIds[];
    public int iconIds[];
    public Context context;

    public OptionAdapter(Context context, int[] titleIds, int[] descIds, int[] iconIds) {
      super(context, R.layout.touch_renderer_simple);
      this.context = context;

      this.titleIds = titleIds;
      this.descriptionIds = descIds;
      this.iconIds = iconIds;

    }

    @Override
    public void onClick(View arg0) {


    }

    /**
     * The row count comes from titleIds alone; the superclass list stays empty.
     */
    @Override
    public int getCount() {
      return titleIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // Only a new row inflates the layout and looks up its views. A recycled row reuses the
      // ViewHolder stored in its tag.
      if (convertView == null) {
        viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.touch_renderer_simple, parent, false);
        viewHolder.title = convertView.findViewById(R.id.title);

        viewHolder.description = convertView.findViewById(R.id.description);
        viewHolder.description.setMaxLines(7);

        // Clearing the icon container's background means only the drawable itself is shown.
        viewHolder.icon = convertView.findViewById(R.id.icon);
        ((View) viewHolder.icon.getParent()).setBackground(null);

        convertView.setTag(viewHolder);

      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      // Text is reset on every call, because recycled rows still hold the previous position's
      // values.
      viewHolder.title.setText(context.getString(titleIds[position]));

      viewHolder.description.setText(context.getString(descriptionIds[position]));

      // A null iconIds hides the icon on every row instead of leaving a stale image from
      // recycling.
      if (iconIds != null) {
        viewHolder.icon.setVisibility(View.VISIBLE);
        viewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, iconIds[position]));
      } else {
        viewHolder.icon.setVisibility(View.GONE);
      }

      return convertView;
    }


  }
}

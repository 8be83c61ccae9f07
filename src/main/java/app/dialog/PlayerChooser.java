/*
 * Builds a dialog listing ways to open a stream and reports the chosen row's tag through an
 * EpgCallback. buildPlayerDialog appends up to three sections to one adapter, each a TextItem
 * header followed by DrawableItem rows: open-action choices, the two built-in players, and
 * installed external players found by VideoIntents. The boolean flags choose which of the first
 * two sections appear, while the external section depends only on what is installed. A click on a
 * row passes its tag to the callback and closes the dialog, and if nothing was appended an error
 * toast is shown instead. The four public methods are fixed flag combinations.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import app.callback.EpgCallback;
import androidx.core.content.ContextCompat;
import app.model.DrawableItem;
import app.model.TextItem;
import app.recycler.RendererAdapter;
import app.recycler.RendererListener;
import app.ui.renderer.HeaderRenderer;
import app.ui.renderer.SimpleItemRenderer;
import app.util3.PackageHelper;
import app.util3.VideoIntents;

public class PlayerChooser
{
    /**
     * showSettings only matters when showDefaultAction is true, because the settings row is added
     * inside that section.
     */
    public static void buildPlayerDialog(final Context context,
                                         String title,
                                         boolean showSettings,
                                         boolean showDefaultAction,
                                         boolean showInnerPlayers,
                                         final EpgCallback callback)
    {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final View alertView = LayoutInflater.from(context).inflate(R.layout.touch_dialog_recyclerview, null, false);

        RecyclerView recyclerView = alertView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        ((TextView) alertView.findViewById(R.id.title)).setText(title);

        final RendererAdapter adapter = new RendererAdapter();
        adapter.registerRenderer(new SimpleItemRenderer(adapter));
        adapter.registerRenderer(new HeaderRenderer(adapter));

        recyclerView.setAdapter(adapter);

        if (showDefaultAction)
        {
            // Header rows are TextItem, which the click handler ignores since it only reacts to
            // DrawableItem.
            adapter.append(new TextItem(context.getString(R.string.player_openaction_group).toUpperCase()));

            // The settings row carries an empty tag, while the ask and default rows carry "ask"
            // and "default"; the callback tells them apart only by these tags.
            if (showSettings)
                adapter.append(new DrawableItem(null, null, context.getResources().getString(R.string.player_openaction_settings), null, ""));

            adapter.append(new DrawableItem(null, null, context.getResources().getString(R.string.player_openaction_ask), null, "ask"));
            adapter.append(new DrawableItem(null, null, context.getString(R.string.player_openaction_default), null, "default"));
        }


        if (showInnerPlayers)
        {
            adapter.append(new TextItem(context.getString(R.string.player_inner).toUpperCase()));

            // Both built-in players use the app launcher icon; their tags "internal_exo" and
            // "internal_mediaplayer" are what the callback receives.
            Drawable iconExo = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
            adapter.append(new DrawableItem(iconExo, null, context.getString(R.string.player_internal_exo), null, "internal_exo"));

            Drawable iconMediaplayer = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
            adapter.append(new DrawableItem(iconMediaplayer, null, context.getString(R.string.player_internal_mediaplayer), null, "internal_mediaplayer"));
        }

        // Queried on every call whatever the flags, so every variant can list installed external
        // players.
        List<String> packages = VideoIntents.getVideoPlayerPackages(context);

        if (packages.size() > 0)
        {
            adapter.append(new TextItem(context.getString(R.string.player_external).toUpperCase()));

            for (String playerPackage : packages)
            {
                // Each package is resolved on its own, so one that fails to load its icon or label
                // is logged and skipped without losing the rest.
                try
                {
                    // The package name is passed as both the row's fourth argument and its tag, so
                    // picking an external player hands the callback its package name.
                    Drawable icon = PackageHelper.getPackageIcon(context, playerPackage);
                    String label = PackageHelper.getPackageLabel(context, playerPackage);

                    // packages without a label are skipped
                    if (!TextUtils.isEmpty(label))
                        adapter.append(new DrawableItem(icon, null, label, playerPackage, playerPackage));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Headers count as items, so an external header whose packages were all skipped still
        // opens the dialog. With no section flags set and no external players, the count is 0 and
        // the toast is shown.
        if (adapter.getItemCount() > 0)
        {
            alertDialogBuilder.setView(alertView);

            alertDialogBuilder.create();
            final AlertDialog dialog = alertDialogBuilder.show();

            adapter.setListener(new RendererListener()
            {
                @Override
                public void onItemClick(Object item, View view)
                {
                    // Clicks on header rows fall through, doing nothing and leaving the dialog
                    // open.
                    if (item instanceof DrawableItem)
                    {
                        DrawableItem drawableItem = (DrawableItem) item;
                        // The callback runs before dismiss, with the tag fixed when the row was
                        // built.
                        callback.onResult(drawableItem.tag);
                        dialog.dismiss();
                    }
                }

                @Override
                public void onItemLongClick(Object o, View view)
                {

                }

                @Override
                public void onItemFocusChange(Object o, View view, boolean b, int i)
                {

                }

                @Override
                public void onItemOptionsClicked(Object o, View view)
                {

                }

                @Override
                public void onItemBound(Object o, View view)
                {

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
        else
        {
            ToastExtended.showError(context, R.string.player_notfound);
        }
    }


    public static void showPlayerChooser(final Context context, final String title, final EpgCallback callback)
    {
        // Open-action choices without the settings row, plus built-in and external players.
        buildPlayerDialog(context, title, false, true, true, callback);
    }

    public static void showPlayerChooserWithSettings(final Context context, final String title, final EpgCallback callback)
    {
        // Same as showPlayerChooser, with the settings row added.
        buildPlayerDialog(context, title, true, true, true, callback);
    }

    public static void showInnerPlayers(final Context context, final String title, final EpgCallback callback)
    {
        // Built-in and external players, without the open-action section.
        buildPlayerDialog(context, title, false, false, true, callback);
    }

    public static void showExternalPlayers(final Context context, final String title, final EpgCallback callback)
    {
        // External players only; with none installed, this shows the not-found toast.
        buildPlayerDialog(context, title, false, false, false, callback);
    }

}

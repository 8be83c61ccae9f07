package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.bookmarks.ItemViewModel;
import app.bookmarks.ViewModelFactory;
import app.callback.AuthCallback;
import app.channel.Channel;
import app.channel.PlaylistConfig;
import app.player.EpgEditFragment;
import app.tv.actions.GuidedStepHelper;

/**
 * Touch host of the EPG source form (the same EpgEditFragment the TV edit screen shows): a new
 * source, an existing one by id, or one taken from a wizard item. On save the result carries the
 * source id as "result_data_long".
 */
public class ActivityTouchEpgEdit extends ActivityTouchBase {

    /**
     * An id of 0 means no stored source; source may be null.
     */
    private static Intent createIntent(Context context, long id, Channel source) {
        Intent intent = new Intent(context, ActivityTouchEpgEdit.class);
        intent.putExtra("id", id);
        intent.putExtra("object", source);
        return intent;
    }

    public static void launchNew(Fragment fragment) {
        // launchNew and launchForSidePg always use request code 1000; launchForEpg uses the
        // caller's.
        fragment.startActivityForResult(createIntent(fragment.getActivity(), 0L, null), 1000);
    }

    public static void launchForSidePg(Fragment fragment, long id) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), id, null), 1000);
    }

    public static void launchForEpg(Activity activity, Channel source, int requestCode) {
        activity.startActivityForResult(createIntent(activity, 0L, source), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every form the manager attaches gets the result listener, also one restored after
        // recreation, on top or beneath a picker on the back stack.
        getSupportFragmentManager().addFragmentOnAttachListener((manager, fragment) -> {
            if (fragment instanceof EpgEditFragment) {
                setFormListener((EpgEditFragment) fragment);
            }
        });
        // This must stay after the attach listener is added: this call re-attaches saved
        // fragments, and a form attached without the listener would never report back.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the restored form, with the listener added above, is all that is
            // needed.
            return;
        }
        long id = getIntent().getLongExtra("id", 0L);
        Channel source = (Channel) getIntent().getSerializableExtra("object");
        // An id takes precedence over a source object; with neither, an empty new form opens.
        if (id != 0L) {
            // An existing source is loaded first and then shown in the form.
            final ItemViewModel viewModel = new ViewModelProvider(this, new ViewModelFactory(id)).get(ItemViewModel.class);
            viewModel.getItem(null).observe(this, new Observer<PlaylistConfig>() {
                @Override
                public void onChanged(PlaylistConfig epg) {
                    // The LiveData may emit more than once; the check keeps a second form from
                    // being added. A null item shows nothing.
                    if (epg != null && getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
                        showForm(EpgEditFragment.newInstanceFromEpg(epg));
                    }
                }
            });
        } else if (source != null) {
            showForm(EpgEditFragment.newInstanceFromSource(source));
        } else {
            showForm(EpgEditFragment.newInstance(false));
        }
    }

    private void showForm(EpgEditFragment fragment) {
        GuidedStepHelper.restoreStep(this, fragment, android.R.id.content);
    }

    private void setFormListener(EpgEditFragment fragment) {
        fragment.setListener(new AuthCallback() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSuccess(Object value) {
                Intent intent = new Intent();
                // The form must return a PlaylistConfig; any other type throws ClassCastException.
                intent.putExtra("result_data_long", ((PlaylistConfig) value).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

/*
 * Shows a dialog with premium, freemium and restore buttons and forwards the pressed choice to a
 * PremiumListener after closing the dialog; the close button only dismisses. showPremium inflates
 * a fresh layout on each call and stores the three buttons in fields.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

public class PremiumDialog
{
    public Context context;
    public PremiumListener listener;

    /**
     * Assigned by showPremium, so null until it has run, and replaced on each later call.
     */
    public Button premiumButton;
    public Button freemiumButton;
    public Button restoreButton;

    public PremiumDialog(Context context, final PremiumListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public void showPremium(String buttonTextSuffix)
    {
        final AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
        final View alertView = LayoutInflater.from(context).inflate(R.layout.touch_dialog_premium, null, false);

        ((TextView) alertView.findViewById(R.id.title)).setText(context.getString(R.string.version_premium));

        premiumButton = (Button) alertView.findViewById(R.id.button_premium);
        freemiumButton = (Button) alertView.findViewById(R.id.button_freemium);
        restoreButton = (Button) alertView.findViewById(R.id.button_restore);

        // A non-empty suffix is appended after a space: label "Buy" with suffix "2.99" becomes
        // "Buy 2.99". A null or empty suffix leaves the label unchanged.
        if (!TextUtils.isEmpty(buttonTextSuffix))
        {
            String text = premiumButton.getText() + " " + buttonTextSuffix;
            premiumButton.setText(text);
        }

        alertdialogbuilder.setView(alertView);

        alertdialogbuilder.create();
        final AlertDialog dialog = alertdialogbuilder.show();

        premiumButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dismisses before notifying, so the listener runs with the dialog already closed;
                // the other two buttons keep the same order.
                dialog.dismiss();
                listener.onBuyPremium();
            }
        });

        freemiumButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                listener.onFreemium();
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                listener.onRestore();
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
     * One method per action button; closing the dialog has no callback.
     */
    public interface PremiumListener
    {
        void onBuyPremium();

        void onFreemium();

        void onRestore();
    }

}

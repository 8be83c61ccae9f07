/*
 * Runs the freemium access check for an activity and shows the outcome as a warning toast. On
 * success it first calls ProductManager.initProducts and then shows the activation message.
 */
package app.ads;

import android.app.Activity;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import app.access.AccessListener;

import app.cloud.ProductManager;

import app.overlay.FreemiumChecker;

public class FreemiumDialog {
	public static void showFreemiumDialog(final Activity activity) {
		FreemiumChecker freemiumChecker = new FreemiumChecker(activity);
		freemiumChecker.checkAccess(activity, new AccessListener() {
			@Override
			public void onFailure() {
				ToastExtended.showWarning(activity, R.string.freemium_failure);
			}
			
			@Override
			public void onSuccess() {
				ProductManager.initProducts();
				ToastExtended.showWarning(activity, R.string.freemium_activate);
			}
		});
	}
}

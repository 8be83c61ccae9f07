/*
 * Background clock check. doInBackground queries the NtpServers entries in turn and returns the
 * first positive corrected time, or -1 if none succeeds. onPostExecute then passes that value to
 * the callback. checkTime uses it to warn when the device clock is more than an hour off and
 * offers the system date settings.
 */
package app.time;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.Settings;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.NtpServers;
import app.util3.DialogHelper;

public class TimeCheckTask extends AsyncTask<Void, Void, Long> {

    public interface ResultCallback {
        void onResult(Long time);
    }

    public ResultCallback callback;

    public TimeCheckTask(ResultCallback callback) {
        this.callback = callback;
    }

    public static void execute(ResultCallback callback) {
        TimeCheckTask opTask = new TimeCheckTask(callback);
        // Uses the shared thread pool, so the check does not wait behind other AsyncTasks on the
        // default serial executor.
        opTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void checkTime(Activity activity) {

        execute(new ResultCallback() {
            @Override
            public void onResult(Long onlineTime) {

                long deviceTime = System.currentTimeMillis();

                // A result of -1 skips the warning; the limit is 3,600,000 ms, so a clock 61
                // minutes off triggers the warning and one 59 minutes off does not.
                if(onlineTime > 0 && Math.abs(deviceTime - onlineTime) > (1 * 60 * 60 * 1000)) {
                    DialogHelper.showResConfirm(activity, R.string.warning, R.string.dialog_incorrecttime,
                            R.string.settings, R.string.close, new DialogHelper.AcceptCallback() {
                                @Override
                                public void onAccept() {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                        activity.startActivity(intent);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });
    }


    @Override
    public void onPostExecute(Long result) {
        if(callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public Long doInBackground(Void... params) {
        SntpClient client = new SntpClient();
        for(String server : NtpServers.servers()) {
            if (client.requestTime(server, 5000)) {
                // Adds the time elapsed since the request to ntpTime, so the returned value is
                // current.
                Long ntpTime = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getElapsedAtSync();
                if (ntpTime > 0) {
                    return ntpTime;
                }
            }
        }

        return -1L;
    }
}

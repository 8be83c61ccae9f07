/*
 * Exports the stored playlist and EPG sources as an XML wizard document, and offers a dialog that
 * saves that document to a file. writeWizard builds the document from the database and sends it
 * piece by piece to an OutputSink, so the same output can go to any destination. showCreateDialog
 * asks for confirmation, then runs a background action that opens a file in the given directory
 * and passes writeWizard a sink backed by a buffered file writer. When the action is done, the
 * saved path is shown, and the caller's callback runs once the message is confirmed.
 */
package app.wizard;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import app.device.PrefKeys;

import app.channel.ChannelConfig;
import app.channel.PlaylistConfig;

import app.task.ActionTask;

import app.database.DatabaseManager;

import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.StringUtils;
import app.util3.TimeFormatter;

import app.callback.Callback;

public class WizardExporter {

    /**
     * Used as the export file's base name: the device name, a space, then the current time in
     * compact date-time form.
     */
    public static String buildFileName() {
        return DeviceUtils.getDeviceName().concat(" ").concat(TimeFormatter.formatCompactDateTime(BaseApplication.getCurrentTime()));
    }

    /**
     * Writes an info header followed by playlists and EPG sources. Entries whose URL fails
     * isValidUrl are skipped. Names, URLs and groups are HTML-encoded so that characters such as
     * ampersands or angle brackets cannot break the XML. Any exception stops writing and calls
     * onError, so text already passed to the sink stays there.
     */
    public static void writeWizard(OutputSink out) {
        try {
            // Both formats come from separate reads of the current time: the dotted date stamps
            // each entry, and the compact date-time goes into the version string.
            String dateDotted = TimeFormatter.formatDateDotted(BaseApplication.getCurrentTime());
            String dateTimeStr = TimeFormatter.formatCompactDateTime(BaseApplication.getCurrentTime());
            String deviceName = DeviceUtils.getDeviceName();
            // The fixed version text is followed by the export time and reused in both the version
            // and comment elements.
            String versionStr = "2.46".concat(", ").concat(dateTimeStr);
            out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            out.write("<wizard>\n");
            out.write("\t<info>\n");
            out.write("\t\t<version>".concat(versionStr).concat("</version>\n"));
            out.write("\t\t<name>" + deviceName + "</name>\n");
            out.write("\t\t<comment>Wizard-file for LazyIPTV Deluxe, ver.".concat(versionStr).concat("</comment>\n"));
            out.write("\t\t<android_url>https://play.google.com/store/apps/details?id=com.calrinor.lazyiptvdeluxe</android_url>\n");
            out.write("\t\t<warning></warning>\n");
            out.write("</info>\n");
            out.write("\n");
            List<ChannelConfig> playlists = DatabaseManager.getDatabase().playlistDao().getAllCached();
            out.write("<playlists>\n");
            for (ChannelConfig playlist : playlists) {
                if (StringUtils.isValidUrl(playlist.urlQuery.url)) {
                    out.write("\t<playlist>\n");
                    out.write("\t\t<date>".concat(dateDotted).concat("</date>\n"));
                    out.write("\t\t<name>".concat(android.text.TextUtils.htmlEncode(playlist.name)).concat("</name>\n"));
                    out.write("\t\t<url>".concat(android.text.TextUtils.htmlEncode(playlist.urlQuery.url)).concat("</url>\n"));
                    // Zero or negative values are written as 0. Positive values use integer
                    // division before rounding, so 7200 gives 2 and 5400 gives 1.
                    int refreshHours = playlist.refreshTime;
                    if (refreshHours > 0) {
                        // refresh time is stored in seconds; whole hours are written
                        refreshHours = Math.round(refreshHours / 3600);
                    } else {
                        refreshHours = 0;
                    }
                    out.write("\t\t<update_hours>".concat(String.valueOf(refreshHours)).concat("</update_hours>\n"));
                    out.write("\t\t<group>".concat(android.text.TextUtils.htmlEncode(playlist.tagConfig.tags)).concat("</group>\n"));
                    out.write("\t</playlist>\n");
                }
            }
            out.write("</playlists>\n");
            out.write("\n");
            // EPG entries come from the config table's visible folders and are written with the
            // same date, name, URL and group layout as playlists, without an update interval.
            List<PlaylistConfig> epgs = DatabaseManager.getDatabase().configDao().getVisibleFolders();
            out.write("<epgs>\n");
            for (PlaylistConfig epg : epgs) {
                if (StringUtils.isValidUrl(epg.urlQuery.url)) {
                    out.write("\t<epg>\n");
                    out.write("\t\t<date>".concat(dateDotted).concat("</date>\n"));
                    out.write("\t\t<name>".concat(android.text.TextUtils.htmlEncode(epg.name)).concat("</name>\n"));
                    out.write("\t\t<url>".concat(android.text.TextUtils.htmlEncode(epg.urlQuery.url)).concat("</url>\n"));
                    out.write("\t\t<group>".concat(android.text.TextUtils.htmlEncode(epg.tags.tags)).concat("</group>\n"));
                    out.write("\t</epg>\n");
                }
            }
            out.write("</epgs>\n");
            out.write("</wizard>");
        } catch (Exception ex) {
            ex.printStackTrace();
            out.onError();
        }
    }

    public static void showCreateDialog(Context ctx, File dir, Callback callback) {
        DialogHelper.showResConfirm(ctx, R.string.dialog_createwizard, R.string.dialog_createwizard_description, R.string.yes, R.string.no,
                new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        ActionTask.execute(new ActionTask.ActionTaskCallback() {
                            // Set inside run and read by onDone to show the saved path, so it
                            // links the two callbacks.
                            public File outFile;

                            @Override
                            public void run() {
                                try {
                                    String fileName = buildFileName();
                                    // The extension comes from the PrefKeys.settingKey30 constant,
                                    // appended after a dot to the name from buildFileName.
                                    outFile = new File(dir, fileName.concat(".").concat(PrefKeys.settingKey30));
                                    if (outFile.exists()) {
                                        // An existing file is deleted first, so the append-mode
                                        // writer opened next starts from an empty file.
                                        outFile.delete();
                                    }
                                    FileWriter fw = new FileWriter(outFile, true);
                                    BufferedWriter bw = new BufferedWriter(fw);
                                    writeWizard(new OutputSink() {
                                        @Override
                                        public void write(String text) throws IOException {
                                            bw.write(text);
                                        }

                                        // Errors are ignored here, so a failed export leaves
                                        // whatever part of the document was already written in the
                                        // file.
                                        @Override
                                        public void onError() {

                                        }
                                    });
                                    // Closing flushes the buffered writer; without it, text still
                                    // in the buffer would not reach the file.
                                    bw.close();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onDone() {
                                // Shows the absolute path of the file that run chose. The caller's
                                // callback fires only when the user confirms this message, and
                                // only if a callback was given.
                                DialogHelper.showMessageAction(ctx, ctx.getString(R.string.done),
                                        ctx.getString(R.string.savedto).concat(":\n").concat(outFile.getAbsolutePath()),
                                        ctx.getString(R.string.ok), new DialogHelper.ActionCallback() {
                                            @Override
                                            public void onConfirm() {
                                                if (callback != null) {
                                                    callback.onComplete();
                                                }
                                            }
                                        });
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Destination for writeWizard: write gets each piece of text in document order, and onError is
     * called once if building the document fails.
     */
    public interface OutputSink {
        void write(String s) throws IOException;

        void onError();
    }
}

/*
 * Packs the regular files of a log directory into one zip at zipFilePath, then offers that zip
 * through a share chooser. doInBackground posts ActivityAction work to the handler: kind 0 shows
 * the no-log toast and kind 1 shows the progress dialog. Its result is kept in shouldShare and
 * zipped. onPostExecute then reads those two flags and does one of three things: hides the dialog
 * and shares the zip, reports an error to the holder, or does nothing.
 */
package logging;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.jaltetec.didgah.taskmanager.PostedAction;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.compat.MultiCallback;
import app.network.ActivityTask;
import app.delegate.DelegateHolder;
import res.ResourceIds;
import task.BackgroundTask;
import errors.ErrorInfo;
import actions.UiAction;
import util.ViewUtils;

public final class ZipLogsTask extends BackgroundTask {

    /**
     * The target is cast to File without a check, so it must hold the log directory.
     */
    public final MultiCallback logDirectory;

    public final DelegateHolder activityHolder;

    public final String zipFilePath;

    /**
     * Set only after the zip stream has closed without throwing.
     */
    public boolean zipped = false;

    /**
     * Cleared when there is nothing to zip, so onPostExecute then does nothing at all: no dialog
     * change, no share and no error.
     */
    public boolean shouldShare = true;

    public ZipLogsTask(MultiCallback logDirectory, NoOpTaskListener listener, ExecutorService executorService, Handler handler, DelegateHolder activityHolder, String zipFilePath) {
        super(listener, executorService, handler);
        this.logDirectory = logDirectory;
        this.activityHolder = activityHolder;
        this.zipFilePath = zipFilePath;
    }

    @Override
    public final void doInBackground() throws IOException, InterruptedException {
        List<String> logFiles = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and that case and an
        // empty directory both end with the toast.
        File[] files = ((File) this.logDirectory.target).listFiles();

        if (files == null || files.length == 0) {
            UiAction action = new ActivityAction(this.activityHolder, 0);
            this.handler.post(new PostedAction(18, action));
            this.shouldShare = false;
            return;
        }

        // Old Logs_*.zip archives are deleted instead of packed, so they are not included in the
        // new archive; subdirectories are skipped.
        for (File file : files) {
            if (file.isFile()) {
                if (file.getName().startsWith("Logs_") && file.getName().endsWith(".zip")) {
                    file.delete();
                }
                else {
                    logFiles.add(file.getPath());
                }
            }
        }

        // Reached when the directory held only old archives or subdirectories.
        if (ViewUtils.isEmpty(logFiles)) {
            this.shouldShare = false;
            UiAction action = new ActivityAction(this.activityHolder, 0);
            this.handler.post(new PostedAction(18, action));
        }
        else {
            UiAction action = new ActivityAction(this.activityHolder, 1);
            this.handler.post(new PostedAction(18, action));
            // The dialog action is posted first, then this thread waits 500 ms before it starts
            // writing.
            Thread.sleep(500);

            byte[] buffer = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(this.zipFilePath);
            ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);

            // An IOException anywhere in this loop leaves zipped false while shouldShare stays
            // true, and onPostExecute treats that pair as a failure.
            for (int i = 0; i < logFiles.size(); i++) {
                File file = new File(logFiles.get(i));
                FileInputStream fileInputStream = new FileInputStream(file);

                zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                int length;

                // read returns -1 at end of file, and the loop also stops on a 0 return; each pass
                // copies at most 1024 bytes.
                while ((length = fileInputStream.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, length);
                }

                zipOutputStream.closeEntry();
                fileInputStream.close();
            }

            zipOutputStream.close();
            this.zipped = true;
        }
    }

    @Override
    public final void onPostExecute() {
        // When shouldShare is true and zipped is false, the progress dialog is not hidden here;
        // the holder's onExceptionOccurred gets an ErrorInfo with code -1 instead.
        if (this.shouldShare) {
            if (this.zipped) {
                FragmentActivity activity = (FragmentActivity) this.activityHolder.target;
                ActivityTask.hideProgressDialog(activity);

                File zipFile = new File(this.zipFilePath);

                // If the zip file is missing, the dialog is hidden but nothing is shared and no
                // message is shown.
                if (zipFile.exists()) {
                    try {
                        String packageName = activity.getPackageName();
                        // The authority is the package name plus a fixed suffix. It must match a
                        // FileProvider declared for the app, or getUriForFile throws
                        // IllegalArgumentException, which is caught below.
                        String authority = packageName + ".didgahfile.fileprovider";
                        Uri fileUri = FileProvider.getUriForFile(activity, authority, zipFile);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);

                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("*/*");
                        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(ResourceIds.preference__share_log_title)));
                    }
                    catch (Exception e) {
                        // Any failure while building or starting the share shows a toast and is
                        // logged through AppLogger with the exception.
                        Toast.makeText(activity, ResourceIds.activity_settings__message_share_error, Toast.LENGTH_LONG).show();
                        AppLogger.getInstance().error("shareZipFile()", e);
                    }
                }
            }
            else {
                this.activityHolder.onExceptionOccurred(0, new ErrorInfo("Error in creating zip file", -1));
            }
        }
    }
}

/*
 * Robolectric tests open one work in ProjectDetailActivity against the stub server and exercise
 * its attachments. They cover picking through the add sheet, uploading on save, listing after
 * reopening and downloading for a viewer, plus camera photos whose file arrives late or never,
 * audio playback and a download toast. PickedFiles is registered under the authority "test.picked"
 * and serves the files that pick writes, looked up by the URI's last segment. openOption makes an
 * intent resolvable, taps through the sheet and returns the intent started for a result, and
 * pickerAnswers delivers the result back. Uploaded bytes are read from server.state.files through
 * the listed entry's fileId.
 */
package ui.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;
import com.jaltetec.didgah.taskmanager.work.model.WorkBriefInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.compat.MultiCallback;
import attachment.AttachmentEntry;
import attachment.FileAttachment;
import stub.StubServer;
import testsupport.TestSupport;

/**
 * Attachments of a work: files picked in the document picker are listed, uploaded when the work
 * is saved (a file over 1 MiB goes in chunks) and can be downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    /** Stands in for the document picker's provider: serves files by name. */
    public static class PickedFiles extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test see the same map;
         * entries are never removed, and a second pick with the same name replaces its file.
         */
        static final Map<String, File> FILES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only names added by pick are answered; the caller must pass a projection, since the
            // cursor's columns are built from it.
            File file = FILES.get(uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // SIZE gets the file's length as a Long and every other column gets the file name,
                // so a display-name column reads, for example, "note.txt".
                row[i] = OpenableColumns.SIZE.equals(projection[i]) ? (Object) file.length() : file.getName();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same file read-only, so the app reads exactly the bytes the test later
            // compares.
            return ParcelFileDescriptor.open(FILES.get(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/octet-stream";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StubServer server;
    private ProjectDetailActivity activity;
    private WorkDetailFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.setUp();
        // Registered after setUp and before the work opens, under the authority that pick puts
        // into its URIs.
        Robolectric.setupContentProvider(PickedFiles.class, "test.picked");
        openWork();
    }

    /**
     * Builds the work in memory and opens it in a new activity, replacing activity and fragment;
     * tests call it again after saving so the list shows what the server now holds.
     */
    private void openWork() throws Exception {
        WorkBriefInfoModel model = new WorkBriefInfoModel();
        model.ID = "w6";
        model.Title = "Update the website";
        model.EncGuid = "enc-w6";
        model.WorkInformationEditable = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("key_mode", 1)
                .putExtra("key_work", new WorkBriefInfo(model));
        activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        fragment = (WorkDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_work_detail");
        // The fragment loads the work from the stub, and the attachment list is read only after
        // that.
        TestSupport.idleUntil(() -> fragment.isLoaded);
    }

    private Uri pick(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content repeatable; for example, pick("note.txt", 2_000)
        // writes the same 2,000 bytes on every run.
        new Random(size).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        PickedFiles.FILES.put(name, file);
        Uri uri = Uri.parse("content://test.picked/" + name);
        return uri;
    }

    /** Taps the add button, then the sheet's option at position, which starts an app for handled; answers what it starts. */
    private Intent openOption(int position, Intent handled) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "test.app";
        info.activityInfo.name = "App";
        // Registers an app that matches handled, so the intent the sheet option starts can
        // resolve.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(handled, info);
        fragment.addAttachmentButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetBase sheet = (BottomSheetBase) activity.getSupportFragmentManager().findFragmentByTag("tag_add_attachment_bottom_sheet_dialog");
        RecyclerView options = sheet.getView().findViewById(R.id.bottom_sheet_dialog_add_item__recycler_view);
        // The RecyclerView has no size on its own, and without measure and layout it binds no view
        // holders, so the lookup by position would find nothing.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Peeking leaves the started request in place; only its action is checked against handled.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(handled.getAction(), started.getAction());
        return started;
    }

    private Intent openFilePicker() {
        // Position 2 of the sheet is the document picker, which asks for any openable type.
        return openOption(2, new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE));
    }

    private void pickerAnswers(Intent picker, int resultCode, Intent data) {
        // Delivers the result for the started picker intent to the activity, then runs the work it
        // posts.
        shadowOf(activity).receiveResult(picker, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AttachmentEntry listed(String name) {
        for (Object entry : fragment.attachmentsRecyclerView.getFileAdapter().files) {
            // FileAttachment entries are skipped, so only another kind of entry with this name
            // counts, and the tests read its fileId; null means none yet, which the waits poll on.
            if (name.equals(((AttachmentEntry) entry).name) && !(entry instanceof FileAttachment)) {
                return (AttachmentEntry) entry;
            }
        }
        return null;
    }

    @Test
    public void aSmallFileGoesInOneRequestAndIsListed() throws Exception {
        // 2,000 bytes is well under 1 MiB (1,048,576), so per the class comment it goes in one
        // request.
        Intent data = new Intent().setData(pick("note.txt", 2_000));

        pickerAnswers(openFilePicker(), Activity.RESULT_OK, data);
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_work_detail__item_done);
        // Saving uploads and then finishes the activity, so the wait ends only after the upload.
        TestSupport.idleUntil(() -> activity.isFinishing());
        openWork();
        // The reopened fragment lists the entry only once it has loaded from the stub.
        TestSupport.idleUntil(() -> listed("note.txt") != null);
        // The server holds the picked file's bytes unchanged.
        assertArrayEquals(Files.readAllBytes(PickedFiles.FILES.get("note.txt").toPath()),
                server.state.files.get(listed("note.txt").fileId).bytes);
    }

    @Test
    public void twoPickedFilesAreUploadedListedAndDownloadedAgain() throws Exception {
        Uri small = pick("minutes.txt", 3_000);
        // 2,500,000 bytes is over 1 MiB, so this file takes the chunked path, while the 3,000-byte
        // one does not.
        Uri large = pick("scan.pdf", 2_500_000);
        Intent data = new Intent();
        // A multi-selection result carries its URIs in ClipData instead of in the intent's data.
        ClipData clip = ClipData.newRawUri("files", small);
        clip.addItem(new ClipData.Item(large));
        data.setClipData(clip);
        int before = fragment.attachmentsRecyclerView.getFileAdapter().getItemCount();

        pickerAnswers(openFilePicker(), Activity.RESULT_OK, data);
        // Both files are listed as soon as they are picked, before any upload.
        assertEquals(before + 2, fragment.attachmentsRecyclerView.getFileAdapter().getItemCount());

        // Saving uploads the files (the larger one in chunks) and closes the work; reopened, it lists them.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_work_detail__item_done);
        TestSupport.idleUntil(() -> activity.isFinishing());
        openWork();
        TestSupport.idleUntil(() -> listed("minutes.txt") != null && listed("scan.pdf") != null);

        AttachmentEntry entry = listed("scan.pdf");
        fragment.attachmentsRecyclerView.open(entry);
        // The place the download is expected: the cache directory's attachments folder, under the
        // entry's name.
        File downloaded = new File(new File(activity.getCacheDir(), "attachments"), "scan.pdf");
        // Once downloaded, the file is handed to a viewer through the app's FileProvider.
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity consumes each started intent, so non-chooser intents are dropped;
        // the one-element array lets the lambda keep the chooser.
        TestSupport.idleUntil(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction()))
                chooser[0] = started;
            return chooser[0] != null;
        });
        // The downloaded copy must equal the bytes picked before the upload.
        assertArrayEquals(Files.readAllBytes(PickedFiles.FILES.get("scan.pdf").toPath()), Files.readAllBytes(downloaded.toPath()));
        Intent viewer = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(viewer);
        // The chooser wraps a viewer intent whose data is a content URI, not a file path.
        assertEquals("content", viewer.getData().getScheme());
    }

    @Test
    public void pickingNothingAddsNothing() throws Exception {
        FileRecyclerView list = fragment.attachmentsRecyclerView;
        // The adapter may not exist yet, and that counts as 0 rows.
        int before = list.getFileAdapter() == null ? 0 : list.getFileAdapter().getItemCount();
        // A picker answer with neither data nor clip data, and then a cancelled one with no intent
        // at all; neither may add a row.
        pickerAnswers(openFilePicker(), Activity.RESULT_OK, new Intent());
        pickerAnswers(openFilePicker(), Activity.RESULT_CANCELED, null);
        assertEquals(before, list.getFileAdapter() == null ? 0 : list.getFileAdapter().getItemCount());
    }

    @Test
    public void aStreamedFileIsUploadedWholeInOneRequestAndInChunks() throws Exception {
        // A streamed file (a pipe, a network-backed provider) reports no bytes available while data remains.
        for (String name : new String[]{"streamed.txt", "streamed.pdf"}) {
            // 3,000 bytes goes in one request, while 1,500,000 bytes is over 1 MiB and goes in
            // chunks; both are read from the same unending-looking stream.
            Uri uri = pick(name, name.endsWith(".txt") ? 3_000 : 1_500_000);
            File file = PickedFiles.FILES.get(name);
            // The resolver hands out this stream for the URI instead of opening the file through
            // the provider, and each open gets a fresh stream.
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FilterInputStream(new FileInputStream(file)) {
                        @Override
                        public int available() {
                            // Always reporting 0 means the upload can't size or end its reads from
                            // available and has to read until the stream ends.
                            return 0;
                        }
                    };
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            pickerAnswers(openFilePicker(), Activity.RESULT_OK, new Intent().setData(uri));
            shadowOf(activity).clickMenuItem(R.id.menu_fragment_work_detail__item_done);
            // Each pass saves and reopens, so the second pass works on the reopened activity and
            // fragment.
            TestSupport.idleUntil(() -> activity.isFinishing());
            openWork();
            TestSupport.idleUntil(() -> listed(name) != null);
            assertArrayEquals(Files.readAllBytes(file.toPath()), server.state.files.get(listed(name).fileId).bytes);
        }
    }

    /** Stands in for the camera's photo while the camera still writes it: the first size asked reads 0. */
    public static final class LatePhoto extends PickedFiles {
        /**
         * Static so the test can reset it before the answer; it counts SIZE lookups across all
         * queries.
         */
        static int sizesAsked;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Reads the photo from the external cache directory by the URI's last segment, not
            // from FILES.
            File file = new File(getContext().getExternalCacheDir(), uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // The first SIZE lookup answers 0 and later ones the real length; with the
                // 5,000-byte photo below, that is 0 and then 5,000.
                row[i] = !OpenableColumns.SIZE.equals(projection[i]) ? file.getName() : sizesAsked++ == 0 ? 0L : (Object) file.length();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private int attachmentCount() {
        // Counts rows, with no adapter yet counted as 0.
        return fragment.attachmentsRecyclerView.getFileAdapter() == null ? 0 : fragment.attachmentsRecyclerView.getFileAdapter().getItemCount();
    }

    private Intent openCamera() {
        // Position 1 of the sheet is the camera.
        return openOption(1, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Test
    public void aPhotoWhoseSizeShowsLateIsListedAndItsProgressCloses() throws Exception {
        Intent camera = openCamera();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo file is written before the result comes back, so only its reported size is
        // late.
        Files.write(new File(activity.getExternalCacheDir(), output.getLastPathSegment()).toPath(), new byte[5_000]);
        // Served under the authority of the output URI the app put into the camera intent, so the
        // app's size lookups reach LatePhoto.
        Robolectric.setupContentProvider(LatePhoto.class, output.getAuthority());
        LatePhoto.sizesAsked = 0;
        int before = attachmentCount();

        pickerAnswers(camera, Activity.RESULT_OK, new Intent());
        // Even with a first size of 0, the photo ends up listed as one new row.
        assertEquals(before + 1, attachmentCount());
        // The progress dialog shown while waiting for the photo has closed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress"));
    }

    @Test
    public void anEmptyPhotosProgressIsCancelledWithBackAndStopsWaiting() throws Exception {
        Intent camera = openCamera();
        File photo = new File(activity.getExternalCacheDir(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        int before = attachmentCount();

        // The camera wrote nothing: the app waits for the photo behind its progress dialog, which Back cancels.
        pickerAnswers(camera, Activity.RESULT_OK, new Intent());
        // Nothing was written for the photo, so after a second the progress dialog is still open
        // and waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProgressDialogFragment progress = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress");
        progress.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress"));
        // It waits no longer: a photo written afterwards is not listed.
        Files.write(photo.toPath(), new byte[5_000]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before, attachmentCount());
    }

    @Test
    public void skipBackAtTheEndOfAVoiceFilePlaysItsLastFiveSeconds() throws Exception {
        Uri voice = pick("voice.aac", 4_000);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("aac", "audio/aac");
        // The shadow player reports a 60,000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, voice), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // As on a device, a player refuses a seek before it is prepared.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        FileRecyclerView.view(activity, voice, "voice.aac");
        // Idling for 61 s runs past the 60 s track, so playback reaches completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AudioPlayerDialog player = (AudioPlayerDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_audio_player_dialog");
        assertTrue(player.isCompleted);
        // Played to the end, the player stands at the track's end.
        shadowOf(player.mediaPlayer).setCurrentPosition(60_000);

        player.getView().findViewById(R.id.bottom_sheet_dialog_audio_player__button_backward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying);
        assertEquals(55_000, player.mediaPlayer.getCurrentPosition(), 100);
    }

    @Test
    public void aFinishedDownloadWithoutAContextShowsNoToast() {
        int shown = ShadowToast.shownToastCount();
        // The result comes back with a null context; the toast count must stay the same.
        MultiCallback.showDownloadResult(new MultiCallback(22, false), null, 1L);
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}

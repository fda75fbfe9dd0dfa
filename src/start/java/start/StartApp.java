/*
 * Robolectric run that starts the real main activity against the stub server, waits for data, and
 * writes the rendered screen to PNG files. The fixed qualifiers of 360 by 640 dp at xhdpi give a
 * 720 by 1280 pixel screen. Native graphics mode makes drawing into the bitmap produce real
 * pixels.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import testsupport.TestSupport;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stub server and the sign-in stand-in account up, then TaskManagerApplication (made
 * by Robolectric from the manifest) and MainActivity as Android starts them; once the first page
 * has loaded from the stub, the screen is saved as target/start/screen.png and, with the drawer
 * open, as target/start/drawer.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.setUp();
        // The onboarding pages were seen on an earlier start.
        RuntimeEnvironment.getApplication().getSharedPreferences("client_config", 0).edit()
            .putBoolean("key_on_boarding_shown", true).commit();
        // setup drives the activity through create, start and resume, as a real launch does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment and its list may not exist yet, so both are null-checked before the list's
        // items are read; the wait ends once the first item arrives.
        TestSupport.idleUntil(() -> activity.projectsFragment != null && activity.projectsFragment.recyclerView != null
            && !activity.projectsFragment.recyclerView.getItems().isEmpty());
        // A further second of main-looper time lets work still posted after the data arrives run
        // before the capture.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        save(activity, "screen.png");
        ((DrawerLayout) activity.findViewById(R.id.activity_main__drawer_layout)).openDrawer(GravityCompat.START);
        // Gives the drawer's opening time to finish before the second capture.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        save(activity, "drawer.png");
    }

    private static void save(MainActivity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out at exactly the display size gives the decor view the screen's
        // pixel size before drawing, whatever layout state it had.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory; making it absolute gives a full path in
        // the printed message.
        File file = new File("target/start", name).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: the screen is saved in " + file);
    }
}

/*
 * Renders the app's first screen at a fixed 360 by 720 dp size with native graphics. It launches
 * MainActivity and prints the action bar title and each list row that is laid out. It then draws
 * the decor view into an ARGB bitmap and writes it as a PNG.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (mvn test -Dtest=Start): prints the action bar title and the
 * rows its list shows, and saves the screen as target/start.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first screen's transaction commit so the list exists before it is read.
        shadowOf(getMainLooper()).idle();
        System.out.println(activity.getSupportActionBar().getTitle());
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Only attached children count, so rows beyond the screen are not printed.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            System.out.println("  " + ((TextView) recyclerView.getChildAt(i)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target directory must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

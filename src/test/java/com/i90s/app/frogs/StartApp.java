package com.i90s.app.frogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.i90s.app.frogs.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the launcher activity as the app's host does, with the backend
 * stand-in on loopback, until the main screen shows the home feed; prints the screen and its texts
 * and writes target/start-screen.png. Surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.startServer();
        try {
            MainActivity main = AppRun.start();
            AppRun.waitText(AppRun.page(main, HomeFragment.class), "Banners");
            AppRun.idle(2000);

            View screen = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getName());
            List<String> shown = new ArrayList<>();
            for (TextView text : AppRun.views(screen, TextView.class)) {
                if (text.getGlobalVisibleRect(new Rect()) && text.getText().toString().trim().length() > 0) {
                    shown.add(text.getText().toString().trim());
                }
            }
            System.out.println("Texts: " + shown);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start-screen.png");
        } finally {
            AppRun.stopServer();
        }
    }
}

package device;

import android.graphics.Bitmap;
import android.os.Looper;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.obsalia.uno.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host. It launches Main, hands the game view a screen through the
 * view's own surface callback, keeps the main looper turning until the main menu is drawn, and
 * writes that screen to target/start/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void start() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ScreenHolder screen = new ScreenHolder(800, 480);
        ArbGlobalGame.surface.surfaceCreated(screen);
        long end = System.currentTimeMillis() + 120000;
        while (!(main.isDoubleClose && ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Menu)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("The main menu was not reached");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ArbGlobalGame.mag.drawGame();
        File file = new File("target/start/menu.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main menu drawn: " + file);
    }
}

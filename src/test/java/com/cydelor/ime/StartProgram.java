package com.cydelor.ime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): under Robolectric, the application starts, the launcher opens, the
 * LatinIME service is shown for an EditText, and the text given with -Dtext is typed through the
 * keyboard's keys. Prints the editor's text; writes target/launcher.png and target/keyboard.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void start() throws IOException {
        View launcher = Robolectric.buildActivity(KeyboardSettingActivity.class).setup().get()
                .getWindow().getDecorView();
        ImeHost.idle();
        save(launcher, "launcher.png");
        // a plain EditText's input type: multi-line text
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        host.type(System.getProperty("text", "hello world"));
        System.out.println("editor text: " + host.text());
        save(host.ime.getWindow().getWindow().getDecorView(), "keyboard.png");
    }

    private static void save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("buildDir", "target"), name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }
}

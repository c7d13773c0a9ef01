package com.cydelor.ime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// throw-away render of both themes (art helper; to be deleted)
@RunWith(RobolectricTestRunner.class)
public class ArtRenderTmp {
    @Test
    public void render() throws IOException {
        for (String theme : new String[]{"theme.light", "theme.dark"}) {
            String n = theme.substring(6);
            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("select.theme.background", theme);
            BaseApplication.getInstance().getThemeManager().refresh();
            ImeHost host = new ImeHost();
            host.type("hel");
            save(host, n + "_kb.png");
            host.tap(-8);
            save(host, n + "_sym.png");
            host = new ImeHost();
            click(host.inputView.findViewById(R.id.settingsButton));
            save(host, n + "_settings.png");
            click(host.inputView.findViewById(R.id.settingsButton));
            ImeHost host2 = new ImeHost();
            click(host2.inputView.findViewById(R.id.moreButton));
            save(host2, n + "_emoji.png");
        }
    }

    private static void click(View v) {
        if (v != null) v.performClick();
        ImeHost.idle();
    }

    private static void save(ImeHost host, String name) throws IOException {
        View view = host.ime.getWindow().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("/tmp/art", name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }
}

package com.baidu.shucheng91.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.baidu.shucheng91.browser.filebrowser.FileBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpShotBrowser {
    @Test
    public void shot() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "novels").mkdirs();
        new FileOutputStream(new File(root, "novels/moon.txt")).close();
        FileOutputStream o = new FileOutputStream(new File(root, "三国演义.txt")); o.write(new byte[2048]); o.close();
        new FileOutputStream(new File(root, "atlas.pdf")).close();
        FileBrowser a = Robolectric.buildActivity(FileBrowser.class).setup().get();
        View decor = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/browser_shot.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}

/*
 * Opens pictures the way the file browser does and checks, through the centre pixel of the shown
 * bitmap, which picture the VipImage viewer displays. Every picture is a small single-colour PNG
 * written by picture(), so its colour identifies it. A folder, a zip and a RAR archive are built
 * on external storage and opened through open(), which waits until a picture shows. Forward turns
 * use vip_menu_item_3, and the tests wait for the expected colour instead of checking at once. The
 * class runs in NATIVE graphics mode so getPixel returns the colour that was drawn.
 */
package com.baidu.shucheng91.bookread.vipimage;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.shucheng.Fixtures.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipImageTest {

    @Test
    public void anImageOfAFolderOpensFromTheFileBrowserAndTurnsToTheNextOne() throws Exception {
        File album = new File(Environment.getExternalStorageDirectory(), "album");
        album.mkdirs();
        // p1 is red and p2 is blue; one forward turn from p1 must show p2 and update filePath to
        // it.
        File first = png(new File(album, "p1.png"), Color.RED);
        png(new File(album, "p2.png"), Color.BLUE);

        VipImage viewer = open(first);

        assertEquals(first.getAbsolutePath(), viewer.filePath);
        assertEquals(Color.RED, shownColour(viewer));
        viewer.findViewById(R.id.vip_menu_item_3).performClick();
        waitFor(() -> shownColour(viewer) == Color.BLUE);
        assertEquals(new File(album, "p2.png").getAbsolutePath(), viewer.filePath);
    }

    @Test
    public void aZipShowsItsPicturesInNameOrderUpToTheLast() throws Exception {
        File zip = new File(Environment.getExternalStorageDirectory(), "pictures.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // Entries are written as b, readme, a. The viewer opens on the red a.png, and readme.txt
        // is passed over even though it holds PNG bytes, leaving two pictures in name order.
        for (String name : new String[]{"b.png", "readme.txt", "a.png"}) {
            out.putNextEntry(new ZipEntry(name));
            picture(name.equals("a.png") ? Color.RED : Color.BLUE, out);
            out.closeEntry();
        }
        out.close();

        VipImage viewer = open(zip);

        assertEquals(Color.RED, shownColour(viewer));
        viewer.findViewById(R.id.vip_menu_item_3).performClick();
        waitFor(() -> shownColour(viewer) == Color.BLUE);
        // A second turn at b.png shows the last-page toast and leaves filePosition at 1, the
        // second of the two pictures.
        viewer.findViewById(R.id.vip_menu_item_3).performClick();
        assertEquals("已经是最后一页", toast());
        assertEquals(1, viewer.filePosition);
    }

    @Test
    public void aRarShowsItsFirstPicture() throws Exception {
        File rar = new File(Environment.getExternalStorageDirectory(), "pictures.rar");
        ByteArrayOutputStream red = new ByteArrayOutputStream();
        picture(Color.RED, red);
        // A one-entry RAR holds the red PNG unchanged.
        storedRar(rar, "a.png", red.toByteArray());

        assertEquals(Color.RED, shownColour(open(rar)));
    }

    @Test
    public void aMissingImageClosesTheViewerWithAToast() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipImage.class);
        // The path names a file that was never written, so the viewer must finish with its
        // cannot-open toast.
        intent.putExtra("absolutePath", new File(Environment.getExternalStorageDirectory(), "gone.png").getAbsolutePath());
        intent.putExtra("from", "directory");

        VipImage viewer = Robolectric.buildActivity(VipImage.class, intent).setup().get();
        waitFor(viewer::isFinishing);

        assertTrue(viewer.isFinishing());
        assertEquals("无法打开此图片", toast());
    }

    /** Opens the file as the file browser does and waits until the viewer shows a picture. */
    private static VipImage open(File file) throws Exception {
        Activity browser = Robolectric.setupActivity(Activity.class);
        // A plain Activity is the caller. openFile starts the viewer, and the captured intent is
        // then used to build a real VipImage.
        FileBrowserHelper.create(browser).openFile(file);
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(VipImage.class.getName(), started.getComponent().getClassName());
        VipImage viewer = Robolectric.buildActivity(VipImage.class, started).setup().get();
        // Returns only once the image view holds a bitmap and ready is false.
        waitFor(() -> viewer.imageView.getImage() != null && !viewer.ready);
        return viewer;
    }

    private static int shownColour(VipImage viewer) {
        Bitmap image = viewer.imageView.getImage();
        // Returns 0 when no bitmap is shown or the bitmap is recycled, since reading pixels of a
        // recycled bitmap throws. 0 never matches RED or BLUE.
        return image == null || image.isRecycled() ? 0 : image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    private static File png(File file, int colour) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        picture(colour, out);
        out.close();
        return file;
    }

    private static void picture(int colour, OutputStream out) {
        // A 40 by 60 bitmap is filled with one colour and written as PNG, which is lossless, so
        // the centre pixel reads back as exactly that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /** A RAR 4 archive holding one file stored as it is. */
    private static void storedRar(File file, String name, byte[] data) throws Exception {
        // The file header block is little-endian and sized 30 bytes plus the name. block() adds
        // its checksum in front.
        ByteBuffer header = ByteBuffer.allocate(30 + name.length()).order(ByteOrder.LITTLE_ENDIAN);
        header.put((byte) 0x74).putShort((short) 0x8000).putShort((short) (32 + name.length()))
                .putInt(data.length).putInt(data.length).put((byte) 0).putInt((int) crc(data)).putInt(0x5A210000)
                .put((byte) 20).put((byte) 0x30).putShort((short) name.length()).putInt(0x20).put(name.getBytes("US-ASCII"));
        FileOutputStream out = new FileOutputStream(file);
        // Written in this order: marker bytes, a first block, the file header block, the data
        // unchanged, then fixed closing bytes.
        out.write(new byte[]{'R', 'a', 'r', '!', 0x1a, 7, 0});
        block(out, new byte[]{0x73, 0, 0, 13, 0, 0, 0, 0, 0, 0, 0});
        block(out, header.array());
        out.write(data);
        out.write(new byte[]{(byte) 0xc4, 0x3d, 0x7b, 0, 0x40, 7, 0});
        out.close();
    }

    private static void block(OutputStream out, byte[] body) throws Exception {
        // Each block is preceded by the low 16 bits of the CRC32 of its body, low byte first.
        int crc = (int) crc(body);
        out.write(new byte[]{(byte) crc, (byte) (crc >> 8)});
        out.write(body);
    }

    private static long crc(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }
}

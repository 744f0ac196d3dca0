/*
 * Runs the receipt photo flow for an order. Tapping the upload grid's add cell opens a source
 * dialog: the album path goes through PhotoWallActivity, which reads DeviceImages, and the camera
 * path expects the photo in the file the adapter hands out. setUp writes two small JPEG files into
 * the cache and registers DeviceImages under the authority "media", where MediaStore queries are
 * sent. After a commit, the server's order state must list the uploaded receipts. With no photos,
 * commit only prompts, or is disabled once the last photo is deleted.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.home.activity.UploadReceiptActivity;
import com.zalnerio.carowner.module.home.adapter.SelectPicAdapter;
import com.zalnerio.carowner.module.photo.ui.PhotoWallActivity;
import com.zalnerio.carowner.module.photo.ui.ViewImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Receipt photos: picked from the device's images and the camera, viewed, compressed and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UploadReceiptTest {

    /** The device's image store: two photos. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Set in setUp before the provider is registered; query reads it at call time, so it must
         * not be null then.
         */
        static File[] images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri, projection, selection and sort order are ignored: every query returns all
            // images, with each path in the data column and a JPEG type.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, "mime_type"});
            for (File f : images) {
                c.addRow(new Object[]{f.getPath(), "image/jpeg"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not used by these tests and return null or 0.
            return null;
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

    @Before
    public void setUp() {
        startServer();
        signIn("13800000001", "123456");
        DeviceImages.images = new File[]{photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE)};
        // "media" is the authority that MediaStore uris use, so the app's image queries reach
        // DeviceImages.
        Robolectric.setupContentProvider(DeviceImages.class, "media");
    }

    static File photo(String name, int color) {
        // Written to the app's cache directory, overwriting any earlier file of the same name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 30 bitmap of a single colour keeps the files small and easy to tell apart.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    private static RecyclerView grid(Activity upload) {
        return upload.findViewById(R.id.recycleView);
    }

    /** Taps the add cell and picks the source in the dialog it opens. */
    private static void add(Activity upload, int source) {
        RecyclerView grid = grid(upload);
        // The add cell is the grid's last child, after any photos already picked.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        settle(200);
        // source is the id of the dialog button, such as R.id.btn_album or R.id.btn_camera.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
    }

    @Test
    public void photosFromTheDeviceAndTheCameraAreUploadedAndTheOrderShowsTheReceipt() throws IOException {
        Activity detail = OrderDetailTest.detail("o2");
        click(detail, R.id.ll_load_receipt);
        // settle returns an activity, checked here to be the upload screen now in front.
        Activity upload = settle(500);
        assertTrue(upload instanceof UploadReceiptActivity);
        // The device's images: both are checked and confirmed.
        add(upload, R.id.btn_album);
        Activity wall = settle(800);
        assertTrue(wall instanceof PhotoWallActivity);
        GridView images = wall.findViewById(R.id.image_grid);
        // Both files from DeviceImages appear on the wall.
        assertEquals(2, images.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            images.getChildAt(i).findViewById(R.id.image).performClick();
        }
        click(wall, R.id.title_right_text);
        // Hands the wall's result to the upload screen; the grid then holds two photos plus the
        // add cell, so 2 + 1 = 3.
        returnResult(wall, upload, 300);
        assertEquals(3, grid(upload).getAdapter().getItemCount());
        // The camera: it writes the file it was handed (on the device's storage card).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        add(upload, R.id.btn_camera);
        // No camera runs; the test takes the intent the screen started.
        Intent camera = shadowOf(upload).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The adapter exposes the file it gave the camera, and the test fills it with a green
        // JPEG. Files.copy throws if that file already exists.
        File shot = ((SelectPicAdapter) grid(upload).getAdapter()).getCameraFile();
        java.nio.file.Files.copy(photo("shot.jpg", Color.GREEN).toPath(), shot.toPath());
        // RESULT_OK arrives with no data, so the screen must take the photo from the file rather
        // than from the intent.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        settle(300);
        // Three photos plus the add cell.
        assertEquals(4, grid(upload).getAdapter().getItemCount());
        // A photo opens in the viewer with the others.
        grid(upload).getChildAt(2).performClick();
        Activity viewer = settle(500);
        assertTrue(viewer instanceof ViewImageActivity);
        assertEquals(3, viewer.getIntent().getStringArrayListExtra("images").size());
        // Closing the viewer returns to the upload screen before the commit.
        viewer.finish();
        click(upload, R.id.btn_commit);
        // The upload finishes later, so waitUntil polls for up to 5000 ms for the screen to
        // finish.
        assertTrue(waitUntil(upload::isFinishing, 5000));
        assertEquals("上传运单回执成功", ShadowToast.getTextOfLatestToast());
        // The server's order now lists all three receipts.
        assertEquals(3, OrderDetailTest.order(1).getAsJsonArray("loadreceipts").size());
        settle(500);
        // Back on the order detail, which must show the uploaded state.
        assertTrue(screen(), screen().contains("已上传"));
    }

    @Test
    public void withoutPhotosNothingIsSentAndDeletingTheLastDisablesCommit() {
        // Opened directly, with the order id and type 1, instead of through the detail screen.
        Activity upload = launch(UploadReceiptActivity.class, new Intent().putExtra("id", "o2").putExtra("type", 1));
        click(upload, R.id.btn_commit);
        // Committing with an empty grid only shows a prompt.
        assertEquals("请选择回执照", ShadowToast.getTextOfLatestToast());
        add(upload, R.id.btn_album);
        Activity wall = settle(800);
        GridView images = wall.findViewById(R.id.image_grid);
        // Only the first image is chosen this time.
        images.getChildAt(0).findViewById(R.id.image).performClick();
        click(wall, R.id.title_right_text);
        returnResult(wall, upload, 300);
        // One photo is enough to enable commit.
        assertTrue(upload.findViewById(R.id.btn_commit).isEnabled());
        // Deleting the photo in cell 0 leaves only the add cell, which disables commit again.
        grid(upload).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        settle(200);
        assertFalse(upload.findViewById(R.id.btn_commit).isEnabled());
        // Nothing was committed, so the server's loadingreceiptstatus for OrderDetailTest.order(1)
        // is checked to be 2.
        assertEquals(2, OrderDetailTest.order(1).get("loadingreceiptstatus").getAsInt());
    }
}

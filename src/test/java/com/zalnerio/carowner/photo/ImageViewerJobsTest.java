/*
 * Robolectric tests of the image viewer screen, run against the test server that AppHost starts
 * before each test. The first test uploads the PNG as the signed-in user's file and opens the main
 * screen's third tab. It then taps the avatar and checks the viewer's title, its hidden page
 * counter and its loaded image. It also checks that saving from the long-press dialog writes the
 * same bytes into the public Pictures folder. The second test launches the viewer with three URLs
 * and a start position, checks that the "n/total" counter follows the pager, and checks that
 * saving an image the server lacks ends in a failure toast.
 */
package com.zalnerio.carowner.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalnerio.carowner.AppHost;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityMainBinding;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;
import com.zalnerio.carowner.module.photo.ui.ViewImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

/** Issue 14, job 4: the image viewer's pages and saving an image to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerJobsTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQ63gKAAJTAYzS8q3uAAAAAElFTkSuQmCC");

    @Before
    public void setUp() {
        // Sign-in, upload and the image URLs all go through AppHost's server, so it must be up
        // before any test step.
        AppHost.startServer();
    }

    @Test
    public void theAvatarOpensLargeAndSavesToTheGallery() throws Exception {
        String token = AppHost.signIn("13800000001", "123456");
        // The upload happens before the app starts, and the end of the test requires the saved
        // bytes to equal PNG, so the avatar the viewer shows must come from this upload.
        String url = upload(token);
        Activity main = AppHost.start();
        ((ActivityMainBinding) ReflectionHelpers.getField(main, "binding")).tabLayout.getTabAt(2).select();
        AppHost.settle(300);
        FrescoImageView avatar = AppHost.byClass(main.getWindow().getDecorView(), FrescoImageView.class);
        avatar.performClick();
        // settle is used here for the activity that is on top after the tap, which must be the
        // viewer.
        Activity viewer = AppHost.settle(300);
        assertTrue(AppHost.screen(), viewer instanceof ViewImageActivity);
        // The expected title means "personal avatar"; a single avatar opened this way also shows
        // no page counter, as the next check requires.
        assertEquals("个人头像", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.tv_num).getVisibility());
        SubsamplingScaleImageView image = AppHost.byClass(viewer.findViewById(R.id.view_pager), SubsamplingScaleImageView.class);
        // Shown large from the copy fetched from the server.
        assertTrue(AppHost.waitUntil(() -> ReflectionHelpers.getField(image, "uri") != null, 3000));
        longPress(image);
        // The long press must open a dialog offering "save image", and tapping that option starts
        // the save.
        AppHost.clickText(AppHost.dialogShowing("保存图片"), "保存图片");
        // The toast text must begin with "image saved to"; only the prefix is compared.
        assertTrue(AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"), 3000));
        // The file name comes from the upload path, e.g. ".../files/abc.png" gives "abc.png", the
        // regex drops the last dot and what follows, and the result is Pictures/abc.jpeg.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                url.substring(url.lastIndexOf('/') + 1).replaceAll("\\.[^.]*$", "") + ".jpeg");
        // The bytes are compared with the original PNG even though the file is named .jpeg, so the
        // save must copy the fetched bytes unchanged.
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
        // Choosing the option must also close the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pagesCountAndAFailedSaveSaysSo() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(AppHost.server.baseUrl() + "files/guide1.png",
                AppHost.server.baseUrl() + "files/guide2.png", AppHost.server.baseUrl() + "files/none.png")));
        // The position is zero-based: 1 opens the second of three URLs, so the counter reads
        // "2/3".
        intent.putExtra("position", 1);
        Activity viewer = AppHost.launch(ViewImageActivity.class, intent);
        TextView num = viewer.findViewById(R.id.tv_num);
        assertEquals("2/3", num.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        // The counter is checked right after setCurrentItem, before any settle, so it must update
        // synchronously.
        assertEquals("3/3", num.getText().toString());
        AppHost.settle(300);
        // The page last made is the third, whose image the server does not have.
        SubsamplingScaleImageView missing = (SubsamplingScaleImageView) pager.getChildAt(pager.getChildCount() - 1);
        longPress(missing);
        AppHost.clickText(AppHost.dialogShowing("保存图片"), "保存图片");
        // The failure toast must equal "image save failed" exactly, not just start with it.
        assertTrue(AppHost.waitUntil(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    /** The image view runs its long-press listener from its own gesture timer, once the press lasts. */
    private static void longPress(SubsamplingScaleImageView image) {
        ((View.OnLongClickListener) ReflectionHelpers.getField(image, "onLongClickListener")).onLongClick(image);
    }

    private static String upload(String token) {
        // The body carries the base64 PNG with suffix "png" and type 0; the server's answer gives
        // the stored file's path under data.path.
        String json = "{\"content\":\"" + Base64.getEncoder().encodeToString(PNG) + "\",\"suffix\":\"png\",\"type\":0}";
        return AppHost.post("v1/person/uploadFile4Db", token, json).getAsJsonObject("data").get("path").getAsString();
    }
}

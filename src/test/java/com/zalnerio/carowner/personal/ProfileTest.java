/*
 * Checks the me tab and the profile: the driver's name and phone, the settings and profile
 * entries, the certification labels, the avatar path from pick through crop and upload to its
 * large view, a failed crop, and the invite QR page URL. The crop screen's result is produced by
 * the test itself: it writes a JPEG to uCrop's output URI, sets the result, finishes the screen,
 * and returnResult hands the result to ProfileActivity.
 */
package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.personal.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;
import com.zalnerio.carowner.module.personal.activity.SettingsActivity;
import com.zalnerio.carowner.module.photo.ui.ViewImageActivity;
import com.zalnerio.carowner.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

/** The me tab and the profile: the driver's data, the entries, the avatar and the invite QR code. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void meTabShowsTheDriverAndOpensProfileAndSettings() {
        meTab("13800000001", "123456");
        assertTrue(screen(), texts(top().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("张师傅", "13800000001")));
        tap("设置");
        assertTrue(screen(), top() instanceof SettingsActivity);
        // Closing settings puts the me tab back on top so the phone can be tapped.
        top().finish();
        tap("13800000001");
        assertTrue(screen(), top() instanceof ProfileActivity);
        // certified person and vehicle, a bound co-driver
        assertEquals("[已认证, 已认证, 已绑定]", texts(top().getWindow().getDecorView()).stream()
                .filter(t -> t.startsWith("已")).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShownLarge() throws IOException {
        meTab("13800000001", "123456");
        tap("13800000001");
        ProfileActivity profile = find(ProfileActivity.class);
        tap("头像");
        pickPhoto(profile);
        Activity crop = top();
        assertTrue(screen(), crop instanceof UCropActivity);
        // the driver crops: uCrop writes the square to the output file and hands it back
        Uri out = crop.getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            // A 30×30 bitmap saved as JPEG at quality 80 is enough content for the upload.
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, f);
        }
        crop.setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        crop.finish();
        // Delivers the crop screen's result to the profile and waits 500 ms for the upload.
        returnResult(crop, profile, 500);
        assertEquals("头像上传成功", toast());
        String avatar = server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().get("headportrait").getAsString();
        // The uploaded avatar is stored as a URL under the server's base URL.
        assertTrue(avatar, avatar.startsWith(server.baseUrl()));

        // Finishing the profile returns to the me tab, whose FrescoImageView tag must come to
        // equal the new URL within 5000 ms.
        profile.finish();
        // the me tab reloads the driver and shows the new avatar
        assertTrue(screen(), waitUntil(() -> avatar.equals(
                byClass(top().getWindow().getDecorView(), FrescoImageView.class).getTag()), 5000));
        // Tapping the avatar opens ViewImageActivity with the same URL in the "image" extra.
        byClass(top().getWindow().getDecorView(), FrescoImageView.class).performClick();
        settle(300);
        assertTrue(screen(), top() instanceof ViewImageActivity);
        assertEquals(avatar, top().getIntent().getStringExtra("image"));
    }

    @Test
    public void aFailedCropIsToldAndNothingIsUploaded() {
        meTab("13800000001", "123456");
        tap("13800000001");
        ProfileActivity profile = find(ProfileActivity.class);
        tap("头像");
        pickPhoto(profile);
        Activity crop = top();
        // An error result carries the exception in EXTRA_ERROR; its message becomes the toast, and
        // headportrait stays the seed's empty string.
        crop.setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("图片裁剪失败")));
        crop.finish();
        returnResult(crop, profile, 500);
        assertEquals("图片裁剪失败", toast());
        assertEquals("", server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().get("headportrait").getAsString());
    }

    @Test
    public void inviteQrCodeCarriesTheDriversPhone() {
        meTab("13800000001", "123456");
        tap("13800000001");
        tap("我的二维码");
        assertTrue(screen(), top() instanceof WebActivity);
        String url = shadowOf(byClass(top().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The QR page URL ends with the driver's phone as the username parameter.
        assertTrue(url, url.endsWith("username=13800000001"));
    }
}

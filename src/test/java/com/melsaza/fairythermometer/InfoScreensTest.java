/*
 * Checks the four information screens. About shows the version name and closes on back. Privacy
 * shows its text. The product description decodes its asset image. Help loads a bundled HTML page.
 * Native graphics mode lets the image view decode and draw real pixels.
 */
package com.melsaza.fairythermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoScreensTest extends AppTestBase {

    @Test
    public void aboutShowsVersionName() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        String versionName = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        // This pins the app's version name to 1.0.0, as well as checking the label.
        assertEquals("v1.0.0", "v" + versionName);
        assertEquals("v" + versionName, text(about, R.id.tv_app_version));
        click(about, R.id.img_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyShowsItsText() {
        PrivacyActivity privacy = start(PrivacyActivity.class);
        assertTrue(text(privacy, R.id.tv_content).contains("数据"));
    }

    @Test
    public void productDescriptionShowsTheAssetImage() throws Exception {
        NewDescriptionActivity screen = start(NewDescriptionActivity.class);
        SubsamplingScaleImageView image = screen.findViewById(R.id.imageView);
        View root = screen.getWindow().getDecorView();
        // The decor view is drawn repeatedly, with sleeps and idles in between, so the image view
        // gets draws and time to finish loading. This runs for up to 200 tries of 20 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && !image.isImageLoaded(); i++) {
            root.draw(canvas);
            Thread.sleep(20);
            idle();
        }
        assertTrue(image.isImageLoaded());
        // This is the width in pixels of the source image in the assets.
        assertEquals(360, image.getSWidth());
    }

    @Test
    public void descriptionLoadsTheHelpPage() throws Exception {
        DescriptionActivity screen = start(DescriptionActivity.class);
        WebView webView = screen.findViewById(R.id.webview);
        // The URL, including its four slashes, must match exactly what the screen loaded. The page
        // is then read to show that the asset exists.
        assertEquals("file:////android_asset/readme/index.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = app().getAssets().open("readme/index.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<html>"));
        }
    }
}

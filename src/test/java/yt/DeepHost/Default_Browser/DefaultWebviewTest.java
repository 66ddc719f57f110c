/*
 * Checks DefaultWebview under Robolectric: each test starts it through the package manager's
 * resolution of an intent, then drives its WebView shadow and reads the private webview and
 * url_bar fields by reflection. Page callbacks are invoked directly on the registered
 * WebViewClient, since no page really loads. The tests cover the delayed first load, the bar's
 * text and colour, the default page, downloads and going back.
 */
package yt.DeepHost.Default_Browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DefaultWebviewTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** Starts the activity that the manifest names for the intent, as Android does. */
  private DefaultWebview start(Intent intent) {
    ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
    // Asserts that the manifest sends the intent to DefaultWebview; if nothing resolves, the test
    // fails here with a NullPointerException instead.
    assertEquals(DefaultWebview.class.getName(), resolved.activityInfo.name);
    return Robolectric.buildActivity(DefaultWebview.class, intent).setup().get();
  }

  private DefaultWebview open(String url) {
    return start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  private static WebView web(DefaultWebview browser) {
    return ReflectionHelpers.getField(browser, "webview");
  }

  private static TextView bar(DefaultWebview browser) {
    return ReflectionHelpers.getField(browser, "url_bar");
  }

  @Test
  public void aLinkLoadsAfterOneSecondAndTheBarShowsEachPage() {
    DefaultWebview browser = open("https://example.org/a");
    // Nothing has loaded at setup: the first load waits for one second of main-looper time.
    assertNull(shadowOf(web(browser)).getLastLoadedUrl());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("https://example.org/a", shadowOf(web(browser)).getLastLoadedUrl());

    // Started and finished get different URLs to show that each callback sets the bar from its own
    // url argument.
    shadowOf(web(browser)).getWebViewClient().onPageStarted(web(browser), "https://example.org/b", null);
    assertEquals("https://example.org/b", bar(browser).getText().toString());
    shadowOf(web(browser)).getWebViewClient().onPageFinished(web(browser), "https://example.org/c");
    assertEquals("https://example.org/c", bar(browser).getText().toString());
    // With no colour saved, the bar keeps 0xff3f51b5.
    assertEquals(0xff3f51b5, ((ColorDrawable) bar(browser).getBackground()).getColor());
  }

  @Test
  public void withoutAUrlTheDefaultPageLoadsAndTheSavedColourShows() {
    // The colour is saved as the decimal string of its int, so Color.RED is stored as "-65536";
    // commit writes it before the activity reads it.
    app.getSharedPreferences(DefaultWebview.main_tag, Context.MODE_PRIVATE)
        .edit().putString(DefaultWebview.sub_tag_2, String.valueOf(Color.RED)).commit();
    DefaultWebview browser = start(new Intent(app, DefaultWebview.class));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("http://google.com/", shadowOf(web(browser)).getLastLoadedUrl());
    assertEquals(Color.RED, ((ColorDrawable) bar(browser).getBackground()).getColor());
  }

  @Test
  public void aDownloadIsEnqueuedUnderItsGuessedName() {
    DefaultWebview browser = open("https://example.org/");
    shadowOf(web(browser)).getDownloadListener()
        .onDownloadStart("https://example.org/files/report.pdf", "agent", "", "application/pdf", 10);
    ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
    assertEquals(1, downloads.getRequestCount());
    DownloadManager.Request request = downloads.getRequest(0);
    assertEquals("report.pdf", shadowOf(request).getTitle());
    // Only the end of the path is checked, since the start depends on Robolectric's storage root.
    assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/report.pdf"));
    assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backGoesBackInTheHistoryOrCloses() {
    DefaultWebview browser = open("https://example.org/");
    // Two history entries allow one step back: the first press goes back to the first entry, and
    // the second press, with nowhere left to go, closes the browser.
    shadowOf(web(browser)).pushEntryToHistory("https://example.org/");
    shadowOf(web(browser)).pushEntryToHistory("https://example.org/next");
    browser.onBackPressed();
    assertEquals(1, shadowOf(web(browser)).getGoBackInvocations());
    assertFalse(browser.isFinishing());
    browser.onBackPressed();
    assertTrue(browser.isFinishing());

    DefaultWebview other = open("https://example.org/");
    ((View) ReflectionHelpers.getField(other, "back_icon")).performClick();
    assertTrue(other.isFinishing());
  }
}

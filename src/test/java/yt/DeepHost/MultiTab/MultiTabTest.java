/*
 * Drives MultiTab on a Robolectric screen whose dispatchEvent records event names. The tab count
 * lives in shared preferences under main_tag and sub_tag_1 as a decimal string, and the tests read
 * and write it there directly. tick sleeps through the 100 ms timer and runs the main looper so
 * that Show_Tab events arrive. JUnit makes a new instance for each test, so each test gets a fresh
 * screen and MultiTab.
 */
package yt.DeepHost.MultiTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MultiTabTest {
  /** A screen whose blocks note the events they receive. */
  public static class Screen extends Form {
    /**
     * Names only, in order of arrival; the arguments are dropped.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
      events.add(eventName);
      return true;
    }
  }

  private final SharedPreferences tabs =
      RuntimeEnvironment.getApplication().getSharedPreferences(MultiTab.main_tag, Context.MODE_PRIVATE);
  private final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
  private final MultiTab multiTab = new MultiTab(screen);

  private void tick() throws InterruptedException {
    Thread.sleep(250);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void tabCountIsSavedAndFollowedEvery100ms() throws Exception {
    // With nothing saved, the first tick leaves the count at "1".
    tick();
    assertEquals("1", tabs.getString(MultiTab.sub_tag_1, null));
    assertEquals(1, multiTab.Tabs());
    screen.events.clear();
    // Writing the preference from outside stands for another screen changing the count; the next
    // tick picks it up.
    tabs.edit().putString(MultiTab.sub_tag_1, "3").commit();
    tick();
    assertEquals(3, multiTab.Tabs());
    assertTrue(screen.events.contains("Show_Tab"));
  }

  @Test
  public void newTabOpensTheNamedScreenAndSavesTheCount() throws Exception {
    tick();
    multiTab.New_Tab("Screen1");
    assertEquals(2, multiTab.Tabs());
    assertEquals("2", tabs.getString(MultiTab.sub_tag_1, null));
    assertEquals("yt.DeepHost.example.Screen1", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

    multiTab.New_Tab("NoSuchScreen");
    assertEquals(2, multiTab.Tabs());
    assertEquals("2", tabs.getString(MultiTab.sub_tag_1, null));
    assertNull(shadowOf(screen).getNextStartedActivity());
  }

  @Test
  public void theTimerStopsWithItsScreen() throws Exception {
    ActivityController<Screen> closing = Robolectric.buildActivity(Screen.class).setup();
    new MultiTab(closing.get());
    tick();
    // The tick after destroy lets any event already queued arrive before the list is cleared, so
    // only the later tick is judged.
    closing.pause().stop().destroy();
    tick();
    closing.get().events.clear();
    tick();
    assertEquals(Arrays.asList(), closing.get().events);
  }

  @Test
  public void backTabFinishesTheScreenOrFiresSingleTabOnTheLast() throws Exception {
    tabs.edit().putString(MultiTab.sub_tag_1, "2").commit();
    tick();
    screen.events.clear();
    // Back_Tab fires Show_Tab with the lowered count and also finishes this screen, which
    // Example's settle then pops.
    multiTab.Back_Tab();
    assertEquals(Arrays.asList("Show_Tab"), screen.events);
    assertEquals("1", tabs.getString(MultiTab.sub_tag_1, null));
    assertTrue(screen.isFinishing());

    Screen last = Robolectric.buildActivity(Screen.class).setup().get();
    // The count is now "1", so this screen is the last tab: Back_Tab fires Single_Tab and keeps it
    // open.
    MultiTab lastTab = new MultiTab(last);
    tick();
    last.events.clear();
    lastTab.Back_Tab();
    assertEquals(Arrays.asList("Single_Tab"), last.events);
    assertFalse(last.isFinishing());
  }

  @Test
  public void showAdFiresShowAdsOnlyInItsWindows() {
    List<Integer> expected = new ArrayList<>();
    // Show_Ad fires in windows of nine calls that start at 21, 101, 201 and so on up to 501: calls
    // 21 to 29 fire, and calls 30 to 100 do not.
    for (int first : new int[] {21, 101, 201, 301, 401, 501}) {
      for (int call = first; call < first + 9; call++) {
        expected.add(call);
      }
    }
    List<Integer> fired = new ArrayList<>();
    // 520 calls run past the last window, 501 to 509, to show that nothing fires after it.
    for (int call = 1; call <= 520; call++) {
      int before = screen.events.size();
      multiTab.Show_Ad();
      if (screen.events.size() > before) {
        fired.add(call);
      }
    }
    assertEquals(expected, fired);
  }

  @Test
  public void filenameIsThePartAfterTheLastSlash() {
    assertEquals("report.pdf", multiTab.filename("https://example.org/files/report.pdf"));
  }

  @Test
  public void copyPutsTheTextOnTheClipboard() {
    // Reading the clip back checks the text that Copy placed there.
    multiTab.Copy("hello");
    ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
    assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}

/*
 * Reads commands from standard input and drives Robolectric activities so that standard output
 * shows what the MultiTab and Internet_Checker extensions and the DefaultWebview browser do. run
 * keeps a stack of Screen1 controllers with the current screen on top, and after every command
 * settle runs the main looper and pushes a screen for each started intent or pops one that
 * finished. Any word that is not a known command goes to call, which invokes a matching
 * @SimpleFunction on the current screen's components by reflection. open starts the browser, and
 * link, download and back then act on it. web and bar read its private fields by name.
 */
package yt.DeepHost.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.runtime.Component;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import yt.DeepHost.Default_Browser.DefaultWebview;

/**
 * Plays App Inventor's and the device's part: the user's taps as typed commands, one a line on standard
 * input; the activity stack; the network; the web engine's page and download callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Screens in start order, newest on top; the first Screen1 stays at the bottom because settle
   * pops only while more than one remains.
   */
  private final Deque<ActivityController<? extends Screen1>> screens = new ArrayDeque<>();
  /**
   * The browser started by the last open, or null before any open and after back has closed it.
   */
  private Activity browser;

  @Test
  public void run() throws Exception {
    ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
    // Kept so that online can restore the network Robolectric reports at start, after offline has
    // replaced it with null, which the checker reads as no connection.
    NetworkInfo online = network.getActiveNetworkInfo();
    screens.push(Robolectric.buildActivity(Screen1.class).setup());
    System.out.println("screen: " + screens.peek().get().name);
    // Lets the first screen's timer tick before any command is read.
    settle();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      // The limit of 2 keeps everything after the first word as one argument, so "New_Tab Screen1"
      // calls New_Tab with "Screen1"; a blank line splits to the single word "" and is skipped.
      String[] words = line.trim().split("\\s+", 2);
      String argument = words.length > 1 ? words[1] : null;
      System.out.println("> " + line.trim());
      switch (words[0]) {
        case "":
          continue;
        case "offline":
        case "online":
          shadowOf(network).setActiveNetworkInfo(words[0].equals("online") ? online : null);
          break;
        case "clipboard":
          // Shows the first item of the current clip, such as the text a Copy block placed there.
          System.out.println("clipboard: " + app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
          break;
        case "open":
          open(argument);
          break;
        case "link":
          link(argument);
          break;
        case "download":
          download(argument.split("\\s+"));
          break;
        case "back":
          back();
          break;
        default:
          // Any other word is taken as a block name, e.g. "Tabs", or "New_Tab Screen1" with an
          // argument.
          call(words[0], argument);
      }
      // Every non-blank command, even one that failed, is followed by a settle, so the screen
      // changes it caused print before the next line is read.
      settle();
    }
  }

  /** Runs a block's call of a function on the current screen's components. */
  private void call(String function, String argument) throws Exception {
    // Components are searched in array order, and the search stops at the first match, so
    // MultiTab's function wins over a same-named one on Internet_Checker.
    for (Component component : screens.peek().get().components) {
      for (Method method : component.getClass().getMethods()) {
        // Matches by name, annotation and argument count only; the argument is passed as the
        // String that was read, never converted.
        if (method.getName().equals(function) && method.isAnnotationPresent(SimpleFunction.class)
            && method.getParameterCount() == (argument == null ? 0 : 1)) {
          try {
            Object result = argument == null ? method.invoke(component) : method.invoke(component, argument);
            System.out.println(method.getReturnType() == void.class ? "done" : function + " = " + result);
          } catch (InvocationTargetException e) {
            // An exception thrown inside the function is printed with its cause, and the loop goes
            // on reading commands.
            System.out.println("Runtime Error: " + e.getCause());
          }
          return;
        }
      }
    }
    System.out.println("no block " + function + (argument == null ? "" : " with an argument") + " on this screen");
  }

  /** Lets MultiTab's 100 ms timer tick, then follows the screens that were started, or finished and so destroyed. */
  private void settle() throws Exception {
    // The real sleep spans two 100 ms periods; idle then runs the tasks they queued on the main
    // looper.
    Thread.sleep(250);
    shadowOf(Looper.getMainLooper()).idle();
    // Only one started intent is taken per call; the recursion at the end takes any others, one
    // per call, and it stops when nothing is started or finishing.
    Intent started = shadowOf(app).getNextStartedActivity();
    if (started != null) {
      // The intent's class is built with that intent, so New_Tab "Screen1" pushes a new Screen1
      // with the next number; a class that does not extend Screen1 makes asSubclass throw
      // ClassCastException.
      screens.push(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Screen1.class), started).setup());
    } else if (screens.size() > 1 && screens.peek().get().isFinishing()) {
      // The screen is destroyed, not only popped, which stops its timer, as MultiTabTest's
      // theTimerStopsWithItsScreen checks.
      screens.pop().pause().stop().destroy();
    } else {
      return;
    }
    System.out.println("screen: " + screens.peek().get().name);
    // Recursion follows a screen that in turn starts or finishes another.
    settle();
  }

  /** Android's part in following a link: the activity that the manifest names for it. */
  private void open(String url) throws Exception {
    // With no argument, an explicit intent to DefaultWebview, which loads its default page; with
    // one, a VIEW intent that the manifest's filters must match.
    Intent intent = url == null ? new Intent(app, DefaultWebview.class) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
    if (resolved == null) {
      System.out.println("no activity opens " + url);
      return;
    }
    browser = Robolectric.buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
    // The cast throws unless the background is a ColorDrawable; the mask drops alpha, so
    // 0xff3f51b5 prints as #3f51b5.
    int colour = ((ColorDrawable) bar().getBackground()).getColor();
    System.out.println(resolved.activityInfo.name + " started, bar: " + bar().getText() + String.format(" in #%06x", colour & 0xffffff));
    // The browser loads its URL after a one-second delay, so the clock moves first and the last
    // loaded URL is read after.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    String loaded = shadowOf(web()).getLastLoadedUrl();
    System.out.println("loaded after 1 s: " + loaded);
    // Pushed so that a later back finds this page in the history.
    shadowOf(web()).pushEntryToHistory(loaded);
    page(loaded);
  }

  /** The user follows a link in the open page: the engine adds it to the history and loads it. */
  private void link(String url) {
    if (noBrowser()) {
      return;
    }
    shadowOf(web()).pushEntryToHistory(url);
    page(url);
  }

  /** The web engine's callbacks as a page starts and finishes. */
  private void page(String url) {
    WebView web = web();
    // No engine runs, so the browser's own WebViewClient is called directly, with started before
    // finished, and the bar is printed after each callback to show what it set.
    shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    System.out.println("page started, bar: " + bar().getText());
    shadowOf(web).getWebViewClient().onPageFinished(web, url);
    System.out.println("page finished, bar: " + bar().getText());
  }

  private void download(String[] urlAndType) {
    if (noBrowser()) {
      return;
    }
    // The empty string is the content disposition and 0 the length; a missing type goes in as
    // null.
    shadowOf(web()).getDownloadListener().onDownloadStart(urlAndType[0], web().getSettings().getUserAgentString(),
        "", urlAndType.length > 1 ? urlAndType[1] : null, 0);
    DownloadManager downloads = app.getSystemService(DownloadManager.class);
    // Requests accumulate across downloads, so the one this listener just made is the last.
    DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
    System.out.println("DownloadManager: " + shadowOf(request).getTitle() + " into " + shadowOf(request).getDestination());
    // The latest toast may come from an earlier action if this download showed none.
    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
  }

  private void back() {
    if (noBrowser()) {
      return;
    }
    // onBackPressed either steps the webview back or finishes the activity; only finishing clears
    // the field.
    browser.onBackPressed();
    if (browser.isFinishing()) {
      System.out.println("browser closed");
      browser = null;
    } else {
      // After a step back, the now current page is replayed through the callbacks so that the bar
      // shows it.
      page(web().getUrl());
    }
  }

  /**
   * Prints the note itself, so callers only return on true.
   */
  private boolean noBrowser() {
    if (browser == null) {
      System.out.println("no browser is open");
    }
    return browser == null;
  }

  private WebView web() {
    // A renamed field in DefaultWebview makes this lookup fail at run time.
    return ReflectionHelpers.getField(browser, "webview");
  }

  private TextView bar() {
    return ReflectionHelpers.getField(browser, "url_bar");
  }
}

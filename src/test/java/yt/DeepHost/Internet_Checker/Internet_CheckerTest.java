/*
 * Checks that Internet_Checker reads the active network afresh on each call: connected with
 * Robolectric's default network, and not connected once the network is set to null.
 */
package yt.DeepHost.Internet_Checker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.google.appinventor.components.runtime.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Internet_CheckerTest {
  @Test
  public void followsTheActiveNetwork() {
    Form screen = Robolectric.buildActivity(Form.class).setup().get();
    Internet_Checker checker = new Internet_Checker(screen);
    assertTrue(checker.isNetworkConnected());
    // The same checker is asked again, so its second answer shows that nothing was cached.
    shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    assertFalse(checker.isNetworkConnected());
  }
}

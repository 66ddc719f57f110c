/*
 * Exposes a single block that reports whether the device currently has a connected network. The
 * constructor stores the container in a static field. isNetworkConnected reads the connectivity
 * service through that field on each call, so every instance uses the container of the most
 * recently constructed one.
 */
package yt.DeepHost.Internet_Checker;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;

@DesignerComponent(version = Internet_Checker.VERSION,
    description = "<p>SampleDev - Internet Checker Extension <br><br> <a href = \"https://channel.example/c/SampleDev\" " +
        "target = \"_blank\">Youtube Channel Link</a> </a>" +
        " <br><br></p>",
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "http://icons.example/div/image/ic.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET,"
    + "android.permission.ACCESS_WIFI_STATE,android.permission.ACCESS_NETWORK_STATE")

public class Internet_Checker extends AndroidNonvisibleComponent implements Component {

  private static final String LOG_TAG = "Paytm";
  public static final int VERSION = 1;
    
  public static ComponentContainer container;
  public Activity activity;
  public Context context;

  public Internet_Checker(ComponentContainer container) {
    super(container.$form());
    Log.d("PayTm","Paytm Created");
    Internet_Checker.container = container;
    context = container.$context();
    this.activity = container.$context();


  }
    
    	@SimpleFunction
    	public boolean isNetworkConnected() {
             // The result reflects only the active network's connection state, not whether a
             // particular server can be reached.
             ConnectivityManager cm = (ConnectivityManager)  container.$context().getSystemService(Context.CONNECTIVITY_SERVICE);
             NetworkInfo network = cm.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, for example with every
			// radio off, and that case yields false before isConnected is called.
			return network != null && network.isConnected();
 			}

  }

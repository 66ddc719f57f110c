/*
 * Tracks how many app screens are stacked as tabs, with the count persisted under sub_tag_1 in the
 * preferences file main_tag. The constructor starts a timer that reloads the count every 100 ms on
 * the main thread and fires Show_Tab each time. New_Tab and Back_Tab open or finish a screen and
 * adjust, persist and announce the count, while Tabs returns it. Copy, filename and Show_Ad are
 * independent helpers; Show_Ad fires Show_Ads within fixed windows of calls.
 */
package yt.DeepHost.MultiTab;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

import java.util.Timer;
import java.util.TimerTask;

@DesignerComponent(version = MultiTab.VERSION,
    description = "<p>SampleDev MultiTab - Extension<br><br> <a href = \"https://channel.example/c/SampleDev\" " +
        "target = \"_blank\">Youtube Channel Link</a> </a><br> "+
        	"PDF Viewer File Open Form Download Folder Only</p>",
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "https://cdn.example/image/upload/ic.png")
@SimpleObject(external = true)

public final class MultiTab extends AndroidNonvisibleComponent implements Component {

  private static final String LOG_TAG = "AppLauncher";
  public static final int VERSION = 1;
    
  public static final String main_tag = "main_tag";
  public static final String sub_tag_1 = "sub_tag_1";
  public static final String sub_tag_2 = "sub_tag_2";
  /**
   * Counts Show_Ad calls for the lifetime of this instance; it is never reset or persisted.
   */
  private int ad_count = 0;
  /**
   * In-memory copy of the stored tab count; the timer overwrites it with the stored value on every
   * tick.
   */
  private int tab_count = 0;
  public static String ac_id = "";
  public static String app_id = "";
  private String saved_tabs = "";
  private String show_tab = "";
  private ComponentContainer container;
  private final Activity activity;
  private Context context;
  private SharedPreferences sharedpreferences;

  public MultiTab(ComponentContainer container) {
    super(container.$form());
    Log.d("StarApp","StarApp Created");
    this.container = container;
    context = container.$context();
    this.activity = container.$context();

 sharedpreferences =  context.getSharedPreferences(main_tag,Context.MODE_PRIVATE);


      // sub_tag_2 is read once into show_tab, and either branch below starts the same polling
      // timer.
      if(sharedpreferences.contains(sub_tag_2)){

        show_tab = sharedpreferences.getString(sub_tag_2, "");		

      }

        if(show_tab.equals("")){

     // The Handler is bound to the constructing thread, so the timer's background ticks post their
     // work back to that thread, where preferences are read and events fired.
     final Handler handler = new Handler();

      	Timer timer = new Timer();
      	TimerTask doAsynchronousTask = new TimerTask() {       
      	@Override
      	public void run() {
      		// The timer cancels itself once the activity is destroyed, so a closed screen stops
      		// polling and firing events.
      		if (activity.isDestroyed()) { timer.cancel(); return; }
      		handler.post(new Runnable() {
      			public void run() {

      		      	
            if(sharedpreferences.contains(sub_tag_1)){ saved_tabs = sharedpreferences.getString(sub_tag_1, ""); }
                  

                    // An empty or missing count means no tab has been recorded yet, so it is
                    // seeded with 1 and committed before Show_Tab fires; otherwise the stored text
                    // is parsed, for example "3" gives tab_count 3.
                    if (saved_tabs.equals("")) {

                    SharedPreferences.Editor storeValue = sharedpreferences.edit();
                    storeValue.putString(sub_tag_1,"1");
                    storeValue.commit();
                    tab_count = 1; Show_Tab();	

                    }else {tab_count = Integer.valueOf(saved_tabs);Show_Tab();}



      			}
      		});
      	}
          };
      	// Starts at once and repeats every 100 ms, so Show_Tab fires about ten times a second for
      	// as long as the activity lives.
      	timer.schedule(doAsynchronousTask, 0, 100);
          
      	}else{
      
        final Handler handler = new Handler();

      	Timer timer = new Timer();
      	TimerTask doAsynchronousTask = new TimerTask() {       
      	@Override
      	public void run() {
      		if (activity.isDestroyed()) { timer.cancel(); return; }
      		handler.post(new Runnable() {
      			public void run() {

      		      	
            if(sharedpreferences.contains(sub_tag_1)){ saved_tabs = sharedpreferences.getString(sub_tag_1, ""); }
                  

                    if (saved_tabs.equals("")) {

                    SharedPreferences.Editor storeValue = sharedpreferences.edit();
                    storeValue.putString(sub_tag_1,"1");
                    storeValue.commit();
                    tab_count = 1; Show_Tab();	

                    }else {tab_count = Integer.valueOf(saved_tabs);Show_Tab();}



      			}
      		});
      	}
          };
      	timer.schedule(doAsynchronousTask, 0, 100);
          

      }
	
	}
  
  
  
  
   	@SimpleEvent
	public void Show_Tab() {
	EventDispatcher.dispatchEvent(this, "Show_Tab");

	}  
  
   	@SimpleEvent
	public void Show_Ads() {
	EventDispatcher.dispatchEvent(this, "Show_Ads");

	}	
  
   	@SimpleEvent
	public void Single_Tab() {
	EventDispatcher.dispatchEvent(this, "Single_Tab");

	}
  
  
  		@SimpleFunction
	public int Tabs() {
	  
	  return tab_count;


	}   
  
      @SimpleFunction
    public String filename(String url) {
    // Returns the text after the last slash, for example "docs/files/report.pdf" gives
    // "report.pdf"; with no slash, lastIndexOf gives -1, so the whole string is returned.
    return url.substring(url.lastIndexOf('/') + 1);
   }
		
      @SimpleFunction
      public void Copy(String text) {
          try {
              // Below HONEYCOMB only the older text-only clipboard is used; newer systems get a
              // ClipData labelled "Copied text". Any failure is logged rather than passed to the
              // caller.
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                  ClipboardManager clipboard = (ClipboardManager) context
                          .getSystemService(Context.CLIPBOARD_SERVICE);
                  clipboard.setText(text);
              } else {
                  android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                          .getSystemService(Context.CLIPBOARD_SERVICE);
                  ClipData clip = ClipData
                          .newPlainText("Copied text", text);
                  clipboard.setPrimaryClip(clip);
              }
          } catch (Exception e) {
              Log.e(LOG_TAG, e.getMessage(), e);
          }
      }    
      
      @SimpleFunction
      public void New_Tab(String screen){
          
          Intent intent =null;
          try {
		Context applicationContext = container.$context().getApplicationContext();
          	// The screen name is resolved as a class in the app's own package, for example Screen2
          	// in package p becomes p.Screen2; if no such class exists, the method returns before
          	// the count changes.
          	Class<?> screen_class = Class.forName(context.getPackageName()+"."+ screen);
          	intent = new Intent(applicationContext, screen_class);
          	} catch (ClassNotFoundException e) { e.printStackTrace(); return;}

          // The count is raised and committed before the new screen starts, so the stored value is
          // already updated when that screen launches.
          tab_count ++;
          Show_Tab();

          SharedPreferences.Editor storeValue = sharedpreferences.edit();
          storeValue.putString(sub_tag_1,tab_count+"");
          storeValue.commit();
          
          activity.startActivity(intent);

      }
      
     @SimpleFunction
      public void Back_Tab(){
         
         // The first screen is never finished here: with a count of 1, Back_Tab only fires
         // Single_Tab and leaves the count alone, so it cannot fall below 1.
         if(tab_count > 1){ 
             
            tab_count --;
            Show_Tab();
            
            
            SharedPreferences.Editor storeValue = sharedpreferences.edit();
            storeValue.putString(sub_tag_1,tab_count+"");
            storeValue.commit();           
              
          activity.finish();
              
         }else {
           
            Single_Tab();
            
         }   
         
      }      

     @SimpleFunction
    public void Show_Ad(){        
        
         // Show_Ads fires in nine-call windows: calls 21 to 29, 101 to 109, and so on up to 501 to
         // 509; outside those windows, including every call after 509, nothing fires.
         ad_count ++;
         
		  if(ad_count > 20 && ad_count < 30){Show_Ads();}
		  
		  if(ad_count > 100 && ad_count < 110){Show_Ads();}
		  
		  if(ad_count > 200 && ad_count < 210){Show_Ads();}
		  
		  if(ad_count > 300 && ad_count < 310){Show_Ads();}
		  
		  if(ad_count > 400 && ad_count < 410){Show_Ads();}
		  
		  if(ad_count > 500 && ad_count < 510){Show_Ads();}
         
         
    }  
      
      
}

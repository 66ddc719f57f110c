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
  private int num = 0;
  private int numb = 0;
  public static String ac_id = "";
  public static String app_id = "";
  private String show = "";
  private String show_tab = "";
  private ComponentContainer container;
  private final Activity activity;
  private Context context;
  private SharedPreferences sharedpreferences1;

  public MultiTab(ComponentContainer container) {
    super(container.$form());
    Log.d("StarApp","StarApp Created");
    this.container = container;
    context = (Context) container.$context();
    this.activity = container.$context();

 sharedpreferences1 =  context.getSharedPreferences(main_tag,Context.MODE_PRIVATE);


      if(sharedpreferences1.contains(sub_tag_2)){

        show_tab = sharedpreferences1.getString(sub_tag_2, "");		

      }

        if(show_tab.equals("")){

     final Handler handler = new Handler();

      	Timer timer = new Timer();
      	TimerTask doAsynchronousTask = new TimerTask() {       
      	@Override
      	public void run() {
      		if (activity.isDestroyed()) { timer.cancel(); return; }
      		handler.post(new Runnable() {
      			public void run() {

      		      	
            if(sharedpreferences1.contains(sub_tag_1)){ show = sharedpreferences1.getString(sub_tag_1, ""); }
                  

                    if (show.equals("")) {

                    SharedPreferences.Editor storeValue = sharedpreferences1.edit();
                    storeValue.putString(sub_tag_1,"1");
                    storeValue.commit();
                    numb = 1; Show_Tab();	

                    }else {numb = Integer.valueOf(show);Show_Tab();}



      			}
      		});
      	}
          };
      	timer.schedule(doAsynchronousTask, 0, 100);
          
      	}else{
      
        final Handler handler1 = new Handler();

      	Timer timer = new Timer();
      	TimerTask doAsynchronousTask = new TimerTask() {       
      	@Override
      	public void run() {
      		if (activity.isDestroyed()) { timer.cancel(); return; }
      		handler1.post(new Runnable() {
      			public void run() {

      		      	
            if(sharedpreferences1.contains(sub_tag_1)){ show = sharedpreferences1.getString(sub_tag_1, ""); }
                  

                    if (show.equals("")) {

                    SharedPreferences.Editor storeValue = sharedpreferences1.edit();
                    storeValue.putString(sub_tag_1,"1");
                    storeValue.commit();
                    numb = 1; Show_Tab();	

                    }else {numb = Integer.valueOf(show);Show_Tab();}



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
	  
	  return numb;


	}   
  
      @SimpleFunction
    public String filename(String url) {
    return url.substring(url.lastIndexOf('/') + 1);
   }
		
      @SimpleFunction
      public void Copy(String text) {
          try {
              int sdk = Build.VERSION.SDK_INT;
              if (sdk < Build.VERSION_CODES.HONEYCOMB) {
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
          
          Intent i =null;
          try {
		Context applicationContext = container.$context().getApplicationContext();
          	Class<?> c = Class.forName(context.getPackageName()+"."+ screen);
          	i = new Intent(applicationContext, c);
          	} catch (ClassNotFoundException e) { e.printStackTrace(); return;}

          numb ++;
          Show_Tab();

          SharedPreferences.Editor storeValue = sharedpreferences1.edit();
          storeValue.putString(sub_tag_1,numb+"");
          storeValue.commit();
          
          activity.startActivity(i);

      }
      
     @SimpleFunction
      public void Back_Tab(){
         
         if(numb > 1){ 
             
            numb --;
            Show_Tab();
            
            
            SharedPreferences.Editor storeValue = sharedpreferences1.edit();
            storeValue.putString(sub_tag_1,numb+"");
            storeValue.commit();           
              
          activity.finish();
              
         }else {
           
            Single_Tab();
            
         }   
         
      }      

     @SimpleFunction
    public void Show_Ad(){        
        
         num ++;
         
		  if(num > 20 && num < 30){Show_Ads();}
		  
		  if(num > 100 && num < 110){Show_Ads();}
		  
		  if(num > 200 && num < 210){Show_Ads();}
		  
		  if(num > 300 && num < 310){Show_Ads();}
		  
		  if(num > 400 && num < 410){Show_Ads();}
		  
		  if(num > 500 && num < 510){Show_Ads();}
         
         
    }  
      
      
}

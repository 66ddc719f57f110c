/*
 * Shows a full-screen in-app browser: a coloured top bar with a back icon and a read-only address
 * field sits above a WebView. onCreate builds the views, reads the bar colour from the shared
 * preferences file main_tag, configures the WebView and hands the first load to Default_Browser,
 * which waits one second before loading the activity's intent URI or a fallback page. Browser_home
 * copies each page's URL into the address field. The download listener passes file links to the
 * system DownloadManager, and onBackPressed walks back through the WebView history before closing
 * the activity.
 */
package yt.DeepHost.Default_Browser;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class DefaultWebview extends Activity {

	/**
	 * Name of the preferences file opened in onCreate; sub_tag_2 is the key under which the bar
	 * colour is looked up in that file.
	 */
	public static final String main_tag = "main_tag";
	public static final String sub_tag_2 = "sub_tag_2";
	private SharedPreferences sharedpreferences;
	private WebView webview;
	private String Current_URL;
	private TextView back_icon;
	String color;
	/**
	 * Fallback bar colour, used when main_tag holds no sub_tag_2 entry.
	 */
	String defaultcolor = "#3f51b5";
	/**
	 * Set by Default_Browser from the intent data and read later by the delayed loader.
	 */
	private String link;
	EditText url_bar;
	Typeface typeface;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	    sharedpreferences =  getSharedPreferences(main_tag,Context.MODE_PRIVATE);
	
	    setCustomActionBarView();
         
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout main_layout = new LinearLayout(getApplicationContext());
		main_layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(main_layout);
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setGravity(4);
		
		LinearLayout top_bar = new LinearLayout(getApplicationContext());
		top_bar.setOrientation(LinearLayout.HORIZONTAL);
		top_bar.setGravity(4);
		
		
		// Icon font from the app assets; the back control shows its name as text in this font, so
		// the asset must be present or createFromAsset throws.
		typeface = Typeface.createFromAsset(getAssets(), "MaterialIcons-Regular.ttf");
		
		back_icon = new TextView(this);
	    back_icon.setText("arrow_back");
	    back_icon.setTextSize(35);
	    back_icon.setTextColor(Color.parseColor("#ffffff"));
	    back_icon.setTypeface(typeface);
	    back_icon.setPadding(20, 20, 10, 20);
	    back_icon.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            // Closes the activity outright, unlike the hardware back key, which first steps
	            // back through the page history.
	            finish();

	        }
	    });
	
		url_bar = new EditText(this);
		// TYPE_NULL keeps the keyboard away while a page loads; Browser_home switches the field to
		// plain text once loading finishes and back to TYPE_NULL on the next page start.
		url_bar.setInputType(InputType.TYPE_NULL);
		url_bar.setText("Loading..");
		url_bar.setHorizontallyScrolling(true);
		url_bar.setTextSize(16);
		url_bar.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));		
		
        if(sharedpreferences.contains(sub_tag_2)){

        	color = sharedpreferences.getString(sub_tag_2, "");		
            // The stored string is parsed as a decimal int and used directly as a packed colour; a
            // non-numeric value makes Integer.valueOf throw NumberFormatException, and onCreate
            // fails.
            int code = Integer.valueOf(color);	
			url_bar.setBackgroundColor(code);	
			top_bar.setBackgroundColor(code);
        }else{
      	url_bar.setBackgroundColor(Color.parseColor(defaultcolor));
      	top_bar.setBackgroundColor(Color.parseColor(defaultcolor));} 
		
		url_bar.setTextColor(Color.WHITE);		
		url_bar.setPadding(20, 30, 15, 30);
		url_bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		     @Override public void onFocusChange(View v, boolean hasFocus) {
		        
		         url_bar.setSelectAllOnFocus(true);}
		 });
		
		top_bar.addView(back_icon);
		top_bar.addView(url_bar);
		
		
		
		webview = new WebView(this);
		// Called before the settings below are applied, but the actual load is posted one second
		// later, so JavaScript, DOM storage and the other options are already in place when the
		// first page loads.
		Default_Browser();
		webview.setLayoutParams(params);
		WebSettings webSettings = webview.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webview.requestFocus();
		registerForContextMenu(webview);

		
		
		
// Any link the WebView hands off as a download goes to the system download manager instead of
// being rendered, carrying the session cookies and user agent so servers that need a login still
// serve the file.
webview.setDownloadListener(new DownloadListener() {
	
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        //Code to download
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        //------------------------COOKIE!!------------------------
        String cookies = CookieManager.getInstance().getCookie(url);
        request.addRequestHeader("cookie", cookies);
        //------------------------COOKIE!!------------------------
        request.addRequestHeader("User-Agent", userAgent);

        request.setDescription("Downloading file...");
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type,
        // and the same name is used for both the title and the file saved in the public Downloads
        // folder.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
        
        
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        dm.enqueue(request);

        Toast.makeText(getApplicationContext(), "Downloading File", //To notify the Client that the file is being downloaded
                Toast.LENGTH_LONG).show();
    }
});		
		
		
		// Without this client, navigation would not stay inside this WebView, and the address
		// field would not follow the current page.
		webview.setWebViewClient(new Browser_home());
		main_layout.addView(top_bar);
		main_layout.addView(webview);
}


private void setCustomActionBarView() {

    ActionBar.LayoutParams actionbar_Param = new ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

    LinearLayout customActionBarLayout = new LinearLayout(
	getApplicationContext());
    
}
	// Loads the URL the activity was started with after a short delay, or a default page if there is none
	public void Default_Browser(){
		
		Intent intent = getIntent();
		Uri data = intent.getData();
		// String concatenation turns a missing URI into the text "null", which the delayed check
		// below compares against; for example, a launch with no data loads the fallback page.
		link = data+"";
		
		  final Handler handler = new Handler();
		  // The handler is bound to the thread running onCreate, so the load happens on the UI
		  // thread one second after the activity is created.
		  handler.postDelayed(new Runnable() {
		  @Override
		  	public void run() {
			  
			  if(!link.equals("null")){
				  webview.loadUrl(link);
			  }else{
				  webview.loadUrl("http://google.com/");
			  }

			  }
			}, 1000);

	}  

	  /**
	   * Keeps the address field in step with navigation: read-only and showing the new URL while a
	   * page loads, editable text once it has finished.
	   */
	  class Browser_home extends WebViewClient {

		@Override
		  public void onPageStarted(WebView view, String url, Bitmap favicon) {
		  url_bar.setText(url);
		  url_bar.setInputType(InputType.TYPE_NULL);

		  
		  
		  super.onPageStarted(view, url, favicon);
		  }

		  
		  
		  @Override
	public void onPageFinished(WebView view, String url) {
		  url_bar.setText(url);
		  url_bar.setInputType(InputType.TYPE_CLASS_TEXT);

		  
		  
		  
		  super.onPageFinished(view, url);
	}

		}

		
		
		@Override
		public void onBackPressed() {

			// Back first pops the WebView history, and the activity closes only when there is
			// nothing left to go back to; for example, after following two links from the first
			// page, two presses return to it and a third closes the screen.
			if (webview.canGoBack()) {
				webview.goBack();

			}else if (!webview.canGoBack()) {
				super.onBackPressed();
			} 

		}
		

}

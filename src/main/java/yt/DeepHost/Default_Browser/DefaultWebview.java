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

	public static final String main_tag = "main_tag";
	public static final String sub_tag_2 = "sub_tag_2";
	private SharedPreferences sharedpreferences1;
	private WebView webview1;
	private String Current_URL;
	private TextView back_icon;
	String color;
	String defaultcolor = "#3f51b5";
	private String link;
	EditText textView1;
	Typeface typeface;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	    sharedpreferences1 =  getSharedPreferences(main_tag,Context.MODE_PRIVATE);
	
	    setCustomActionBarView();
         
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout main_layout = new LinearLayout(getApplicationContext());
		main_layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(main_layout);
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setGravity(4);
		
		LinearLayout sub_layout1 = new LinearLayout(getApplicationContext());
		sub_layout1.setOrientation(LinearLayout.HORIZONTAL);
		sub_layout1.setGravity(4);
		
		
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
	            finish();

	        }
	    });
	
		textView1 = new EditText(this);
		textView1.setInputType(InputType.TYPE_NULL);
		textView1.setText("Loading..");
		textView1.setHorizontallyScrolling(true);
		textView1.setTextSize(16);
		textView1.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));		
		
        if(sharedpreferences1.contains(sub_tag_2)){

        	color = sharedpreferences1.getString(sub_tag_2, "");		
            int code = Integer.valueOf(color);	
			textView1.setBackgroundColor(code);	
			sub_layout1.setBackgroundColor(code);
        }else{
      	textView1.setBackgroundColor(Color.parseColor(defaultcolor));
      	sub_layout1.setBackgroundColor(Color.parseColor(defaultcolor));} 
		
		textView1.setTextColor(Color.WHITE);		
		textView1.setPadding(20, 30, 15, 30);
		textView1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		     @Override public void onFocusChange(View v, boolean hasFocus) {
		        
		         textView1.setSelectAllOnFocus(true);}
		 });
		
		sub_layout1.addView(back_icon);
		sub_layout1.addView(textView1);
		
		
		
		webview1 = new WebView(this);
		Default_Browser();
		webview1.setLayoutParams(params);
		WebSettings webSettings = webview1.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setSupportZoom(true);
		webview1.getSettings().setBuiltInZoomControls(true);
		webview1.getSettings().setDisplayZoomControls(false);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webview1.requestFocus();
		registerForContextMenu(webview1);

		
		
		
webview1.setDownloadListener(new DownloadListener() {
	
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
		
		
		webview1.setWebViewClient(new Browser_home());
		main_layout.addView(sub_layout1);
		main_layout.addView(webview1);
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
		link = data+"";
		
		  final Handler handler00 = new Handler();
		  handler00.postDelayed(new Runnable() {
		  @Override
		  	public void run() {
			  
			  if(!link.equals("null")){
				  webview1.loadUrl(link);
			  }else{
				  webview1.loadUrl("http://google.com/");
			  }

			  }
			}, 1000);

	}  

	  class Browser_home extends WebViewClient {

		@Override
		  public void onPageStarted(WebView view, String url, Bitmap favicon) {
		  textView1.setText(url);
		  textView1.setInputType(InputType.TYPE_NULL);

		  
		  
		  super.onPageStarted(view, url, favicon);
		  }

		  
		  
		  @Override
	public void onPageFinished(WebView view, String url) {
		  textView1.setText(url);
		  textView1.setInputType(InputType.TYPE_CLASS_TEXT);

		  
		  
		  
		  super.onPageFinished(view, url);
	}

		}

		
		
		@Override
		public void onBackPressed() {

			if (webview1.canGoBack()) {
				webview1.goBack();

			}else if (!webview1.canGoBack()) {
				super.onBackPressed();
			} 

		}
		

}

/*
 * Lets the user choose a display language and a home screen, saves both to the private "MyPrefs"
 * preferences under the keys "Language" and "HomeScreen", and then opens the chosen home activity.
 * The radio listeners only stage choices in Language_For_Set and HomeScreen_For_Set. onCreate
 * pre-checks the radios from the stored values and seeds those fields, and the save button writes
 * them. The back key opens whichever home screen is already stored. Category rows start new
 * screens with SubLink and TitleName extras. SearchAutoCompleteTextViewList fetches search
 * keywords into parallel id and name lists that back the search field's dropdown.
 */
package com.obrizo.bangla.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.image.loader.TempData;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity{
	
	Context context;
	ProgressDialog pDialog;
	String response,rawResponse;
	AutoCompleteTextView SearchAutoCompleteTextView;
	ArrayList<ArrayList<HashMap<String, String>>> collection = new ArrayList<ArrayList<HashMap<String, String>>>();
	String SubLink_;
	String TitleName;
	TextView AppBtn1,VideoBtn1,AudioBtn1,WallpaperBtn1,GameBtn1,BookBtn1,LatestNewsBtn1;
	private RadioGroup radioLanguageGroup;
	private RadioButton radioLanguageButton;
	private Button btnDisplay;
	RadioButton TemplateHomeRadio,StaticHomeRadio;
	/**
	 * Splash and SplashActivity open the same "MyPrefs" file, so the "Language" and "HomeScreen"
	 * values written here are the ones those screens read.
	 */
	public static final String MyPREFERENCES = "MyPrefs" ;
	SharedPreferences sharedpreferences;
	/**
	 * Language holds the value stored before this screen opened. Language_For_Set and
	 * HomeScreen_For_Set are staged choices that reach preferences only when btnDisplay is
	 * pressed.
	 */
	String Language = "";
	String Language_For_Set = "";
	String TempScreen = "";
	String HomeScreen_For_Set = "";
	/**
	 * SearchAutoComplete_ID and SearchAutoComplete_Name are parallel lists, so index i in one
	 * belongs to index i in the other; parseKeywords fills both in the same loop.
	 */
	ArrayList<String> SearchAutoComplete_ID = new ArrayList<String>();
	ArrayList<String> SearchAutoComplete_Name = new ArrayList<String>();
	String ParentType = "abc";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		
		LinearLayout linLay = (LinearLayout)findViewById(R.id.menuHorizontal);
		linLay.setVisibility(View.GONE);
		
		TemplateHomeRadio=(RadioButton)findViewById(R.id.radio1);
		StaticHomeRadio=(RadioButton)findViewById(R.id.radio2);
		
		RadioButton BanglaLangu=(RadioButton)findViewById(R.id.BanglaLangu);
		RadioButton EnglishLangu=(RadioButton)findViewById(R.id.EnglishLangu);
		
		// The click listeners only stage a value in a field; nothing is persisted until the save
		// button is pressed.
		TemplateHomeRadio.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        HomeScreen_For_Set = "TemplateHomeScreenActivity";
		    }
		});
		
		StaticHomeRadio.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        HomeScreen_For_Set = "MainActivity_Static";
		    }
		});
		
		BanglaLangu.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        // Bangla is stored as the literal string "?lang=bn" and English as "English"; the
		        // splash screens write "?lang=bn" as the default.
		        Language_For_Set = "?lang=bn";
		    }
		});
		
		EnglishLangu.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        Language_For_Set = "English";
		    }
		});
		
		
		// The save listener reads sharedpreferences only when clicked, by which time the next line
		// has assigned it.
		addListenerOnButton();
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		Language = sharedpreferences.getString("Language", "");
		// Default is null when nothing has been saved yet. The else branch below then checks
		// TemplateHomeRadio, so the template home screen is the default.
		TempScreen = sharedpreferences.getString("HomeScreen", null);
		
		// Any stored value other than "English", including the empty default, checks Bangla.
		if (Language.equals("English")) {
			EnglishLangu.setChecked(true);
		} else {
			BanglaLangu.setChecked(true);
		}
		
		if ("MainActivity_Static".equals(TempScreen)) {
			StaticHomeRadio.setChecked(true);
		} else {
			TemplateHomeRadio.setChecked(true);
		}
		
		// setChecked does not fire the click listeners above, so the staged fields are seeded from
		// the checked radios here; without this, saving untouched radios would store empty
		// strings. Example: a stored HomeScreen of "MainActivity_Static" checks StaticHomeRadio,
		// so HomeScreen_For_Set becomes "MainActivity_Static".
		if(TemplateHomeRadio.isChecked())
        {
        	HomeScreen_For_Set = "TemplateHomeScreenActivity";
        }
        if(StaticHomeRadio.isChecked())
        {
        	HomeScreen_For_Set = "MainActivity_Static";
        }
        if(BanglaLangu.isChecked())
        {
        	Language_For_Set = "?lang=bn";
        }
        if(EnglishLangu.isChecked())
        {
        	Language_For_Set = "English";
        }
		
		ViewInitializationAndAction();
		context=this;
		SearchAutoCompleteTextView=(AutoCompleteTextView)findViewById(R.id.autoCompleteTextViewSearch);
	    // A threshold of 1 shows suggestions as soon as one character is typed.
	    SearchAutoCompleteTextView.setThreshold(1);
	}

	/**
	 * The save button writes both staged values, opens the chosen home screen and finishes, so
	 * this screen does not stay on the back stack.
	 */
	public void addListenerOnButton() {
		radioLanguageGroup=(RadioGroup)findViewById(R.id.radioGender);
		btnDisplay = (Button)findViewById(R.id.btnDisplay);
		btnDisplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("Language", Language_For_Set);
			editor.putString("HomeScreen", HomeScreen_For_Set);
			// commit writes synchronously, so the read just below returns the value that was just
			// saved.
			editor.commit();
			String TempScreen = sharedpreferences.getString("HomeScreen", null);
			Log.e("TTTTTTTTTTTTTTTTttt", "HHHHHHHHHHHHHHHHHHHH"+TempScreen);
			
			// Only "MainActivity_Static" opens the static home; every other value opens the
			// template home.
			if(TempScreen.equals("MainActivity_Static"))
			{
				Intent i = new Intent(SettingActivity.this, com.obrizo.bangla.store.MainActivity_Static.class);
			 	startActivity(i);
			 	finish();
			}
			else
			{
				Intent i = new Intent(SettingActivity.this, com.obrizo.bangla.store.TemplateHomeScreenActivity.class);
			 	startActivity(i);
			 	finish();
			}
			
			}
		});
	}
	
	/**
	 * Wires the header. The search button swaps the category bar for the search bar and starts a
	 * keyword fetch, the back icon swaps them back, and tapping the title closes this activity.
	 */
	private void SearchMenuOption(String titleName) {
        Button SearchCategoryBtn;
        ImageView SearchingBackBtn;
        TextView TitleText;
        final RelativeLayout CategoryLayout,SearchingLayout;
        SearchCategoryBtn=(Button)findViewById(R.id.SearchCategoryBtn);
        SearchingBackBtn=(ImageView)findViewById(R.id.SearchingBackBtn);
        TitleText=(TextView)findViewById(R.id.TitleText);
        CategoryLayout = (RelativeLayout)findViewById(R.id.home_logoCategory);
        SearchingLayout = (RelativeLayout)findViewById(R.id.home_logoSeraching);
        
        TitleText.setText(titleName);
        
        SearchCategoryBtn . setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        CategoryLayout.setVisibility(View.GONE);
        SearchingLayout.setVisibility(View.VISIBLE);
        // A fresh task is created on each click because an AsyncTask instance can be executed only
        // once.
        new SearchAutoCompleteTextViewList().execute();
        }
        });
        
        SearchingBackBtn . setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        CategoryLayout.setVisibility(View.VISIBLE);
        SearchingLayout.setVisibility(View.GONE);
        }
        });
        
        TitleText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
        SettingActivity.this.finish();
        }
    });
}
	
	/**
	 * Colors the menu entry that matches SubLink with ActionBar_Orange. For example, "3" colors
	 * the view with id AudioBtn2. Values other than "1" to "6" and "1000" leave every entry
	 * unchanged. SubLink must not be null.
	 */
	private void ViewInitializationAndActionofMenu(String SubLink) {
		
		TextView AppBtn1=(TextView)findViewById(R.id.AppBtn1);
		TextView VideoBtn1=(TextView)findViewById(R.id.VideoBtn1);
		TextView AudioBtn1=(TextView)findViewById(R.id.AudioBtn2);
		TextView WallpaperBtn1=(TextView)findViewById(R.id.WallpaperBtn2);
		TextView GameBtn1=(TextView)findViewById(R.id.GameBtn2);
		TextView BookBtn1=(TextView)findViewById(R.id.BookBtn2);
		TextView LatestNewsBtn1=(TextView)findViewById(R.id.LatestNewsBtn2);
		
		if(SubLink.equals("1"))
		{
			AppBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
		}
		else if(SubLink.equals("2"))
		{
			VideoBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
		}
		else if(SubLink.equals("3"))
		{
			AudioBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
		}
		else if(SubLink.equals("4"))
		{
			WallpaperBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
		}
		else if(SubLink.equals("5"))
		{
			GameBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
		}
		else if(SubLink.equals("6"))
		{
			BookBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
		}
		else if(SubLink.equals("1000"))
		{
			LatestNewsBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
		}
	}

	/**
	 * Rows one to six each start another SettingActivity with SubLink "1" to "6" and a title. The
	 * latest-news row starts LatestNewsActivity with SubLink "1000".
	 */
	private void ViewInitializationAndAction() {
		final RelativeLayout AppLayout = (RelativeLayout)findViewById(R.id.App_RelativeLayout);
		final RelativeLayout VideoLayout = (RelativeLayout)findViewById(R.id.Video_RelativeLayout);
		final RelativeLayout MP3Layout = (RelativeLayout)findViewById(R.id.MP3_RelativeLayout);
		final RelativeLayout WallpaperLayout = (RelativeLayout)findViewById(R.id.Wallpaper_RelativeLayout);
		final RelativeLayout GameLayout = (RelativeLayout)findViewById(R.id.Game_RelativeLayout);
		final RelativeLayout BookLayout = (RelativeLayout)findViewById(R.id.Book_RelativeLayout);
		final RelativeLayout LatestNewsLayout = (RelativeLayout)findViewById(R.id.LatestNews_RelativeLayout);
		
		AppLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View arg0) {

        Intent i = new Intent(getApplicationContext(),com.obrizo.bangla.store.SettingActivity.class);
        i.putExtra("SubLink", "1");
        i.putExtra("TitleName", "\u0985\ufffd?\u09af\u09be\u09aa\u09b8");
        startActivity(i);
    }
});
		
		VideoLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View arg0) {

        Intent i = new Intent(getApplicationContext(),com.obrizo.bangla.store.SettingActivity.class);
        i.putExtra("SubLink", "2");
        i.putExtra("TitleName", "ভিডিও");
        startActivity(i);
    }
});
		
		MP3Layout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View arg0) {

        Intent i = new Intent(getApplicationContext(),com.obrizo.bangla.store.SettingActivity.class);
        i.putExtra("SubLink", "3");
        i.putExtra("TitleName", "\ufffd?\u09ae\u09aa\u09bf\u09a5\ufffd?\u09b0\u09bf");
        startActivity(i);
    }
});
		
		WallpaperLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View arg0) {
        
        Intent i = new Intent(getApplicationContext(),com.obrizo.bangla.store.SettingActivity.class);
        i.putExtra("SubLink", "4");
        i.putExtra("TitleName", "\u0993\u09af\u09bc\u09be\u09b2\u09aa\u09c7\u09aa\u09be\u09b0");
        startActivity(i);
    }
});
	
		GameLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View arg0) {
        
      Intent i = new Intent(getApplicationContext(),com.obrizo.bangla.store.SettingActivity.class);
        i.putExtra("SubLink", "5");
        i.putExtra("TitleName", "গেইম");
        startActivity(i);
        
    }
});
		
		BookLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View arg0) {
        Intent i = new Intent(getApplicationContext(),com.obrizo.bangla.store.SettingActivity.class);
        i.putExtra("SubLink", "6");
        i.putExtra("TitleName", "বই");
        startActivity(i);
    }
});
		
		LatestNewsLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View arg0) {
        Intent i = new Intent(getApplicationContext(),com.obrizo.bangla.store.LatestNewsActivity.class);
        i.putExtra("SubLink", "1000");
        i.putExtra("TitleName", "\u09b8\u09b0\ufffd?\u09ac\u09b6\u09c7\u09b7 \u09b8\u0982\u09ac\u09be\u09a6");
        startActivity(i);
    }
});
	}
	
	/**
	 * Back opens the home screen already stored, not the staged radio choice, so unsaved changes
	 * are dropped. Returning true consumes the key so the default back handling does not also run;
	 * other keys go to the superclass.
	 */
	@Override
public boolean onKeyDown(int key, KeyEvent event) {
    // Get the back button.
    if (key == KeyEvent.KEYCODE_BACK) {
    	String TempScreen = sharedpreferences.getString("HomeScreen", null);
		Log.e("TTTTTTTTTTTTTTTTttt", "HHHHHHHHHHHHHHHHHHHH"+TempScreen);
		
		if("MainActivity_Static".equals(TempScreen))
		{
			Intent i = new Intent(SettingActivity.this, com.obrizo.bangla.store.MainActivity_Static.class);
		 	startActivity(i);
		 	finish();
		}
		else
		{
			Intent i = new Intent(SettingActivity.this, com.obrizo.bangla.store.TemplateHomeScreenActivity.class);
		 	startActivity(i);
		 	finish();
		}
    	
        return true;
    }
    return super.onKeyDown(key, event);
}
	

/**
 * Fetches the keyword list off the UI thread, fills the parallel id and name lists, binds them to
 * the search field and installs its tap and selection handlers.
 */
class SearchAutoCompleteTextViewList extends AsyncTask<String, String, String> {
    
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clearing on the UI thread before each fetch keeps repeated searches from appending
        // duplicate entries.
        SearchAutoComplete_ID.clear();
		SearchAutoComplete_Name.clear();
    }

    protected String doInBackground(String... args) {
        try {
        	String url = URLs.Search_Keyword;
        	// The result travels to onPostExecute through the rawResponse and response fields; the
        	// method itself returns null.
        	rawResponse = JsonParse.makeServiceCall(url);
        	// The service returns a bare array; wrap it so it can be read as an object
    		response = "{\"Category\":"+rawResponse+"}";
    		Log.e("---------response-------------", rawResponse);
        }
        catch(Exception e) {
            
        }
        return null;
    }

    protected void onPostExecute(String total) {

        // onPostExecute already runs on the UI thread, so this Runnable runs there too. A parse
        // exception leaves the lists empty or partly filled, and shows a toast.
        runOnUiThread(new Runnable() {
            @SuppressLint("SetJavaScriptEnabled")
            public void run() {
                try {
                    parseKeywords(response);
                } catch (Exception e) {
                    Toast.makeText(SettingActivity.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
                }
            }

			private void parseKeywords(
					String keywordResponse) throws JSONException {

				// This checks the response field rather than the parameter; both hold the same
				// string because run passes response in.
				if (response != null) 
		        {
		            JSONObject jobj = new JSONObject(keywordResponse);
		            JSONArray jArray = jobj.getJSONArray("Category");
		            // Example: a rawResponse of [{"id":"7","keyword":"abc"}] is wrapped as
		            // {"Category":[...]}, which adds "7" to the id list and "abc" to the name list
		            // at index 0. Each element needs both keys, or getString throws and the items
		            // added before it remain.
		            for (int i = 0; i < jArray.length(); i++) {
		                JSONObject obj = jArray.getJSONObject(i);
		                String id = obj.getString("id");
		                String Name = obj.getString("keyword");
		                SearchAutoComplete_ID.add(id);
		                SearchAutoComplete_Name.add(Name);
		            }
		        } 
		        else
		        {
		            Log.e("ServiceHandler", "Couldn't get any data from the url");
		        }
				
		        // The dropdown shows keywords only; the ids stay in the parallel list for lookup
		        // on selection.
		        ArrayAdapter<String> AutoCompleteTextViewAdapter = new ArrayAdapter<String>(SettingActivity.this,android.R.layout.simple_spinner_item, SearchAutoComplete_Name);
		        AutoCompleteTextViewAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        SearchAutoCompleteTextView.setAdapter(AutoCompleteTextViewAdapter);
			}
        });

        SearchAutoCompleteTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping the field opens the full list without typing anything.
				SearchAutoCompleteTextView.showDropDown();
			}        	
        });
        
        SearchAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The chosen id reaches SearchDetails through the static TempData.SEARCH_ID, not
				// an intent extra.
				// The position refers to the filtered list, so the keyword is looked up in the
				// full list.
				int index = SearchAutoComplete_Name.indexOf(arg0.getItemAtPosition(position));
				// indexOf returns the first match, so duplicate keywords resolve to the id of the
				// first one.
				TempData.SEARCH_ID = SearchAutoComplete_ID.get(index);
				Log.e("IDDDDD", String.valueOf(SearchAutoComplete_ID.get(index)));
				Intent i = new Intent(SettingActivity.this, SearchDetails.class);
            	startActivity(i);
			}        	
        });
    }
	}

}

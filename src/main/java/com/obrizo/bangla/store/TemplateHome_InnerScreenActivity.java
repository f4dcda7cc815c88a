/*
 * Shows one store section (apps, videos, wallpapers and so on) chosen by the "SubLink" extra: it
 * fetches that section's categories from the server and lists them grouped by category, with a row
 * of tabs on top for switching sections. onCreate wires the header, tabs and search box, then
 * starts TabContentJson, which downloads the JSON off the UI thread and flattens each category's
 * items into maps in collection before handing collection to the list adapter. A separate search
 * task loads a keyword list into two parallel lists that feed the auto-complete box and map a
 * picked keyword to its id. Both tasks write the shared response field.
 */
package com.obrizo.bangla.store;

import android.annotation.SuppressLint;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.adapter.CustomAdapterTemplateHomeScreen_WithInnerScreen;
import com.obrizo.image.loader.TempData;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each tab tap starts a fresh instance of this same activity with another SubLink, so screens
 * stack and Back returns to the previous section.
 */
public class TemplateHome_InnerScreenActivity extends ParentActivity {

    /**
     * ParentType holds the title of the last category added.
     */
    String SubLink_, ParentType = "abc", response, rawResponse;
    /**
     * Created in TabContentJson.onPreExecute and dismissed in onPostExecute or onDestroy,
     * whichever comes first.
     */
    ProgressDialog pDialog;
    String TitleName;
    /**
     * One inner list per category that has items; every map in an inner list repeats that
     * category's id, title and description next to one item's fields.
     */
    ArrayList<ArrayList<HashMap<String, String>>> collection = new ArrayList<ArrayList<HashMap<String, String>>>();
    ListView lv;

    /**
     * These fields are never assigned here; ViewInitializationAndActionofMenu declares locals of
     * the same names that shadow them.
     */
    TextView AppBtn1, VideoBtn1, AudioBtn1, WallpaperBtn1, GameBtn1, BookBtn1, LatestNewsBtn1;
    Context context;

    AutoCompleteTextView SearchAutoCompleteTextView;
    /**
     * Kept index-aligned with SearchAutoComplete_Name: the id at position n belongs to the keyword
     * at position n.
     */
    ArrayList<String> SearchAutoComplete_ID = new ArrayList<String>();
    ArrayList<String> SearchAutoComplete_Name = new ArrayList<String>();

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    /**
     * Appended as-is to the category URL; "English" is turned into an empty suffix in onCreate.
     */
    String Language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.category_wise);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry both "SubLink" and "TitleName"; SubLink picks the
        // highlighted tab and forms part of the request URL.
        SubLink_ = extras.getString("SubLink");
        TitleName = extras.getString("TitleName");

        Language=sharedpreferences.getString("Language", "");

        // English needs no suffix, so with SubLink "2" the request URL is just URLs.DOMAIN2
        // followed by "2".
        if (Language.equals("English")) {
            Language="";
        }

        SearchMenuOption(TitleName);
        ViewInitializationAndActionofMenu(SubLink_);
        ViewInitializationAndAction();
        ViewMenu(R.id.App_RelativeLayout, R.id.Video_RelativeLayout, R.id.MP3_RelativeLayout,
                R.id.Wallpaper_RelativeLayout, R.id.Game_RelativeLayout, R.id.Book_RelativeLayout,
                R.id.LatestNews_RelativeLayout,SubLink_);
        context =this;


        // lv must be found before the task starts, because TabContentJson.onPostExecute sets its
        // adapter.
        lv = (ListView) findViewById(R.id.mainsListview);

        SearchAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewSearch);
        // A threshold of 1 makes suggestions appear after the first typed character.
        SearchAutoCompleteTextView.setThreshold(1);


        // Started last so that every view the task touches is already initialised.
        new TabContentJson().execute();
    }

    /**
     * The header has two layouts, a title bar and a search bar, and only one is visible at a time.
     */
    private void SearchMenuOption(String TitleName) {

        Button SearchCategoryBtn = (Button) findViewById(R.id.SearchCategoryBtn);
        ImageView SearchingBackBtn = (ImageView) findViewById(R.id.SearchingBackBtn);
        TextView TitleText = (TextView) findViewById(R.id.TitleText);
        final RelativeLayout CategoryLayout = (RelativeLayout) findViewById(R.id.home_logoCategory);
        final RelativeLayout SearchingLayout = (RelativeLayout) findViewById(R.id.home_logoSeraching);

        TitleText.setText(TitleName);
        SearchCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryLayout.setVisibility(View.GONE);
                SearchingLayout.setVisibility(View.VISIBLE);

                // A new task runs on every press; its onPreExecute clears the keyword lists, so
                // repeated presses reload them instead of appending duplicates.
                new SearchAutoCompleteTextViewList().execute();

            }
        });

        SearchingBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CategoryLayout.setVisibility(View.VISIBLE);
                SearchingLayout.setVisibility(View.GONE);

            }
        });
        TitleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping the title closes this screen and returns to whatever started it.
                finish();

            }
        });

    }

    /**
     * Highlights the tab whose code matches S: "1" to "6" for the six sections and "1000" for
     * latest news. Any other value leaves every tab unhighlighted.
     */
    private void ViewInitializationAndActionofMenu(String S) {

        TextView AppBtn1 = (TextView) findViewById(R.id.AppBtn1);
        TextView VideoBtn1 = (TextView) findViewById(R.id.VideoBtn1);
        TextView AudioBtn1 = (TextView) findViewById(R.id.AudioBtn2);
        TextView WallpaperBtn1 = (TextView) findViewById(R.id.WallpaperBtn2);
        TextView GameBtn1 = (TextView) findViewById(R.id.GameBtn2);
        TextView BookBtn1 = (TextView) findViewById(R.id.BookBtn2);
        TextView LatestNewsBtn1 = (TextView) findViewById(R.id.LatestNewsBtn2);


        final RelativeLayout AppRLayout = (RelativeLayout) findViewById(R.id.App_RelativeLayout);
        RelativeLayout VideoRLayout = (RelativeLayout) findViewById(R.id.Video_RelativeLayout);
        RelativeLayout MP3RLayout = (RelativeLayout) findViewById(R.id.MP3_RelativeLayout);
        RelativeLayout GameRLayout = (RelativeLayout) findViewById(R.id.Game_RelativeLayout);
        RelativeLayout WallpaperRLayout = (RelativeLayout) findViewById(R.id.Wallpaper_RelativeLayout);
        RelativeLayout BookRLayout = (RelativeLayout) findViewById(R.id.Book_RelativeLayout);
        RelativeLayout LatestNewsRLayout = (RelativeLayout) findViewById(R.id.LatestNews_RelativeLayout);

        if (S.equals("1")) {
            AppBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
            AppRLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));

        } else if (S.equals("2")) {
            VideoBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
            VideoRLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));

        } else if (S.equals("3")) {
            AudioBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
            MP3RLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));

        } else if (S.equals("4")) {
            WallpaperBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
            WallpaperRLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));

        } else if (S.equals("5")) {
            GameBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
            GameRLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));

        } else if (S.equals("6")) {
            BookBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
            BookRLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));

        } else if(S.equals("1000")){
            LatestNewsBtn1.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
            LatestNewsRLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));

        }

    }
    /**
     * Gives each tab a click handler that opens the matching section. The current screen is not
     * finished, so it stays on the back stack.
     */
    private void ViewInitializationAndAction() {



        RelativeLayout AppRLayout = (RelativeLayout) findViewById(R.id.App_RelativeLayout);
        RelativeLayout VideoRLayout = (RelativeLayout) findViewById(R.id.Video_RelativeLayout);
        RelativeLayout MP3RLayout = (RelativeLayout) findViewById(R.id.MP3_RelativeLayout);
        RelativeLayout WallpaperRLayout = (RelativeLayout) findViewById(R.id.Wallpaper_RelativeLayout);
        RelativeLayout GameRLayout = (RelativeLayout) findViewById(R.id.Game_RelativeLayout);
        RelativeLayout BookRLayout = (RelativeLayout) findViewById(R.id.Book_RelativeLayout);
        RelativeLayout LatestNewsRLayout = (RelativeLayout) findViewById(R.id.LatestNews_RelativeLayout);

        AppRLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
                i.putExtra("SubLink", "1");
                i.putExtra("TitleName", "\u0985\ufffd?\u09af\u09be\u09aa\u09b8");
                startActivity(i);

            }
        });
        VideoRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
                i.putExtra("SubLink", "2");
                i.putExtra("TitleName", "ভিডিও");
                startActivity(i);

            }
        });
        MP3RLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
                i.putExtra("SubLink", "3");
                i.putExtra("TitleName", "\ufffd?\u09ae\u09aa\u09bf\u09a5\ufffd?\u09b0\u09bf");
                startActivity(i);
            }
        });
        WallpaperRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
                i.putExtra("SubLink", "4");
                i.putExtra("TitleName", "ওয়ালপেপার");
                startActivity(i);

            }
        });
        GameRLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
                i.putExtra("SubLink", "5");
                i.putExtra("TitleName", "গেইম");
                startActivity(i);

            }
        });
        BookRLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
                i.putExtra("SubLink", "6");
                i.putExtra("TitleName", "বই");
                startActivity(i);

            }
        });
        LatestNewsRLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Latest news opens its own activity rather than this one, but it still passes the
                // same two extras with code "1000".
                Intent i=new Intent(getApplicationContext(),LatestNewsActivity.class);
                i.putExtra("SubLink", "1000");
                i.putExtra("TitleName", "\u09b8\u09b0\ufffd?\u09ac\u09b6\u09c7\u09b7 \u09b8\u0982\u09ac\u09be\u09a6");
                startActivity(i);

            }
        });
    }

    /**
     * The adapter that lists the groups of collection; Category_Wise_Activity lists them through
     * CustomAdapter.
     */
    BaseAdapter GroupAdapter() {
        // The adapter holds collection itself, so it shows whatever parseContents has added by the
        // time it is set.
        return new CustomAdapterTemplateHomeScreen_WithInnerScreen(this, collection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here by finishing the screen; returning true stops the default handling
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the search keywords and binds them to the auto-complete box, then installs its
     * click handlers.
     */
    class SearchAutoCompleteTextViewList extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            SearchAutoComplete_ID.clear();
            SearchAutoComplete_Name.clear();
        }

        /**
         * Any exception is swallowed here, and onPostExecute then parses whatever response holds.
         */
        protected String doInBackground(final String... args) {
            try {

                String URl = URLs.Search_Keyword;
                // The body is expected to be a bare JSON array. It is wrapped as {"Category": ...}
                // and stored in response, the same field TabContentJson writes, and is then parsed on
                // the UI thread.
                rawResponse = JsonParse.makeServiceCall(URl);
                // siteData to Json

                response = "{\"Category\":" + rawResponse + "}";

                Log.e("---------response-------------", rawResponse);

            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(final String args) {
            // onPostExecute already runs on the UI thread, so this Runnable runs at once, before
            // the listeners below are attached.
            runOnUiThread(new Runnable() {

                @SuppressLint("SetJavaScriptEnabled")
                @Override
                public void run() {

                    try {
                        parseKeywords(response);
                    } catch (Exception e) {
                        Toast.makeText(TemplateHome_InnerScreenActivity.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
                    }

                }
                // Each array element must have string fields "id" and "keyword"; a missing one
                // throws JSONException, which run() turns into a toast. Ids and names are added in
                // the same step, which keeps the two lists aligned.
                private void parseKeywords(final String response2)
                        throws JSONException {

                    if (response != null) {

                        JSONObject jsonObj = new JSONObject(response2);
                        JSONArray responseObj = jsonObj.getJSONArray("Category");

                        for (int i = 0; i < responseObj.length(); i++) {

                            JSONObject alldata = responseObj.getJSONObject(i);
                            String id = alldata.getString("id");
                            String name = alldata.getString("keyword");

                            SearchAutoComplete_ID.add(id);
                            SearchAutoComplete_Name.add(name);

                        }
                    } else {
                        Log.e("ServiceHandler", "Couldn't get any data from the url");
                    }

                    // The adapter wraps the name list itself, and its built-in filter narrows the
                    // suggestions as the user types.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            TemplateHome_InnerScreenActivity.this, android.R.layout.simple_spinner_item, SearchAutoComplete_Name);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    SearchAutoCompleteTextView.setAdapter(adapter);
                }
            });

            // Tapping the box opens the full suggestion list even before anything is typed.
            SearchAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // will always show the drop down, just like a spinner
                    SearchAutoCompleteTextView.showDropDown();
                }
            });
            SearchAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // The position refers to the filtered list, so look the keyword up in the full list
                    String name = (String) arg0.getItemAtPosition(arg2);
                    // For example, with names ["a","b","c"], typing "c" shows it at position 0;
                    // indexOf returns 2, so id 2 is used. If two keywords share a name, indexOf
                    // returns the first one.
                    int index = SearchAutoComplete_Name.indexOf(name);
                    // The chosen id is handed over through a static field rather than an intent
                    // extra, so SearchDetails reads TempData.SEARCH_ID.
                    TempData.SEARCH_ID = SearchAutoComplete_ID.get(index);
                    Log.e("IDDDDD", String.valueOf(SearchAutoComplete_ID.get(index)));

                    Intent i = new Intent(TemplateHome_InnerScreenActivity.this, SearchDetails.class);
                    startActivity(i);

                }
            });
        }
    }

    /**
     * Loads the current section's categories and fills collection, showing a blocking progress
     * dialog while it runs.
     */
    class TabContentJson extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(TemplateHome_InnerScreenActivity.this);
            pDialog.setMessage("");

            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot leave the dialog until onPostExecute or onDestroy
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(final String... args) {
            try {

                // The URL is the domain, then the section code, then the language suffix; with
                // SubLink "4" and English, the URL is URLs.DOMAIN2 followed by "4".
                String URl = URLs.DOMAIN2 + SubLink_+ Language;

                Log.e("---------url-------------", URl);


                // The server body is a bare JSON array; wrapping it under "Category" lets
                // JSONObject parse it and getJSONArray pull it back out.
                response = JsonParse.makeServiceCall(URl);
                // siteData to Json

                response = "{\"Category\":" + response + "}";

                Log.e("---------response-------------", response);

            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(final String args) {
            // A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
            if (isDestroyed()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        parseContents(response);
                    } catch (Exception e) {
                        Toast.makeText(TemplateHome_InnerScreenActivity.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
                    }

                }

                private void parseContents(final String response2)
                        throws JSONException {

                    // An empty body wraps to exactly "{\"Category\":}", which is not valid JSON,
                    // so parsing is skipped and collection stays empty.
                    if (!response.equals("{\"Category\":}")) {
                        JSONObject jsonObj = new JSONObject(response2);
                        JSONArray responseObj = jsonObj.getJSONArray("Category");


                        for (int i = 0; i < responseObj.length(); i++) {

                            JSONObject alldata = responseObj.getJSONObject(i);
                            String id = alldata.getString("id");
                            String category_title = alldata.getString("category_title");
                            String short_description = alldata.getString("short_description");

                            // content is read as a string so the empty array "[]" can be
                            // recognised and skipped; categories without items add nothing to
                            // collection.
                            String content = alldata.getString("content");

                            if (!content.equals("[]")) {
                                // Wrapped under "content" so the array text can be parsed as an
                                // object, the same way the outer response is.
                                content = "{\"content\":" + content + "}";
                                JSONObject content_data = new JSONObject(content);
                                JSONArray content_final = content_data.getJSONArray("content");
                                final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                                for (int i2 = 0; i2 < content_final.length(); i2++) {

                                    JSONObject content_all = content_final.getJSONObject(i2);
                                    String content_id = content_all.getString("id");
                                    String content_title = content_all.getString("content_title");
                                    String preview = content_all.getString("preview");
                                    String total_download = content_all.getString("total_download");
                                    String payment_type = content_all.getString("payment_type");
                                    String price = content_all.getString("price");
                                    String rating = content_all.getString("rating");

                                    HashMap<String, String> map = new HashMap<String, String>();

                                    // Parent fields are copied into every item map, so the adapter
                                    // can show a category header from any row of its group without
                                    // looking up the category separately.
                                    map.put("ParentID", id);
                                    map.put("ParentType", category_title);
                                    map.put("ParentShortDescription", short_description);

                                    map.put("content_id", content_id);
                                    map.put("content_title", content_title);
                                    map.put("preview", preview);
                                    map.put("total_download", total_download);
                                    map.put("payment_type", payment_type);
                                    map.put("price", price);
                                    map.put("rating", rating);
                                    // Stored so that each row knows which section it came from.
                                    map.put("SubLink", SubLink_);

                                    list.add(map);

                                    // The list is added to collection only once, on its first
                                    // item. Later items still appear because collection holds the
                                    // same list object.
                                    if (i2 == 0) {
                                        collection.add(list);

                                        // Only categories that have at least one item update
                                        // ParentType, so a trailing empty category does not change
                                        // it.
                                        ParentType = category_title;
                                    }

                                }
                            }
                        }

                    }
                }
            });

            // This runs after parseContents, so the adapter sees everything added before any parse
            // error. Because a new instance launches for each tab, collection starts empty and is
            // not filled twice on the same screen.
            lv.setAdapter(GroupAdapter());
            // A fetch or parse error leaves an empty list; the dialog is still dismissed here.
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // pDialog is null if TabContentJson never reached onPreExecute. Dismissing here keeps the
        // dialog window from outliving the activity.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }
}

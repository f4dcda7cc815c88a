/*
 * Builds a store home screen. On creation it records the home screen and resets three purchase
 * flags in shared preferences, then fetches a JSON feed of content sections in a background task
 * and shows them as grouped rows in a list. The feed reply is wrapped into a JSON object and
 * walked group by group, and each non-empty content group becomes one list of maps in collection,
 * which the list adapter receives. Opening the search bar runs a second task that fills two
 * parallel keyword lists and, on a pick, hands the matching id to SearchDetails through TempData.
 * Both tasks write the shared rawResponse and response fields, and each parses response right
 * after its own fetch.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.adapter.CustomAdapterTemplateHomeScreen;
import com.obrizo.image.loader.TempData;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;
import com.obrizo.menu.MenuDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateHomeScreenActivity extends ParentActivity {

    Context context;
    /**
     * Server text exactly as returned by JsonParse.makeServiceCall, before wrapping.
     */
    String rawResponse;
    /**
     * rawResponse wrapped under a "Category" key so that JSONObject can parse it. It stays null if
     * the first fetch throws, and it keeps the older reply if a later fetch throws.
     */
    String response;


    ArrayList<HashMap<String, String>> ContentArrayListLatest;
    public static final String MyPREFERENCES = "MyPrefs";
    public static Boolean isScrolling = true;
    ListView lv;
    ProgressDialog pDialog;
    /**
     * The type name of the last section added.
     */
    String ParentType = "abc";
    String TitleName, SubLink_;
    /**
     * One inner list per non-empty content group, in feed order. It is never cleared, so every run
     * of HomeContentJson appends its groups after those already here.
     */
    ArrayList<ArrayList<HashMap<String, String>>> collection = new ArrayList<ArrayList<HashMap<String, String>>>();
    Button CategoryBtn;
    RelativeLayout CategoryLayout;
    RelativeLayout SearchingLayout;
    Button SearchingSearchingBtn;
    ImageView SearchingBackBtn;
    Button MenuBtn;
    Button SearchingCategoryBtn;
    AutoCompleteTextView SearchAutoCompleteTextView;
    /**
     * SearchAutoComplete_ID and SearchAutoComplete_Name are parallel: the same index pairs an id
     * with its keyword.
     */
    ArrayList<String> SearchAutoComplete_ID = new ArrayList<String>();
    ArrayList<String> SearchAutoComplete_Name = new ArrayList<String>();
    SharedPreferences sharedpreferences;
    /**
     * Suffix appended to URLs.MainScreen. An empty value leaves the base URL unchanged.
     */
    String Language = "";
    TextView AppBtn1, AudioBtn1, BookBtn1, GameBtn1, LatestNewsBtn1, VideoBtn1, WallpaperBtn1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.template_home_screen);

        // commit writes synchronously. Every creation of this screen stores its class name under
        // "HomeScreen" and sets the three flags back to "no".
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("HomeScreen", "TemplateHomeScreenActivity");
        editor.putString("PINCODE", "no");
        editor.putString("MobileNumberForPurchase", "no");
        editor.putString("download", "no");
        editor.commit();
        SearchingCategoryBtn = (Button) findViewById(R.id.SearchCategoryBtn);
        SearchingBackBtn = (ImageView) findViewById(R.id.SearchingBackBtn);
        CategoryLayout = (RelativeLayout) findViewById(R.id.home_logoCategory);
        SearchingLayout = (RelativeLayout) findViewById(R.id.home_logoSeraching);
        MenuBtn = (Button) findViewById(R.id.MenuBtn);
        ViewMenu(R.id.App_RelativeLayout, R.id.Video_RelativeLayout, R.id.MP3_RelativeLayout, R.id.Wallpaper_RelativeLayout, R.id.Game_RelativeLayout,
                R.id.Book_RelativeLayout, R.id.LatestNews_RelativeLayout, "1111");

        // A stored "English" is treated like an unset language. Both append nothing to
        // URLs.MainScreen in HomeContentJson.
        Language = sharedpreferences.getString("Language", "");
        if (Language.equals("English")) {
            Language = "";
        }
        Log.e("XXXXXXXXXXXXXXXXXXXXXX", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" + Language);

        context = this;
        lv = (ListView) findViewById(R.id.mainsListview);
        SearchAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewSearch);
        // A threshold of 1 makes suggestions appear after the first typed character.
        SearchAutoCompleteTextView.setThreshold(1);
        ContentArrayListLatest = new ArrayList<HashMap<String, String>>();
        // Starts the feed fetch before the listeners below are wired. Its result arrives later on
        // the UI thread, after onCreate has returned.
        new HomeContentJson().execute();

        // Each opening of the search bar swaps the two header layouts and fetches the keyword list
        // again.
        SearchingCategoryBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Log.e("~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~~`");
                CategoryLayout.setVisibility(View.GONE);
                SearchingLayout.setVisibility(View.VISIBLE);
                new SearchAutoCompleteTextViewList().execute();
            }
        });

        // Going back only swaps the layouts. A keyword fetch still running is not stopped, and it
        // fills the suggestions when it ends.
        SearchingBackBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Log.e("~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~~`");
                CategoryLayout.setVisibility(View.VISIBLE);
                SearchingLayout.setVisibility(View.GONE);
            }
        });
        MenuBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                new MenuDialog(TemplateHomeScreenActivity.this).show();
            }
        });
    }


    /**
     * This shows TitleName as the title and wires the same search show and hide behaviour as
     * onCreate. Tapping the title closes the activity.
     */
    private void SearchMenuOption(String TitleName) {
        // These locals shadow the fields of the same names. The listeners below use the locals,
        // which are assigned once so the anonymous classes can capture them.
        Button SearchingCategoryBtn;
        ImageView SearchingBackBtn;
        TextView Title;
        RelativeLayout CategoryLayout, SearchingLayout;
        SearchingCategoryBtn = (Button) findViewById(R.id.SearchCategoryBtn);
        SearchingBackBtn = (ImageView) findViewById(R.id.SearchingBackBtn);
        Title = (TextView) findViewById(R.id.TitleText);
        CategoryLayout = (RelativeLayout) findViewById(R.id.home_logoCategory);
        SearchingLayout = (RelativeLayout) findViewById(R.id.home_logoSeraching);
        Title.setText(TitleName);
        SearchingCategoryBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                CategoryLayout.setVisibility(View.GONE);
                SearchingLayout.setVisibility(View.VISIBLE);
                new SearchAutoCompleteTextViewList().execute();
            }
        });

        SearchingBackBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                CategoryLayout.setVisibility(View.VISIBLE);
                SearchingLayout.setVisibility(View.GONE);
            }
        });

        Title.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Back finishes the activity directly and consumes the event. Every other key goes to the
     * parent handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Loads search keywords. It takes no parameters and its result is always null, so all output
     * goes through the shared fields and the keyword lists.
     */
    class SearchAutoCompleteTextViewList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing first keeps repeated openings of the search bar from duplicating
            // suggestions.
            SearchAutoComplete_ID.clear();
            SearchAutoComplete_Name.clear();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String Url_ = URLs.Search_Keyword;
                rawResponse = JsonParse.makeServiceCall(Url_);
                // The keyword reply is expected to be a JSON array, so the wrapped text takes the
                // form {"Category":[...]}.
                response = "{\"Category\":" + rawResponse + "}";
                Log.e("---------response-------------", rawResponse);
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute already runs on the UI thread, so the Runnable runs at once, before
            // the listeners below are set.
            runOnUiThread(new Runnable() {
                @SuppressLint("SetJavaScriptEnabled")
                public void run() {
                    try {
                        parseKeywords(response);
                    } catch (Exception e) {
                        Toast.makeText(TemplateHomeScreenActivity.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
                    }
                }

                private void parseKeywords(
                        String reply) throws JSONException {
                    // response is a field shared with HomeContentJson, so this parses whichever reply
                    // was assigned last.
                    if (response != null) {
                        // The null test reads the field while parsing uses reply. Both hold the
                        // same value here because run passes response.
                        JSONObject jsonObj = new JSONObject(reply);
                        // Getting JSON Array node
                        JSONArray keywords = jsonObj.getJSONArray("Category");
                        for (int i = 0; i < keywords.length(); i++) {
                            JSONObject c = keywords.getJSONObject(i);
                            // getString throws JSONException when an item lacks "id" or "keyword".
                            // The catch in run then shows a toast, the adapter is not replaced,
                            // and the keywords added before the failure stay in the lists.
                            String id = c.getString("id");
                            String keyword = c.getString("keyword");
                            SearchAutoComplete_ID.add(id);
                            SearchAutoComplete_Name.add(keyword);
                        }
                    } else {
                        Log.e("ServiceHandler",
                                "Couldn't get any data from the url");
                    }
                    // Built even when response is null, so the dropdown then offers only whatever
                    // the cleared name list holds.
                    ArrayAdapter adapter = new ArrayAdapter(
                            TemplateHomeScreenActivity.this,
                            android.R.layout.simple_spinner_item,
                            SearchAutoComplete_Name);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    SearchAutoCompleteTextView.setAdapter(adapter);
                }
            });

            // Set again after every fetch, replacing the previous listener. A tap on the field
            // opens the dropdown without typing.
            SearchAutoCompleteTextView.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    SearchAutoCompleteTextView.showDropDown();
                }
            });

            SearchAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position refers to the filtered list, so the keyword is looked up in
                    // the full list, whose index matches SearchAutoComplete_ID.
                    int index = SearchAutoComplete_Name.indexOf(parent.getItemAtPosition(position));
                    // indexOf returns the first match, so duplicate keywords all resolve to the id
                    // of their first occurrence. The id is stored in the static TempData.SEARCH_ID
                    // before SearchDetails starts, so that screen can read it.
                    TempData.SEARCH_ID = SearchAutoComplete_ID.get(index);
                    Log.e("IDDDDD", String.valueOf(SearchAutoComplete_ID.get(index)));
                    Intent intent = new Intent(TemplateHomeScreenActivity.this, SearchDetails.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fetches the home feed behind a blocking progress dialog, then fills collection and sets the
     * list adapter.
     */
    class HomeContentJson extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created on each run. The field is kept so onDestroy can dismiss it
            // too.
            pDialog = new ProgressDialog(TemplateHomeScreenActivity.this);
            pDialog.setMessage("");
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setIndeterminate(false);
            // Not cancelable, so it stays up until onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String Url_ = URLs.MainScreen + Language;
                rawResponse = JsonParse.makeServiceCall(Url_);
                // Square brackets turn a single-object reply into a one-element array. For
                // example, {"home_content":[...],"top_banner":{...}} becomes
                // {"Category":[{"home_content":[...],"top_banner":{...}}]}, so the loop below sees
                // one group set.
                response = "{\"Category\":[" + rawResponse + "]}";
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
            if (isDestroyed()) {
                return;
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        parseContents(response);
                    } catch (Exception e) {
                        Toast.makeText(TemplateHomeScreenActivity.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
                    }
                }

                private void parseContents(String reply) throws JSONException {
                    // Compares the whole wrapped text with the empty-array form, which takes the
                    // toast branch. A null response throws inside equals instead, and the catch in
                    // run shows the same toast.
                    if (response.equals("{\"Category\":[]}") != true) {
                        JSONObject jsonObj = new JSONObject(reply);
                        JSONArray sections = jsonObj.getJSONArray("Category");
                        Log.e("SIZE", sections.length() + "");
                        for (int i = 0; i < sections.length(); i++) {
                            JSONObject c = sections.getJSONObject(i);
                            // Both values are read back as JSON text and wrapped again so they can
                            // be parsed as an array and an object below.
                            String _home_content = c.getString("home_content");
                            String _Top_banner = c.getString("top_banner");
                            Log.e("---------home_content-**************", _home_content);
                            Log.e("---------Top_content----**********-", _Top_banner);
                            String Home_ContentResponse = "{\"home_content\":" + _home_content + "}";
                            String TopBanner_ContentResponse = "{\"top_banner\":" + _Top_banner + "}";
                            Log.e("---------Home_ContentResponse-------------", Home_ContentResponse);
                            Log.e("---------TopBanner_ContentResponse-------------", TopBanner_ContentResponse);

                            JSONObject Top_banner = new JSONObject(TopBanner_ContentResponse);

                            Top_banner.getJSONObject("top_banner");
                            Log.e("GGGGGGGGGGGGGGGG", "GGGGGGGGGGGGG  Home_ContentResponse   " + Home_ContentResponse);
                            JSONObject JSONContentCategories = new JSONObject(Home_ContentResponse);
                            JSONArray ContentCategories = JSONContentCategories.getJSONArray("home_content");
                            for (int j = 0; j < ContentCategories.length(); j++) {
                                JSONObject ContentCategoriesJSONObject = ContentCategories.getJSONObject(j);
                                // A missing type_id, type_name, short_description or content
                                // throws JSONException, which stops all remaining groups. Sections
                                // added before that point stay in collection.
                                String _type_id = ContentCategoriesJSONObject.getString("type_id");
                                String _type_name = ContentCategoriesJSONObject.getString("type_name");
                                String _short_description = ContentCategoriesJSONObject.getString("short_description");

                                Log.e("EEEEEEEEEEEEEEEEEE", "EEEEEEEEEEEEEEEEEEEEEEEEe" + _type_id);
                                Log.e("EEEEEEEEEEEEEEEEEE", "EEEEEEEEEEEEEEEEEEEEEEEEe" + _type_name);
                                Log.e("EEEEEEEEEEEEEEEEEE", "EEEEEEEEEEEEEEEEEEEEEEEEe" + _short_description);
                                String _content = ContentCategoriesJSONObject.getString("content");
                                // content is compared as text, so a group whose content is an
                                // empty array adds no section and only logs.
                                if (_content.equals("[]") == false) {
                                    String Content_JSONContentCategories = "{\"content\":" + _content + "}";
                                    JSONObject JSONContent = new JSONObject(Content_JSONContentCategories);
                                    JSONArray Content = JSONContent.getJSONArray("content");
                                    ArrayList<HashMap<String, String>> contentList = new ArrayList<HashMap<String, String>>();
                                    for (int k = 0; k < Content.length(); k++) {
                                        JSONObject ContentJSONObject = Content.getJSONObject(k);
                                        String _content_id = ContentJSONObject.getString("id");
                                        String _content_title = ContentJSONObject.getString("content_title");

                                        String _preview = ContentJSONObject.getString("preview");

                                        String _rating = ContentJSONObject.getString("rating");

                                        Log.e("EEEEEEEEEEEEEEEEEE", "HHHHHHHHHHHHH  _content_id " + _content_id);
                                        Log.e("EEEEEEEEEEEEEEEEEE", "HHHHHHHHHHHHH  _content_title  " + _content_title);
                                        Log.e("EEEEEEEEEEEEEEEEEE", "HHHHHHHHHHHHH   _preview" + _preview);

                                        // Every item map carries its group's id, name and
                                        // description next to its own fields, and SubLink repeats
                                        // the group id.
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("ParentID", _type_id);
                                        map.put("ParentType", _type_name);
                                        map.put("ParentShortDescription", _short_description);
                                        map.put("content_id", _content_id);
                                        map.put("content_title", _content_title);
                                        map.put("preview", _preview);
                                        map.put("rating", _rating);
                                        map.put("SubLink", _type_id);
                                        contentList.add(map);

                                        // Each entry starts a new section
                                        if (k == 0) {
                                            // contentList is added by reference with its first
                                            // item, so items appended to it later still show in
                                            // that section.
                                            collection.add(contentList);
                                            // Updated once per group, at the first item, so after
                                            // the loop ParentType holds the name of the last
                                            // non-empty group.
                                            ParentType = _type_name;
                                        }
                                    }
                                } else {
                                    Log.e("ServiceHandler", "Couldn't get any data from the content");
                                }
                            }
                        }
                    } else {
                        Log.e("ServiceHandler", "Couldn't get any data from the url");
                        Toast.makeText(TemplateHomeScreenActivity.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // This runs even when parsing threw, because the exception is caught above. The
            // list then shows whatever sections were collected before the failure.
            lv.setAdapter(new CustomAdapterTemplateHomeScreen(TemplateHomeScreenActivity.this, collection));
            // Dismissed only after the adapter is set. onDestroy dismisses the same dialog if the
            // activity goes away first.
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity. That is why onPostExecute returns early for a destroyed screen.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Installs a touch filter on the main list. The listener keeps the ACTION_DOWN point in its
     * own fields and measures every move against it.
     */
    private void Scrolling() {
        ListView mainList = (ListView) findViewById(R.id.mainsListview);

        mainList.setOnTouchListener(new View.OnTouchListener() {
            float x1 = 0, x2 = 0, y1 = 0, y2 = 0, deltaX = 0, deltaY = 0;

            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN falls through to the else branch too, so the list still receives it
                // after the start point is recorded.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                    Log.e("X1", String.valueOf(x1));
                    Log.e("Y1", String.valueOf(y1));
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = event.getX();
                    y2 = event.getY();
                    Log.e("X2", String.valueOf(x2));
                    Log.e("Y2", String.valueOf(y2));
                    // For example, down at (100,200) and a move to (160,220) give deltaX 60 and
                    // deltaY 20. The move is consumed, so the list never sees it and does not
                    // scroll.
                    deltaX = Math.abs(x2 - x1);
                    deltaY = Math.abs(y2 - y1);
                    Log.e("DELTA_X", String.valueOf(deltaX));
                    Log.e("DELTA_Y", String.valueOf(deltaY));
                    // Consume mostly horizontal moves
                    if (deltaX > deltaY)
                        return true;
                    else
                        return false;

                } else {
                    // Events other than moves, such as down, up and cancel, are passed to the view
                    // by hand and reported as handled. Moves with deltaY equal to or above deltaX
                    // return false, so the list handles them itself.
                    v.onTouchEvent(event);
                    return true;
                }
            }
        });
    }
}

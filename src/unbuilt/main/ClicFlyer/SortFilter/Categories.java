/*
 * Shows the category filter as an expandable list of categories and their subcategories, and lets
 * the user toggle subcategories on and off. When a connection is available, onCreateView posts a
 * request through WebcategoryList. Its onPostExecute parses the reply into maps keyed by category
 * name and builds the adapter. After that, the child-click listener keeps the singleton's category
 * map and the adapter in step. Selections are stored under the group position as a string, mapped
 * to subcategory ids, so they depend on the groups keeping the server's order.
 */
package main.ClicFlyer.SortFilter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.FilterExpandableList;
import main.ClicFlyer.Bean.ChooseItem;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories extends Fragment {

    FilterExpandableList filterAdapter;
    ExpandableListView expandableListView;
    private String userid, saved_lang, city_id;
    /**
     * Both maps are keyed by category display name in the language chosen when the reply is
     * parsed; names holds the child labels and ids holds the matching subcategory ids at the same
     * index.
     */
    LinkedHashMap<String, List<String>> subCategoryNames = new LinkedHashMap<>(), subCategoryIds = new LinkedHashMap<>();
    List<String> groupNames;
    private ProgressBar progressbar;
    private Dialog dialog;
    private ArrayList<ChooseItem> chooseItemArrayList = new ArrayList<ChooseItem>();
    private ArrayList<String> mcheckArrayList = new ArrayList<>();
    private String categoryname_alert = "", subcategoryname_alert = "";
    Singleton singleton;
    LinkedHashMap<String, List<String>> categoryMap;
    /**
     * Keyed by category display name; each list holds the IsItemAdded values of the subcategories
     * as text, index-aligned with subCategoryIds.
     */
    HashMap<String, List<String>> subCategoryAdded = new HashMap<>();
    HashMap<String, String> categoryAdded = new HashMap<>();
    /**
     * Static, so it is shared across instances; it is rebuilt on every parsed reply with one
     * "true" or "false" entry per category, in server order.
     */
    public static ArrayList<String> dotsstausarray;
    /**
     * Maps a group index to whether that group already has a selection in the singleton map, and
     * is handed to the adapter.
     */
    HashMap<Integer,Boolean> groupExpandedStates = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
        city_id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");

        progressbar = view.findViewById(R.id.progressbar);

        singleton = Singleton.getInstance();

        categoryMap = new LinkedHashMap<>();
        // The fragment works on the singleton's own map object, so selections made here outlive
        // this fragment and are seen by the other filter screens.
        categoryMap = singleton.getCategoryMap();


        if (Utility.isInternetAvailable(getActivity())) {
            List<BasicNameValuePair> list = new ArrayList<>();
            Vector<Object> params = new Vector<Object>();
            list.add(new BasicNameValuePair("userid", userid));
            list.add(new BasicNameValuePair("categoryid", "0"));
            list.add(new BasicNameValuePair("subcategoryid", "0"));
            list.add(new BasicNameValuePair("callingscreen", "categoryfilter"));

            params.add(list);
            // onPostExecute runs on the main thread only after this method returns, so the
            // expandableListView assigned below is already set when the reply is handled.
            new WebcategoryList(getActivity(), params, 1, "Processing..", "shopping_list").execute();
        } else {
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }


        expandableListView = view.findViewById(R.id.expandableListView);

        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1 because no group has been expanded yet; expanding group 2 and then
            // group 5 collapses 2 and records 5.
            int lastExpandedGroup = -1;

            @Override
            public void onGroupExpand(int i) {
                if (i != lastExpandedGroup)
                    expandableListView.collapseGroup(lastExpandedGroup);
                lastExpandedGroup = i;
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {

            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {

                // Fetched again on each click so that, if the singleton's map was reset and
                // recreated, this handler uses the current map.
                categoryMap = singleton.getCategoryMap();

                // Finds the group name by position and then the id at the child index; groupNames
                // is only set once the reply has been parsed.
                String selectedValue = subCategoryIds.get(groupNames.get(groupPosition)).get(childPosition);

                // Works as a toggle: if the group's key already holds this id, the child is
                // selected and the click removes it; otherwise the click adds it. For example, a
                // click in group 3 checks the key "3".
                if (categoryMap.containsKey(String.valueOf(groupPosition))) {

                    if (categoryMap.get(String.valueOf(groupPosition)).contains(selectedValue)) {
                        singleton.removeFromCategoryList(String.valueOf(groupPosition), selectedValue);
                        filterAdapter.removeCategorymap(String.valueOf(groupPosition), selectedValue);
                        filterAdapter.notifyDataSetChanged();
                    } else {
                        singleton.addTocategoryMap(String.valueOf(groupPosition), selectedValue);
                        filterAdapter.setCategorymap(String.valueOf(groupPosition), selectedValue);
                        filterAdapter.notifyDataSetChanged();
                    }
                } else {
                    singleton.addTocategoryMap(String.valueOf(groupPosition), selectedValue);
                    filterAdapter.setCategorymap(String.valueOf(groupPosition), selectedValue);
                    filterAdapter.notifyDataSetChanged();
                }

                // Returning true marks the click as handled.
                return true;
            }
        });
        return view;
    }

    /**
     * Posts the form parameters held in the Vector's first element to the shopping list service
     * and fills the fragment's maps from the JSON reply. Only servicenumber 1 sends a request; any
     * other number gives a null result.
     */
    public class WebcategoryList extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;
        private Activity mActivity;
        private String loadermessage;
        Vector<Object> params;
        private int servicenumber;

        public WebcategoryList(Activity activity, Vector<Object> params, int servicenumber, String loadermessage, String callingscreen) {
            this.mActivity = activity;
            this.params = params;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }


        /**
         * Reads the stream as UTF-8 one line at a time and ends each line with "\n", so "a\r\nb"
         * becomes "a\nb\n". The stream is closed even when reading fails, and a null stream gives
         * an empty string.
         */
        private String convertStreamToString(InputStream is) throws IOException {
            StringBuilder sb = new StringBuilder();
            String line = null;
            if (is != null) {
                try {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(is, "UTF-8"));
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                } finally {
                    is.close();
                }
            }
            return sb.toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            if (servicenumber == 1) {
                final String service = "ClicFlyerAPI/CreateShoppingList";
                final String urlstring = Utility.getBaseUrl() + service;
                @SuppressWarnings("unchecked")
                final ArrayList<BasicNameValuePair> nameValuePairs = (ArrayList<BasicNameValuePair>) this.params.get(0);
                final HttpClient httpClient = new DefaultHttpClient();
                try {
                    final HttpPost httpPost = new HttpPost(urlstring);
                    httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                    httpPost.setEntity(entity);
                    final HttpResponse hresponse = httpClient.execute(httpPost);
                    final HttpEntity httpEntity = hresponse.getEntity();
                    if (httpEntity != null) {
                        response = convertStreamToString(httpEntity.getContent());
                    }
                } catch (Exception e) {
                    // Any network or read failure leaves response null, and onPostExecute then
                    // shows an error toast.
                    e.printStackTrace();
                } finally {
                    // Shuts the client's connections down whether or not the request succeeded.
                    httpClient.getConnectionManager().shutdown();
                }
            }


            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips all view and activity work when the fragment is no longer attached, because
            // the reply can arrive after it was removed.
            if (Categories.this.isAdded()) {
                progressbar.setVisibility(View.GONE);
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray array = object.getJSONArray("data");


                        dotsstausarray = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject categoryObject = array.getJSONObject(i);
                            String category_name = categoryObject.getString("Name_en");
                            String category_namearabic = categoryObject.getString("Name_local");
                            // getBoolean throws JSONException if IsItemAdded is missing or is not
                            // a boolean; in that case no adapter is set.
                            String category_dotstatus = String.valueOf(categoryObject.getBoolean("IsItemAdded"));

                            dotsstausarray.add(category_dotstatus);
                            JSONArray array2 = null;
                            // isNull is true both for a missing key and for a JSON null, so such a
                            // category simply gets empty child lists.
                            if (!categoryObject.isNull("SubCategories")) {
                                array2 = categoryObject.getJSONArray("SubCategories");
                            }
                            List<String> subCategory = new ArrayList<>();
                            List<String> subcategoryid = new ArrayList<>();
                            List<String> subCategoryAdded = new ArrayList<>();
                            if (!categoryObject.isNull("SubCategories")) {
                                for (int j = 0; j < array2.length(); j++) {
                                    JSONObject subCategoryObj = array2.getJSONObject(j);
                                    if (saved_lang.equalsIgnoreCase("ar")) {
                                        subCategory.add(subCategoryObj.getString("Name_local"));
                                    } else {
                                        subCategory.add(subCategoryObj.getString("Name_en"));
                                    }

                                    subcategoryid.add(subCategoryObj.getString("Id"));
                                    // Read with getString, so the values are kept as text such as
                                    // "true".
                                    subCategoryAdded.add(subCategoryObj.getString("IsItemAdded"));
                                }
                            }
                            // The language decides which name becomes the map key. If two
                            // categories share that name, the later one replaces the earlier lists
                            // but keeps the first one's place, so fewer groups are shown and later
                            // positions no longer match i.
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                subCategoryNames.put(category_namearabic, subCategory);
                                subCategoryIds.put(category_namearabic, subcategoryid);
                                // Qualified because the loop's local subCategoryAdded hides the
                                // field of the same name.
                                Categories.this.subCategoryAdded.put(category_namearabic, subCategoryAdded);
                                categoryAdded.put(category_namearabic, category_dotstatus);
                            } else {
                                subCategoryNames.put(category_name, subCategory);
                                subCategoryIds.put(category_name, subcategoryid);
                                Categories.this.subCategoryAdded.put(category_name, subCategoryAdded);
                                categoryAdded.put(category_name, category_dotstatus);
                            }
                            // Marks group i as true only when the singleton map has the key
                            // String.valueOf(i); a stored key "2", for example, marks the third
                            // group. Every null or empty case gives false.
                            if (categoryMap != null) {
                                if (!categoryMap.isEmpty()) {
                                    if (categoryMap.keySet().contains(String.valueOf(i))) {
                                        groupExpandedStates.put(i, true);
                                    } else {
                                        groupExpandedStates.put(i, false);
                                    }
                                } else {
                                    groupExpandedStates.put(i, false);
                                }
                            } else {
                                groupExpandedStates.put(i, false);
                            }

                        }

                        // The order follows first insertion into the LinkedHashMap, which is the
                        // server's category order.
                        groupNames = new ArrayList(subCategoryNames.keySet());
                        // Here subCategoryAdded is the field again, because the loop local is out
                        // of scope; the adapter receives the singleton's map object itself.
                        filterAdapter = new FilterExpandableList(getActivity(), groupNames, subCategoryNames, subCategoryAdded, subCategoryIds, categoryMap,groupExpandedStates);

                        expandableListView.setAdapter(filterAdapter);

                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the list is left without an
                        // adapter.
                        e.printStackTrace();
                    }
                } else {
                    // A null result means the request failed or the reply had no body.
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

/*
 * Lets the user browse a category tree and pick items of one subcategory to add to their shopping
 * list, through three web requests whose JSON replies all come back through loadData. onResume
 * fetches the tree, which loadData turns into ordered maps keyed by group name for the expandable
 * list. Clicking a child row requests that subcategory's items, and loadData builds ChooseItem
 * rows and opens a dialog where the user toggles them. The checked ids live in mcheckArrayList,
 * which the dialog, its row adapter and the select-all control all share. The add button sends
 * those ids, and a success reply closes the dialog and fetches the tree again.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.ExpandableListAdapter;
import main.ClicFlyer.Bean.ChooseItem;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.Webservice.WebserviceRequest;
import main.ClicFlyer.base.BaseActivity;
import main.CustomFonts.Bold;
import main.CustomFonts.Medium;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ServiceResponsed lets WebserviceRequest hand each reply back through loadData,
 * which picks its branch by the purpose string given with the request.
 */
public class ChooseCategory extends BaseActivity implements ServiceResponsed {
    /**
     * Holds one "true" or "false" entry per category group, in reply order, and is rebuilt on each
     * tree reply; being static, it is shared by every instance and outlives this one.
     */
    public static ArrayList<String> dotsstausarray;
    ExpandableListView groupListView;
    ExpandableListAdapter expandableAdapter;
    List<String> groupNames;
    /**
     * Maps keyed by group name in the current language; LinkedHashMap keeps reply order, and that
     * order fixes each group's position in the list.
     */
    LinkedHashMap<String, List<String>> subCategoryNames = new LinkedHashMap<>();
    LinkedHashMap<String, List<String>> subCategoryIds = new LinkedHashMap<>();
    LinkedHashMap<String, List<String>> itemAddedStatuses = new LinkedHashMap<>();
    /**
     * Each group's own IsItemAdded flag, kept as the text "true" or "false".
     */
    LinkedHashMap<String, String> itemAddedFlags = new LinkedHashMap<>();
    private ImageView back;
    private TextView selectall;
    private Context mContext;
    private Dialog dialog;
    private CustomListAdapterDialog adapter;
    private String saved_lang;
    private ArrayList<ChooseItem> chooseItemArrayList = new ArrayList<>();
    private String userid;
    /**
     * Ids of the items checked in the open dialog, as strings. They are seeded from the server's
     * CheckedStatus, edited by row taps and select-all, and sent by the add button.
     */
    private ArrayList<String> mcheckArrayList = new ArrayList<>();
    /**
     * Dialog titles, set while parsing the subcategory reply.
     */
    private String categoryname_alert = "";
    private String subcategoryname_alert = "";
    private String city_id;

    /**
     * Builds and shows the item dialog over the given list. The adapter holds this same list
     * object, so checkstatus changes made by the handlers below appear on the next notify.
     */
    private void customalert(final ArrayList<ChooseItem> chooseItemArrayList1) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_view_custom);
        ListView mlistview = (ListView) dialog.findViewById(R.id.listview);
        RelativeLayout add = (RelativeLayout) dialog.findViewById(R.id.add);
        Medium category_name = (Medium) dialog.findViewById(R.id.category_name);
        Bold subcatategory_name = (Bold) dialog.findViewById(R.id.subcatategory_name);
        selectall = (TextView) dialog.findViewById(R.id.selectall);
        ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
        category_name.setText(categoryname_alert);
        subcatategory_name.setText(subcategoryname_alert);
        adapter = new CustomListAdapterDialog(this);
        adapter.refreshview(chooseItemArrayList1);
        mlistview.setAdapter(adapter);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isInternetAvailable(ChooseCategory.this)) {
                    if (mcheckArrayList.size() > 0) {
                        List<NameValuePair> nameValuePairs = new ArrayList<>();
                        String TAG_CONTENT = "itemids";
                        // ArrayList.toString gives "[4, 9, 15]", so stripping the brackets sends
                        // "4, 9, 15": the ids joined by a comma and a space.
                        String itemIds = mcheckArrayList.toString().replace("[", "").replace("]", "");
                        Vector<Object> nameValuePair = new Vector<>();
                        //add parameters
                        nameValuePairs.add(new BasicNameValuePair("userid", userid));
                        nameValuePairs.add(new BasicNameValuePair(TAG_CONTENT, itemIds));
                        // Every row comes from one subcategory request, so the first row's
                        // SubCategoryId is used for the whole list; get(0) throws if the list is
                        // empty.
                        nameValuePairs.add(new BasicNameValuePair("subcategoryid", String.valueOf(chooseItemArrayList1.get(0).getSubCategoryId())));
                        nameValuePair.add(nameValuePairs);
                        // The reply returns to loadData with purpose "AddItemsToShoppingList".
                        new WebserviceRequest(ChooseCategory.this, nameValuePair, 12, "Processing..", "AddItemsToShoppingList").execute();
                    } else {
                        Toast.makeText(ChooseCategory.this, mContext.getResources().getString(R.string.selectoneitem), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });

        //select all items
        selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id list is rebuilt from scratch in both directions, so ids already checked
                // one by one are not added twice.
                mcheckArrayList.clear();
                // The label's current text picks the direction. If it shows Select All, every row
                // is checked and its id added; otherwise every row is unchecked. The label then
                // flips.
                if (selectall.getText().toString().equalsIgnoreCase(mContext.getResources().getString(R.string.SelectAll))) {
                    selectall.setText(mContext.getResources().getString(R.string.DeselectAll));
                    for (int i = 0; i < chooseItemArrayList1.size(); i++) {
                        chooseItemArrayList1.get(i).setCheckstatus(true);
                        mcheckArrayList.add(chooseItemArrayList1.get(i).getId());
                    }
                } else {
                    selectall.setText(mContext.getResources().getString(R.string.SelectAll));
                    for (int i = 0; i < chooseItemArrayList1.size(); i++) {
                        chooseItemArrayList1.get(i).setCheckstatus(false);
                        mcheckArrayList.clear();
                    }
                }
                // Pointing the adapter at the same list and notifying redraws every row's check
                // image.
                adapter.refreshview(chooseItemArrayList1);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.setTitle(null);
        // Cancelable, so the back key closes the dialog without sending anything.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Syncs the select-all label with the rows: all checked shows Deselect All, and none checked
     * shows Select All. A mix or an empty list leaves the label as it is; for example, with two of
     * three rows checked both flags are true, so neither branch runs.
     */
    public void Select_deselect(ArrayList<ChooseItem> chooseItemArrayList1) {
        boolean check = false, uncheck = false;
        for (ChooseItem chooseItem : chooseItemArrayList1) {
            if (chooseItem.isCheckstatus()) {
                check = true;
            } else {
                uncheck = true;
            }
        }
        if (check && !uncheck) {
            selectall.setText(mContext.getResources().getString(R.string.DeselectAll));
        } else if (!check && uncheck) {
            selectall.setText(mContext.getResources().getString(R.string.SelectAll));
        }
    }

    @Override
    public void loadData(Vector<Object> nameValue) {
        String responseserver_data = (String) nameValue.get(0);
        String purpose = (String) nameValue.get(1);
        if (responseserver_data != null) {
            // Reply to a child-row click, with one row per item of the chosen subcategory.
            if (purpose.equalsIgnoreCase("sutcategoryitem")) {
                JSONObject jobject;
                try {
                    JSONArray jroot;
                    String TAG_OPTIONS = "data";
                    ChooseItem chooseItems;
                    jobject = new JSONObject(responseserver_data);
                    jroot = jobject.getJSONArray(TAG_OPTIONS);
                    // A fresh list per reply, so the dialog shows only the rows of the subcategory
                    // just requested.
                    chooseItemArrayList = new ArrayList<>();
                    for (int i = 0; i < jroot.length(); i++) {
                        JSONObject jjsonObject = jroot.getJSONObject(i);
                        String TAG_ITEM_NAME = "Name_en";
                        // The titles are overwritten on every row, so the dialog shows the
                        // category and subcategory names of the last row.
                        if (saved_lang.equalsIgnoreCase("ar")) {
                            String TAG_ITEM_NAME_LOCAL = "CategoryName_local";
                            categoryname_alert = jjsonObject.getString(TAG_ITEM_NAME_LOCAL);
                            String TAG_SUBCATEGORY_LOCAL = "SubCategoryName_local";
                            subcategoryname_alert = jjsonObject.getString(TAG_SUBCATEGORY_LOCAL);
                        } else {
                            String TAG_CATEGORY = "CategoryName_en";
                            categoryname_alert = jjsonObject.getString(TAG_CATEGORY);
                            String TAG_SUBCATEGORY = "SubCategoryName_en";
                            subcategoryname_alert = jjsonObject.getString(TAG_SUBCATEGORY);
                        }
                        chooseItems = new ChooseItem();
                        chooseItems.setItemname(jjsonObject.getString(TAG_ITEM_NAME));
                        String TAG_NAME = "Name_local";
                        chooseItems.setItemname_local(jjsonObject.getString(TAG_NAME));
                        String TAG_ID = "ItemId";
                        chooseItems.setId(String.valueOf(jjsonObject.getInt(TAG_ID)));
                        String TAG_CHECK = "CheckedStatus";
                        chooseItems.setCheckstatus(jjsonObject.getBoolean(TAG_CHECK));
                        String TAG_SUBCATEGORY_ID = "SubCategoryId";
                        chooseItems.setSubCategoryId(String.valueOf(jjsonObject.getInt(TAG_SUBCATEGORY_ID)));
                        // Seeds the selection from the server, so items already on the list start
                        // checked. For an integer ItemId such as 7, getString gives "7", the same
                        // text setId stored.
                        if (jjsonObject.getBoolean(TAG_CHECK)) {
                            mcheckArrayList.add(jjsonObject.getString(TAG_ID));
                        } else {
                            mcheckArrayList.remove(jjsonObject.getString(TAG_ID));
                        }
                        chooseItemArrayList.add(chooseItems);
                    }
                    // The dialog opens even when the data array is empty; the add button then
                    // finds no ids and shows the select-one message.
                    customalert(chooseItemArrayList);
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
            } else if (purpose.equalsIgnoreCase("AddItemsToShoppingList")) {
                JSONObject jobject;
                try {
                    jobject = new JSONObject(responseserver_data);
                    // the message is read but not shown
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jobject.has("message_local")) {
                            jobject.getString("message_local");
                        }
                    } else {
                        jobject.getString("message");
                    }
                    String status_name = jobject.getString("code");
                    // Only code "0" counts as success; any other code leaves the dialog open and
                    // shows nothing.
                    if (status_name.equalsIgnoreCase("0")) {
                        Toast.makeText(ChooseCategory.this, "" + getResources().getString(R.string.itemsadded), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();

                        // After the dialog closes, the tree is requested again with the same
                        // parameters as onResume, so the group and subcategory flags are reloaded.
                        if (Utility.isInternetAvailable(ChooseCategory.this)) {
                            List<NameValuePair> nameValuePairs = new ArrayList<>();
                            Vector<Object> nameValuePair = new Vector<>();
                            //add parameters
                            nameValuePairs.add(new BasicNameValuePair("userid", userid));
                            nameValuePairs.add(new BasicNameValuePair("categoryid", "0"));
                            nameValuePairs.add(new BasicNameValuePair("subcategoryid", "0"));
                            nameValuePair.add(nameValuePairs);
                            new WebserviceRequest(ChooseCategory.this, nameValuePair, 10, "Processing..", "shopping_list").execute();
                        } else {
                            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
            } else {
                // Any other purpose is treated as the category tree reply. These three maps are
                // replaced with new ones before filling.
                subCategoryNames = new LinkedHashMap<>();
                subCategoryIds = new LinkedHashMap<>();
                itemAddedStatuses = new LinkedHashMap<>();
                JSONObject jobject;
                try {
                    JSONArray jroot;
                    String TAG_OPTIONS = "data";
                    jobject = new JSONObject(responseserver_data);
                    jroot = jobject.getJSONArray(TAG_OPTIONS);
                    // Reset on every tree reply, then filled with one entry per group.
                    dotsstausarray = new ArrayList<>();
                    for (int i = 0; i < jroot.length(); i++) {
                        JSONObject jjsonObject = jroot.getJSONObject(i);
                        String TAG_ITEM_NAME = "Name_en";
                        String groupNameen = jjsonObject.getString(TAG_ITEM_NAME);
                        String TAG_NAME = "Name_local";
                        String groupNamear = jjsonObject.getString(TAG_NAME);
                        String TAG_FLAG = "IsItemAdded";
                        // IsItemAdded is read as a boolean and kept as "true" or "false".
                        String dots = String.valueOf(jjsonObject.getBoolean(TAG_FLAG));
                        dotsstausarray.add(dots);
                        String TAG_SUBCATEGORIES = "SubCategories";
                        JSONArray jChilds = null;

                        // isNull is true both for a missing key and for a JSON null, so such a
                        // group gets empty child lists.
                        if (!jjsonObject.isNull(TAG_SUBCATEGORIES)) {
                            jChilds = jjsonObject.getJSONArray(TAG_SUBCATEGORIES);
                        }

                        List<String> subNames = new ArrayList<>();
                        List<String> subIds = new ArrayList<>();
                        List<String> subActiveStatuses = new ArrayList<>();
                        if (!jjsonObject.isNull(TAG_SUBCATEGORIES)) {
                            for (int j = 0; j < jChilds.length(); j++) {

                                JSONObject jChild = jChilds.getJSONObject(j);
                                if (saved_lang.equalsIgnoreCase("ar")) {
                                    subNames.add(jChild.getString(TAG_NAME));
                                } else {
                                    subNames.add(jChild.getString(TAG_ITEM_NAME));
                                }
                                String TAG = "Id";
                                subIds.add(jChild.getString(TAG));
                                // The subcategory's own IsItemAdded, read as text through
                                // getString.
                                subActiveStatuses.add(jChild.getString(TAG_FLAG));
                            }
                        }
                        // Groups are keyed by their name in the current language. If two groups
                        // share a name, they share one key: the later group's lists replace the
                        // earlier ones, but the key keeps its first position.
                        if (saved_lang.equalsIgnoreCase("ar")) {
                            subCategoryNames.put(groupNamear, subNames);
                            subCategoryIds.put(groupNamear, subIds);
                            itemAddedStatuses.put(groupNamear, subActiveStatuses);
                            itemAddedFlags.put(groupNamear, dots);

                        } else {
                            subCategoryNames.put(groupNameen, subNames);
                            subCategoryIds.put(groupNameen, subIds);
                            itemAddedStatuses.put(groupNameen, subActiveStatuses);
                            itemAddedFlags.put(groupNameen, dots);

                        }
                    }
                    // The map's insertion order gives the group positions, matching the reply
                    // order.
                    groupNames = (new ArrayList<>(subCategoryNames.keySet()));

                    // The adapter was built in onCreate before any data existed, so its content
                    // arrives here.
                    expandableAdapter.refreshview(ChooseCategory.this, groupNames, subCategoryNames, itemAddedStatuses, itemAddedFlags);
                    expandableAdapter.notifyDataSetChanged();
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    //back button press
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(500);
    }

    //oncreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_category);
        mContext = this;
        // The user id, city id and language are read once here; every request and the
        // language-dependent parsing use these values.
        userid = Utility.getSharedPreferenceData(ChooseCategory.this, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
        city_id = Utility.getSharedPreferenceData(ChooseCategory.this, "userdetails1", "city_id");

        back = (ImageView) findViewById(R.id.back);
        groupListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Keeps one group open at a time: expanding a group collapses the one expanded before it,
        // whose position the listener remembers, starting from -1.
        groupListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Default position
            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                int itemToCollapse = groupPosition;
                if (itemToCollapse != previousItem)
                    // Collapse the expanded group
                    groupListView.collapseGroup(previousItem);
                previousItem = itemToCollapse;
            }
        });
        groupListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // groupNames is still null at this point; loadData supplies the data through refreshview
        // once the tree reply arrives.
        expandableAdapter = new ExpandableListAdapter(this, groupNames, subCategoryNames, itemAddedStatuses, itemAddedFlags);
        groupListView.setAdapter(expandableAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCategory.this.finish();
            }
        });
        groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Cleared before asking for a new subcategory, so the dialog's selection is
                // rebuilt only from that reply's CheckedStatus.
                mcheckArrayList.clear();
                if (Utility.isInternetAvailable(ChooseCategory.this)) {
                    // groupNames stays null until the first tree reply, so child clicks before it
                    // send nothing.
                    if (groupNames != null) {
                        List<NameValuePair> nameValuePairs = new ArrayList<>();
                        Vector<Object> nameValuePair = new Vector<>();
                        //add parameters
                        nameValuePairs.add(new BasicNameValuePair("userid", userid));
                        // The group position gives the name key, and the child position then picks
                        // the id from that group's list; both follow the order loadData stored.
                        nameValuePairs.add(new BasicNameValuePair("subcategoryid", subCategoryIds.get(groupNames.get(groupPosition)).get(childPosition)));
                        nameValuePairs.add(new BasicNameValuePair("cityid", city_id));
                        nameValuePair.add(nameValuePairs);
                        new WebserviceRequest(ChooseCategory.this, nameValuePair, 11, "Processing..", "sutcategoryitem").execute();
                    }
                } else {
                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and each time the screen comes back to the front, so the tree is
        // fetched on every return.
        if (Utility.isInternetAvailable(ChooseCategory.this)) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            Vector<Object> nameValuePair = new Vector<>();
            //add parameters
            String TAG = "userid";
            nameValuePairs.add(new BasicNameValuePair(TAG, userid));
            nameValuePairs.add(new BasicNameValuePair("categoryid", "0"));
            nameValuePairs.add(new BasicNameValuePair("subcategoryid", "0"));
            nameValuePair.add(nameValuePairs);
            new WebserviceRequest(ChooseCategory.this, nameValuePair, 10, "Processing..", "shopping_list").execute();
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Adapter for the dialog's item list. It keeps the list passed to refreshview by reference, so
     * refreshview must run before the list view asks for a count.
     */
    class CustomListAdapterDialog extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private ArrayList<ChooseItem> mChooseItems;

        public CustomListAdapterDialog(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row once and caches its views in a ViewHolder tag, which recycled rows
            // reuse.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_row_dialoge, null);
                holder = new ViewHolder();

                holder.itemName = (TextView) convertView.findViewById(R.id.itemname);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.image_check);
                holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A row's state is drawn by swapping the check image's background.
            if (mChooseItems.get(position).isCheckstatus()) {
                holder.checkImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shooping_checked));
            } else {
                holder.checkImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.inactiveshoping));
            }

            // The listener is set on every bind, so it captures this row's current position. A tap
            // flips the item's checkstatus, adds or removes its id in mcheckArrayList, redraws the
            // rows and resyncs the select-all label. It edits chooseItemArrayList, the same list
            // this adapter shows when loadData opened the dialog.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mChooseItems.get(position).isCheckstatus()) {
                        chooseItemArrayList.get(position).setCheckstatus(true);
                        mcheckArrayList.add(mChooseItems.get(position).getId());
                        adapter.refreshview(chooseItemArrayList);
                        adapter.notifyDataSetChanged();
                        Select_deselect(chooseItemArrayList);
                    } else {
                        // remove(Object) drops one matching id string.
                        mcheckArrayList.remove(mChooseItems.get(position).getId());
                        chooseItemArrayList.get(position).setCheckstatus(false);
                        adapter.refreshview(chooseItemArrayList);
                        adapter.notifyDataSetChanged();
                        Select_deselect(chooseItemArrayList);
                    }
                }
            });
            // Arabic shows the local item name; any other language shows the English name.
            if (saved_lang.equalsIgnoreCase("ar")) {
                holder.itemName.setText(mChooseItems.get(position).getItemname_local());
            } else {
                holder.itemName.setText(mChooseItems.get(position).getItemname());
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return mChooseItems.size();
        }

        @Override
        public Object getItem(int i) {
            return mChooseItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id.
            return i;
        }

        public void refreshview(ArrayList<ChooseItem> chooseItem) {
            this.mChooseItems = chooseItem;
        }

        class ViewHolder {
            TextView itemName;
            CheckBox checkBox;
            LinearLayout mainLayout;
            ImageView checkImage;
        }
    }
}

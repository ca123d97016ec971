/*
 * Feeds an ExpandableListView from string data keyed by group title: each title in the ordered
 * title list looks up its child texts in expandableListDetail, a parallel list of flags in
 * dotsstaus and a single flag in groupstatus. getGroupCount and getChildrenCount size the list,
 * while getGroupView and getChildView inflate or reuse rows and show a selected_circle dot
 * wherever the matching flag equals "True" in any letter case. refreshview swaps in new data after
 * construction and rereads the saved language.
 */
package main.ClicFlyer.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.CustomFonts.Medium;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;
    /**
     * Per title, a list of flags parallel to that title's children in expandableListDetail; flag i
     * belongs to child i, so both lists need the same length or getChildView throws.
     */
    private HashMap<String,List<String>> dotsstaus;
    /**
     * Language code read in the constructor and again in refreshview; the value "ar" selects the
     * left-pointing arrow for collapsed groups.
     */
    private String saved_lang;
    /**
     * One flag string per title; a title with no entry here makes getGroupView throw when it
     * compares the flag.
     */
    private HashMap<String,String> groupstatus;
    public ExpandableListAdapter(Context context, List<String> expandableListTitle,
                                 HashMap<String, List<String>> expandableListDetail,HashMap<String,List<String>> dotsstaus,HashMap<String,String> groupstatus) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.dotsstaus=dotsstaus;
        saved_lang = PrefKeep.getInstance().getLanguage();
        this.groupstatus=groupstatus;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Two-step lookup: position to title, then title to that group's child list; a title
        // missing from the map throws NullPointerException.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Ids repeat across groups (child 0 of every group has id 0), which is why hasStableIds
        // reports false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        // A new row is inflated only when no recycled row is offered; a reused row still shows the
        // previous child's dot, so the dot is set in both branches below.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item, null);
        }
        Medium expandedListTextView = (Medium) convertView
                .findViewById(R.id.expandedListItem);

        ImageView doticon = (ImageView) convertView
                .findViewById(R.id.dotimage);
        expandedListTextView.setText(expandedListText);
        // Example: title "A" with flags ["true", "False"] gives a dot on child 0 and none on child
        // 1, since the match ignores case.
        if (dotsstaus.get(expandableListTitle.get(listPosition)).get(expandedListPosition).equalsIgnoreCase("True") ) {
            doticon.setBackgroundResource(R.drawable.selected_circle);
        } else {
            // Resource id 0 clears the background.
            doticon.setBackgroundResource(0);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        // A null title list counts as zero groups, so the adapter can be attached before any data
        // is supplied.
        return (this.expandableListTitle==null?0:this.expandableListTitle.size());
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final String listTitle = (String) getGroup(listPosition);
        String groupStatus=groupstatus.get(listTitle);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);
        ImageView offerdot = (ImageView) convertView
                .findViewById(R.id.offer_dot);
        ImageView arrowpoint = (ImageView) convertView
                .findViewById(R.id.arrow_icon);
        listTitleTextView.setTypeface(null, Typeface.BOLD);

        listTitleTextView.setText(listTitle);
        // Any value other than "True" (case ignored) clears the dot; a null value throws.
        if(groupStatus.equalsIgnoreCase("True"))
        {
            offerdot.setBackgroundResource(R.drawable.selected_circle);
        }
        else {
            offerdot.setBackgroundResource(0);

        }
        if (isExpanded) {
            arrowpoint.setBackgroundResource(R.drawable.down_arrow);
        } else {
            // Collapsed group: arrow points in the reading direction
            if (saved_lang.equalsIgnoreCase("ar")) {
                arrowpoint.setBackgroundResource(R.drawable.left_arrow);
            }else {
                arrowpoint.setBackgroundResource(R.drawable.right_arrow);
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
 /**
  * Replaces every data reference and rereads the language but does not call notifyDataSetChanged,
  * so visible rows change only once that is called.
  */
 public  void refreshview(Context context,List<String> expandableListTitle,
                          HashMap<String, List<String>> expandableListDetail,HashMap<String,List<String>> dotsstaus,HashMap<String,String> groupstatus)
 {
     this.context = context;
     this.expandableListTitle = expandableListTitle;
     this.expandableListDetail = expandableListDetail;
     this.dotsstaus=dotsstaus;
     saved_lang = PrefKeep.getInstance().getLanguage();
     this.groupstatus=groupstatus;

 }
}

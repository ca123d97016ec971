/*
 * Drives an expandable category filter in which each group header offers select-all or
 * deselect-all and each child shows a checkbox. Selections live in categorymap, keyed by the group
 * position as a string and holding chosen values taken from groupstatus, and they are mirrored
 * into the Singleton under the same keys. The header click and the public setCategorymap and
 * removeCategorymap methods change that map. notifyDataSetChanged then makes getGroupView and
 * getChildView redraw the checkmarks and header boxes from it. The constructor keeps the passed
 * maps by reference, so in-place changes also show in the caller's maps.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.SortFilter.Singleton;
import main.CustomFonts.Medium;

public class FilterExpandableList extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;
    private final HashMap<String, List<String>> dotsstaus;
    private final String saved_lang;
    /**
     * Per title, the values that get stored in categorymap for each child, index-aligned with the
     * child texts in expandableListDetail.
     */
    private final HashMap<String, List<String>> groupstatus;
    /**
     * Per group position, whether select-all is active; every group needs an entry because
     * getGroupView unboxes it.
     */
    private HashMap<Integer, Boolean> mselectedStatus;
    /**
     * Group position as a string, mapped to that group's selected values; when null, child
     * checkboxes are not drawn and headers show the empty box.
     */
    private HashMap<String,List<String>> categorymap;
    Singleton singleton;


    public FilterExpandableList(Context context, List<String> expandableListTitle,
                                HashMap<String, List<String>> expandableListDetail, HashMap<String, List<String>> dotsstaus, HashMap<String, List<String>> groupstatus,HashMap<String,List<String>> categorymap,HashMap<Integer,Boolean> mselectedStatus) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.dotsstaus = dotsstaus;
        this.categorymap=categorymap;
        singleton=Singleton.getInstance();
        this.groupstatus = groupstatus;
        this.mselectedStatus=mselectedStatus;
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.cate_exp_fotter, null);
        }
        Medium expandedListTextView = (Medium) convertView
                .findViewById(R.id.expandedListItem);

        ImageView doticon = (ImageView) convertView
                .findViewById(R.id.dotimage);
        expandedListTextView.setText(expandedListText);
        // The selection holds the child's value from groupstatus, not its displayed text. Example:
        // group 1 with values ["10", "11"] and categorymap {"1": ["11"]} checks child 1 and leaves
        // child 0 unchecked.
        String groupposition=groupstatus.get(expandableListTitle.get(listPosition)).get(expandedListPosition);
        // When categorymap is null this whole block is skipped and no checkbox background is set
        // for the row.
        if(categorymap!=null) {
            if (categorymap.isEmpty()) {
                doticon.setBackgroundResource(R.drawable.checkbox);
            } else {
                if (categorymap.keySet().contains(String.valueOf(listPosition))) {
                    if (categorymap.get(String.valueOf(listPosition)).contains(groupposition)) {
                        doticon.setBackgroundResource(R.drawable.checkmark);
                    } else {
                        doticon.setBackgroundResource(R.drawable.checkbox);
                    }
                } else {
                    doticon.setBackgroundResource(R.drawable.checkbox);
                }
            }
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
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(final int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.cate_exp_header, null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);
        TextView textViewselectAll=(TextView)convertView.findViewById(R.id.deselect);
        ImageView offerdot = (ImageView) convertView
                .findViewById(R.id.offer_dot);
        // Unboxing throws if mselectedStatus has no entry for this position.
        if(mselectedStatus.get(listPosition)) {
            textViewselectAll.setText(context.getResources().getString(R.string.DeselectAll));
        }else {
            textViewselectAll.setText(context.getResources().getString(R.string.SelectAll));
        }
        // Toggles selection of every category in this group
        textViewselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time rather than bind time, so a toggle made since the
                // last redraw is respected.
                if(mselectedStatus.get(listPosition)) {
                    mselectedStatus.put(listPosition,false);
                    // Deselect clears the group from both the Singleton and categorymap;
                    // groupstatus is left unchanged.
                    singleton.removeMapEntry(String.valueOf(listPosition));
                    if(categorymap!=null) {
                        categorymap.remove(String.valueOf(listPosition));
                    }
                    notifyDataSetChanged();
                }
                else {
                    // The group is cleared first because setCategorymap appends; without this step
                    // a repeated select-all would store each value twice.
                    singleton.removeMapEntry(String.valueOf(listPosition));
                    if(categorymap!=null) {
                        categorymap.remove(String.valueOf(listPosition));
                    }
                    List<String> list=new ArrayList<>();
                    mselectedStatus.put(listPosition,true);
                    // Every value of the group is selected; for example, values ["a", "b"] at
                    // position 3 leave categorymap {"3": ["a", "b"]} along with matching Singleton
                    // entries.
                    List<String> set=groupstatus.get(expandableListTitle.get(listPosition));
                    for(int i=0;i<set.size();i++)
                    {
                        list.add(set.get(i));
                        singleton.addTocategoryMap(String.valueOf(listPosition),set.get(i));
                        setCategorymap(String.valueOf(String.valueOf(listPosition)),set.get(i));
                    }
                    // Stores a new list holding the same values under this title; categorymap
                    // keeps its own separate list built by setCategorymap.
                    groupstatus.put(listTitle,list);
                    notifyDataSetChanged();
                }
            }
        });
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(listTitle);

        if(categorymap!=null){
        if(categorymap.isEmpty())
        {
            offerdot.setBackgroundResource(R.drawable.selectbox);
        }else {
            // The header shows the selected box when any value of this group is stored, not only
            // when all of them are.
            if (categorymap.keySet().contains(String.valueOf(listPosition))) {
                offerdot.setBackgroundResource(R.drawable.selectedbox);
            } else {
                offerdot.setBackgroundResource(R.drawable.selectbox);
            }
        }}else {
            offerdot.setBackgroundResource(R.drawable.selectbox);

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
  * Removes one selected value from a group; List.remove drops only its first occurrence. When the
  * group's list becomes empty the key is dropped, so the header returns to the empty box. A null
  * map is replaced by an empty one and nothing else happens. Neither the Singleton nor
  * mselectedStatus is updated here.
  */
 public void  removeCategorymap(String  key,String categoryname)
    {
        if(categorymap!=null) {
            if (!categorymap.isEmpty()) {
                if (categorymap.containsKey(key)) {
                    List<String> list = categorymap.get(key);
                    if ((list != null) && (!list.isEmpty())) {
                        if(list.contains(categoryname))
                        {
                            list.remove(categoryname);
                           if(list.isEmpty())
                           {
                               categorymap.remove(key);
                           }
                           else {
                               categorymap.put(key,list);
                           }
                        }
                    }
                }
            }
        }else {
            categorymap=new HashMap<>();
        }
    }
    /**
     * Appends a value to a group's selection, creating the map or the list as needed. Duplicates
     * are not checked, so adding "x" twice under key "1" gives ["x", "x"].
     */
    public  void setCategorymap(String key,String categoryname){
        if(categorymap==null)
        {
            categorymap=new HashMap<>();
        }
        if(categorymap.containsKey(key))
        {
            List<String> list=categorymap.get(key);
            // A key that maps to null gets a fresh list here, and it is stored by the put below.
            if(list==null)
            {
                list=new ArrayList<>();
            }
            list.add(categoryname);
            categorymap.put(key,list);
        }
        else {
            List<String> list=new ArrayList<>();
            list.add(categoryname);
            categorymap.put(key,list);
        }
    }
}

/*
 * Shows a row of filter chips, one per FilterBean, and highlights the chip whose group id and
 * filter key match the current selection. Tapping the highlighted chip clears the selection,
 * stores the first entry's group id and key with a false flag in shared preferences for the
 * "Retailers" or "Coupons" tab, and reports -1 to the FilterAdapterClick. Tapping another chip
 * selects it and reports its position. The exception is a favourites chip (group id 4 with a
 * non-empty key) while no user is logged in: that restores the stored flag and opens a login
 * prompt instead. selectedPosition is shared by every bind and click handler, and each change to
 * it is followed by notifyDataSetChanged.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import main.ClicFlyer.Interface.FilterAdapterClick;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Retailer.FilterBean;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;

public class RetalorFilterAdapter extends RecyclerView.Adapter<RetalorFilterAdapter.ViewHolder>{

    private final List<FilterBean> userList;
    private final LayoutInflater mInflater;
    private final Activity mContext;
    /**
     * The current selection, given by the caller or updated by taps; onBindViewHolder compares
     * each row against these values.
     */
    private String filterid,filterkey;
    private boolean isSelected;
    private final String tabName;
    /**
     * Starts at 0, so the first row is highlighted until a bind finds a match or clears it; -1
     * means no row is highlighted.
     */
    int selectedPosition = 0;

    public RetalorFilterAdapter(Activity mContext, List<FilterBean> list , FilterAdapterClick mListener,String filterid,String filterkey, boolean isSelected,String tabName) {
        this.mContext = mContext;
        this.filterid = filterid;
        this.filterkey = filterkey;
        this.tabName = tabName;
        this.isSelected = isSelected;
        this.userList = list;
        this.mInflater = LayoutInflater.from(mContext);
        clickListener=mListener;
    }

    FilterAdapterClick clickListener;

    /**
     * Prompts for login: "yes" dismisses the dialog and starts SplashLoginScreen, "no" only
     * dismisses it. The dialog can also be cancelled, and it dims the screen behind it to 0.7.
     */
    public void AutoLoginDialoge() {
        final Dialog progress = new Dialog(mContext);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.setContentView(R.layout.auto_login_dialog);
        progress.show();
        progress.getWindow().getAttributes().dimAmount = 0.7f;
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progress.setCancelable(true);
        TextView no = progress.findViewById(R.id.no);
        TextView yes = progress.findViewById(R.id.yes);
        TextView header = progress.findViewById(R.id.header);
        TextView textView = progress.findViewById(R.id.text);
        textView.setText(mContext.getResources().getString(R.string.addtofavorite));

        header.setText(mContext.getResources().getString(R.string.clic_flyer));
        yes.setOnClickListener(v -> {
            progress.dismiss();
            Intent i = new Intent(mContext, SplashLoginScreen.class);
            mContext.startActivity(i);
        });
        no.setOnClickListener(v -> progress.dismiss());
    }

    /**
     * Replaces the selection values without touching selectedPosition or notifying; the next bind
     * recomputes the highlight from them.
     */
    public void setDefault(String filterid,String filterkey, boolean isSelected){
        this.filterkey =filterkey;
        this.filterid=filterid;
        this.isSelected = isSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        String filterkey1=userList.get(position).getFilter_Key();
        // The group id is compared as text, so group id 4 becomes "4".
        String  filter1 = String.valueOf(userList.get(position).getGroupId());

       // A row matching both key and id (case-insensitive) while isSelected is true becomes the
       // highlighted row. Empty key and id with isSelected false clear the highlight. Any other
       // state leaves selectedPosition as earlier binds or taps set it.
       if(this.filterkey.equalsIgnoreCase(filterkey1) && this.filterid.equalsIgnoreCase(filter1) && isSelected){
           selectedPosition =  position;
       }
       else if(filterkey.equals("")  &&  filterid.equals("") && !isSelected){
           selectedPosition = -1;
       }

       if(selectedPosition == position){
        holder.favIcon.setBackgroundResource(R.drawable.filter_fav_icon);
        holder.itemLayout.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selected_filter_background));
        holder.nameText.setTextColor(mContext.getColor(R.color.white_color));
    }
    else{
        holder.itemLayout.setBackground(ContextCompat.getDrawable(mContext,R.drawable.unselected_filter_background));
        holder.nameText.setTextColor(mContext.getColor(R.color.filtertextColor));
        holder.favIcon.setBackgroundResource(R.drawable.like_inactive);
    }

        // Read on every bind, so a language change shows up on the next rebind.
        String saved_lang = PrefKeep.getInstance().getLanguage();

        // A favourites chip (group 4 with a non-empty key) shows only the icon; every other chip
        // shows only its name.
        if(userList.get(position).getGroupId() == 4 && !userList.get(position).getFilter_Key().equals("")){
            holder.favIcon.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
        }else{
            holder.nameText.setVisibility(View.VISIBLE);
            holder.favIcon.setVisibility(View.GONE);
        }

        if(saved_lang.equalsIgnoreCase("ar")){
            holder.nameText.setText((userList.get(position).getName_Ar()));
        }else{
            holder.nameText.setText((userList.get(position).getName_En()));
        }

        holder.itemLayout.setOnClickListener(v ->{

            // Tapping the already highlighted chip deselects it.
            if(selectedPosition == position){
                setDefault("","",false);
                if(tabName.equalsIgnoreCase("Retailers")) {
                    // Stores entry 0's group id and key, and "false" as the flag because
                    // setDefault has just cleared isSelected. For any other tabName, nothing is
                    // stored.
                    Utility.createPutSharedPreferenceData(mContext,"userdetails1","filter_id",String.valueOf(userList.get(0).getGroupId()));
                    Utility.createPutSharedPreferenceData(mContext,"userdetails1","filter_key",userList.get(0).getFilter_Key());
                    Utility.createPutSharedPreferenceData(mContext,"userdetails1","is_filetr_selected",String.valueOf(isSelected));
                }else if(tabName.equalsIgnoreCase("Coupons")) {
                    Utility.createPutSharedPreferenceData(mContext,"userdetails1","coupon_filter_id",String.valueOf(userList.get(0).getGroupId()));
                    Utility.createPutSharedPreferenceData(mContext,"userdetails1","coupon_filter_key",userList.get(0).getFilter_Key());
                    Utility.createPutSharedPreferenceData(mContext,"userdetails1","is_coupon_filetr_selected",String.valueOf(isSelected));
                }
                // Because setDefault emptied key and id with isSelected false, later binds also
                // keep this -1.
                selectedPosition=-1;
                notifyDataSetChanged();
                clickListener.onClickFilterItem(-1);
            }else{
                // An empty id or "0" is treated as no logged-in user, which routes favourites taps
                // to the login prompt.
                String userid = Utility.getSharedPreferenceData(mContext,"userdetails1","userid");

                // The stored flag is set before the login check below. That check may turn the field
                // back to false and the stored flag back to its earlier value.
                boolean wasSelected = isSelected;
                isSelected = true;
                filterid = String.valueOf(userList.get(position).getGroupId());
                filterkey = userList.get(position).getFilter_Key();

                if(tabName.equalsIgnoreCase("Retailers"))
                    Utility.createPutSharedPreferenceData(mContext,"userdetails1","is_filetr_selected",String.valueOf(isSelected));
                else if(tabName.equalsIgnoreCase("Coupons"))
                    Utility.createPutSharedPreferenceData(mContext,"userdetails1","is_coupon_filetr_selected",String.valueOf(isSelected));


                // Only the favourites chip needs a logged-in user.
                if(!userList.get(position).getFilter_Key().equals("") && userList.get(position).getGroupId() == 4){
                    if(!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")){
                        selectedPosition = position;
                        notifyDataSetChanged();
                        clickListener.onClickFilterItem(position);

                    }else{
                        // filterid and filterkey keep the tapped row's values, but
                        // selectedPosition is unchanged, so the highlight stays where it was.
                        isSelected = false;
                        if(tabName.equalsIgnoreCase("Retailers"))
                            Utility.createPutSharedPreferenceData(mContext,"userdetails1","is_filetr_selected",String.valueOf(wasSelected));
                        else if(tabName.equalsIgnoreCase("Coupons"))
                            Utility.createPutSharedPreferenceData(mContext,"userdetails1","is_coupon_filetr_selected",String.valueOf(wasSelected));
                        AutoLoginDialoge();

                    }
                }else{
                    // Non-favourite chips are selected whether or not a user is logged in; only
                    // the flag was stored above, not the id or key.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    clickListener.onClickFilterItem(position);

                }
            }

        });



    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
            // Assumes the list passed to the constructor is non-null.
            return userList.size();
    }

    /**
     * Holds the chip's name text, background layout and favourites icon, which onBindViewHolder
     * restyles on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder   {


        TextView nameText;
        RelativeLayout  itemLayout;
        ImageView favIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.filter_txt);
            itemLayout = itemView.findViewById(R.id.rl_item);
            favIcon = itemView.findViewById(R.id.img_fav);

        }


    }
}

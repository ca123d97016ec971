/*
 * Shows a checkable list of FacebookBean names in a RecyclerView and reports taps to a registered
 * listener instead of changing the check state itself. The list stays empty until refreshview
 * supplies cardList. onBindViewHolder draws either a checkmark or an empty checkbox from each
 * bean's checked status. A tap on the row sends the position and the whole list to removecheck
 * when the item is checked, or to addcheck when it is not.
 */
package main.ClicFlyer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Vector;

import main.ClicFlyer.Bean.FacebookBean;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.CustomFonts.Book;

public class FacebookAdapter extends RecyclerView.Adapter<FacebookAdapter.CardViewHolder> {

    private ArrayList<FacebookBean> cardList;
    private Context context;
    private Activity mActivity;
    /**
     * Static, so one value is shared by every adapter instance; each constructor resets it to
     * false.
     */
    public static boolean ImageLoaded;
    private String userid;
    private final String  saved_lang;

    public class CardViewHolder extends RecyclerView.ViewHolder {

        protected Book retailorName;
        protected ImageView checkImage;
        protected RelativeLayout topLayout;

        public CardViewHolder(View view) {
            super(view);
            retailorName = (Book) view.findViewById(R.id.retailor_name);
            checkImage = (ImageView) view.findViewById(R.id.check_image);
            topLayout  = (RelativeLayout) view.findViewById(R.id.top_rl);
        }
    }

    //Adapter Constructor
    public FacebookAdapter(Context context, Activity mActivity) {
        FacebookAdapter.ImageLoaded = false;
        this.context = context;
        this.mActivity = mActivity;

        // Read once at construction from the "userdetails1" shared preferences.
        userid          = Utility.getSharedPreferenceData(this.context, "userdetails1", "userid");
        saved_lang      =PrefKeep.getInstance().getLanguage();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself while
        // layout params still come from the parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_retailor, parent, false);
        CardViewHolder cardviewholder = new CardViewHolder(itemView);
        return cardviewholder;
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, final int position) {
        // Concatenating with "" turns a null name into the text "null" instead of failing.
        holder.retailorName.setText("" + cardList.get(position).getName());
        if (cardList.get(position).getCheckedstatus()) {
            // The drawable is set on every bind because a holder is reused for other positions and
            // would otherwise keep the old state.
            holder.checkImage.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.checkmark));
        } else {
            holder.checkImage.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
        }

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. Both branches build the same payload,
                // in order the string "remove", the position and the list, and differ only in
                // which callback they invoke. setCallBackListner must have been called before any
                // tap, since callBackListener is used without a null check.
                if (cardList.get(position).getCheckedstatus()) {
                    Vector<Object> obj = new Vector<>();
                    obj.add("remove");
                    obj.add(position);
                    obj.add(cardList);
                    callBackListener.removecheck(obj);
                } else {
                    Vector<Object> obj = new Vector<>();
                    obj.add("remove");
                    obj.add(position);
                    obj.add(cardList);
                    callBackListener.addcheck(obj);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until refreshview supplies a list.
        return ((cardList == null) ? 0 : cardList.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only swaps the reference; the RecyclerView is not notified, so rows redraw only after a
     * notify call.
     */
    public void refreshview(ArrayList<FacebookBean> cardList) {
        this.cardList = cardList;
    }

    private CallBackListener callBackListener;

    public void setCallBackListner(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public interface CallBackListener {
        void removecheck(Vector<Object> obj);

        void addcheck(Vector<Object> obj);
    }

}

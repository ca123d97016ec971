/*
 * Shows a list of retailer rows, each with a name and a checkmark or empty-checkbox image taken
 * from the bean's checked flag. It uses the local name when the saved language is Arabic and the
 * default name otherwise. A tap leaves the flag unchanged and passes a Vector of tag, position and
 * the full list to the registered CallBackListener. The host supplies the data through
 * refreshview, which only stores the reference, and must register the listener before the first
 * tap.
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

import main.ClicFlyer.Bean.RetailerBean;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.CustomFonts.Book;

public class SortRetailorAdapter extends RecyclerView.Adapter<SortRetailorAdapter.CardViewHolder> {


    private ArrayList<RetailerBean> cardList;
    private Context context;
    private String userid;
    /**
     * Static, so it is shared across every instance, and each constructor sets it back to false.
     */
    public static boolean ImageLoaded=false;

    private Activity mActivity;
    private final String saved_lang;


    public SortRetailorAdapter(Context context, Activity activity) {
        ImageLoaded=false;
        this.context = context;
        this.mActivity = activity;

        userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        // Captured once, so a later language change only affects adapters built after it.
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sort_retailor, parent, false);
        return new CardViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, final int position) {

        // The match ignores case, so "AR" also selects the local name; any other value, including
        // an empty one, falls through to getName.
        if (saved_lang.equalsIgnoreCase("ar")) {

            holder.nameText.setText(cardList.get(position).getName_local());

        }
        else {
            holder.nameText.setText(cardList.get(position).getName());
        }

        // Both states are set explicitly because a recycled holder still shows the drawable of the
        // row it last held.
        if (cardList.get(position).isCheckedstatus()) {
            holder.checkImage.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.checkmark));
        } else {
            holder.checkImage.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
        }


        holder.topLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Whether to send add or remove is decided from the flag at tap time. For example,
                // tapping checked row 0 calls removecheck with ["removecheck", 0, cardList]. The
                // listener is called directly, so it must already be set.
                if (cardList.get(position).isCheckedstatus()) {

                    Vector<Object> data = new Vector<>();
                    data.add("removecheck");
                    data.add(position);
                    data.add(cardList);
                    callBackListener.removecheck(data);
                } else {
                    Vector<Object> data = new Vector<>();
                    data.add("addcheck");
                    data.add(position);
                    data.add(cardList);
                    callBackListener.addcheck(data);
                }
            }
        });

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position becomes its own view type, so recycled holders are shared only between
        // binds of the same position.
        return i;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }


    @Override
    public int getItemCount() {
        // Zero rows until refreshview supplies a non-null list.
        return (null == cardList) ? 0 : cardList.size();
    }


    /**
     * Holds the three views looked up once from the shared sort_retailor layout.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        protected Book nameText;

        protected ImageView checkImage;
        protected RelativeLayout topLayout;

        public CardViewHolder(View view) {
            super(view);
            this.nameText = (Book) view.findViewById(R.id.retailor_name);
            this.checkImage = (ImageView) view.findViewById(R.id.check_image);
            this.topLayout = (RelativeLayout) view.findViewById(R.id.top_rl);



        }
    }


    /**
     * Stores the reference without copying it and without notifying the adapter.
     */
    public void refreshview(ArrayList<RetailerBean> cardList) {

        this.cardList = cardList;
    }


    //Set callbacklistener for recyclerview
    private CallBackListener callBackListener;


    public void setCallBackListner(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * The tag in index 0 of the Vector repeats which method was called; index 1 is the position
     * and index 2 the list.
     */
    public interface CallBackListener {
        void addcheck(Vector<Object> addcheck);

        void removecheck(Vector<Object> removecheck);

    }
}

/*
 * Shows a list of phone numbers, each with a WhatsApp icon when the type given to the constructor
 * is "WH" and a phone icon otherwise. Tapping a row passes that row's number string to
 * ItemClick.getPhoneNumber. The list and the type are fixed at construction, so every row shares
 * the same icon.
 */
package main.ClicFlyer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Interface.ItemClick;
import main.ClicFlyer.R;

public class WhappPhoneAdapter extends RecyclerView.Adapter<WhappPhoneAdapter.NumberHolder> {


    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size without a check.
     */
    List<String> phoneNumbers;
    private ItemClick itemClick;
    private String type;

    public WhappPhoneAdapter(List<String> phoneNumbers, Context context, ItemClick itemClick, String type) {
        this.phoneNumbers = phoneNumbers;
        this.context = context;
        this.itemClick = itemClick;
        this.type = type;

    }

    @Override
    public NumberHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_phone, viewGroup, false);
        return new NumberHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NumberHolder itemViewHolder, final int position) {
        // The match ignores case, so "wh" also selects the WhatsApp drawable; every other type
        // value falls through to the phone icon.
        if (type.equalsIgnoreCase("WH")) {
            itemViewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.whapp));
        } else {
            itemViewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.phone));
        }
        itemViewHolder.phoneNumberText.setText(phoneNumbers.get(position).toString());

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is looked up by the position captured at bind time when the tap
                // happens.
                itemClick.getPhoneNumber(phoneNumbers.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return phoneNumbers.size();
    }

    /**
     * Static, so the holder only looks up its two views and has no access to the adapter's fields.
     */
    public static class NumberHolder extends RecyclerView.ViewHolder {

        protected CustomTextView phoneNumberText;
        protected ImageView icon;

        public NumberHolder(View v) {
            super(v);

            phoneNumberText = (CustomTextView) v.findViewById(R.id.tv_phone_number);
            icon = (ImageView) v.findViewById(R.id.imge_cl);


        }


    }

}

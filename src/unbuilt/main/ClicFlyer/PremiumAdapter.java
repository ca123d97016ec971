/*
 * Lists Google Play Billing subscription plans in a RecyclerView, one row per position across the
 * parallel lists prices, titles, billingPeriods, freeTrialPeriods and productDetails. getItemCount
 * follows prices, so the other lists must be at least as long as prices. Binding picks one of two
 * row styles from PrefKeep's free-trial flag. Both styles highlight the row whose product id
 * equals the static PremiumActivity.ownIteam, and on tap either show a toast that the plan is
 * already owned or pass the position to the ClickListner. Any exception while binding is caught
 * and printed.
 */
package main.ClicFlyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;

import java.time.Period;
import java.util.ArrayList;
import java.util.List;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.PremiumViewHolder> {

    /**
     * These empty defaults are replaced by the constructor's arguments.
     */
    List<String> prices = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<String> freeTrialPeriods = new ArrayList<>();
    List<ProductDetails> productDetails = new ArrayList<>();
    List<String> billingPeriods;
    private ClickListner clickListner;
    private Context context;
    private String currentOwnItem;


    /**
     * Keeps references to the caller's lists, not copies, so later changes to them show after the
     * adapter is notified.
     */
    public PremiumAdapter(List<String> prices, List<String> titles, Context context, ClickListner clickListner, String currentOwnItem, List<String> freeTrialPeriods, List<String> billingPeriods, List<ProductDetails> productDetails) {
        this.prices = prices;
        this.titles = titles;
        this.context = context;
        this.currentOwnItem = currentOwnItem;
        this.clickListner = clickListner;
        this.freeTrialPeriods = freeTrialPeriods;
        this.billingPeriods = billingPeriods;
        this.productDetails = productDetails;

    }

    @NonNull
    @Override
    public PremiumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_item_layout, parent, false);

        return new PremiumViewHolder(view);
    }

    /**
     * Period comes from java.time, which needs API 26 (O).
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull PremiumViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // When isUserUsedFreeTrial returns false the trial line is hidden; when it returns
            // true the trial line is shown with its length.
            if (!PrefKeep.getInstance().isUserUsedFreeTrial()) {
                String billingPeriod = billingPeriods.get(position);
                holder.tvFreeTrial.setVisibility(View.GONE);
                String price = prices.get(position);
                String title = titles.get(position);
                String finalString;
                holder.tvTitle.setText(title);
                // price_format takes the price and the billing period as its two format arguments.
                finalString = context.getString(R.string.price_format, price, billingPeriod);
                holder.tvPrice.setText(finalString);

                if (PremiumActivity.ownIteam.equals(productDetails.get(position).getProductId())) {
                    holder.premiumll.setBackground(context.getResources().getDrawable(R.drawable.selected_bg));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping the owned plan shows the Arabic toast when the saved language is
                        // "ar", otherwise the English one, and does not call the listener.
                        if (PremiumActivity.ownIteam != null && PremiumActivity.ownIteam.equals(productDetails.get(position).getProductId())) {
                            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {

                                Toast.makeText(context, "  لقد اشتركت بالفعل في هذه الخطة", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "You have already subscribed to this plan", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // Passes the position captured when this row was bound.
                        clickListner.position(position);
                    }
                });
            } else {
                holder.tvFreeTrial.setVisibility(View.VISIBLE);
                holder.tvPrice.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                holder.tvPrice.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // The plain float overload sets the size in scaled pixels (sp).
                holder.tvPrice.setTextSize(14);
                String billingPeriod = billingPeriods.get(position);
                String freeTrialPeriod = freeTrialPeriods.get(position);
                String price = prices.get(position);
                String title = titles.get(position);
                String finalString;
                holder.tvTitle.setText(title);
                // Built by concatenation: the ten string, a space, the price, "/", the period.
                // Example: price "9.99" and period "Month" give "<ten> 9.99/Month".
                finalString = context.getResources().getString(R.string.ten) + " " + price + "/" + billingPeriod;
                holder.tvPrice.setText(finalString);
                // Parses an ISO-8601 period. "P7D" and "P1W" both give 7 days, but "P1M" gives 0
                // because getDays ignores the months field.
                holder.tvFreeTrial.setText(Period.parse(freeTrialPeriod).getDays() + " " + context.getResources().getString(R.string.days_free_trial));

                if (PremiumActivity.ownIteam.equals(productDetails.get(position).getProductId())) {
                    holder.premiumll.setBackground(context.getResources().getDrawable(R.drawable.selected_bg));

                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (PremiumActivity.ownIteam != null && PremiumActivity.ownIteam.equals(productDetails.get(position).getProductId())) {
                            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {

                                Toast.makeText(context, "  لقد اشتركت بالفعل في هذه الخطة", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "You have already subscribed to this plan", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        clickListner.position(position);
                    }
                });
            }
        } catch (Exception e) {
            // A failure here leaves the row with whatever was set before the exception was thrown.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // Row count comes from prices alone.
        return prices.size();
    }

    /**
     * Holds the row views that onBindViewHolder fills, looked up once per inflated row.
     */
    public class PremiumViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvPrice, tvFreeTrial;
        public LinearLayout premiumll;

        public PremiumViewHolder(@NonNull View itemView) {
            super(itemView);


            tvFreeTrial = itemView.findViewById(R.id.tv_freeTrial);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            premiumll = itemView.findViewById(R.id.in_app_ll);

        }
    }
}

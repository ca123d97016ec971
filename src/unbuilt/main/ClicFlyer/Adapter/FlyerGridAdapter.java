/*
 * Binds a list of flyers into grid cards. Each card shows the flyer image, a name and optional
 * description chosen by the saved language, a view count, an optional segment label, a "new" badge
 * and a validity line built from parsed start and end dates. The list arrives through refreshview
 * and the click listener through setFlyerGridAdapterInterface. The list must be set before binding
 * and the listener before a card is tapped, since onBindViewHolder reads cardList and the card tap
 * calls mListener with no null checks. A share-icon tap sends a plain-text share intent and
 * records analytics, and a card tap opens FlyerDetailPage with the flyer's details in a bundle.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Flyer.FlyerListingBean;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.FlyerDetailPage;

public class FlyerGridAdapter extends RecyclerView.Adapter<FlyerGridAdapter.CardViewHolder> {
    public static boolean ImageLoaded = false;
    private final Context context;
    private final Activity mActivity;
    private final String saved_lang;
    /**
     * Backing list. It is null until refreshview is called, and getItemCount reports 0 in that
     * state.
     */
    private ArrayList<FlyerListingBean> cardList;
    private FlyerGridAdapterInterface mListener;
    /**
     * Parsed with Integer.parseInt when the share icon is tapped, so it must hold a decimal
     * integer string.
     */
    private String retailerId;
    private String retailerName;

    public FlyerGridAdapter(Context context, Activity mActivity, String retailerId, String retailerName) {
        this.context = context;
        this.mActivity = mActivity;
        this.retailerId = retailerId;
        this.retailerName = retailerName;
        // Read once here, so a later language change needs a new adapter; every bind compares it
        // with "ar" to pick local-language text, and any other value selects English.
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Only a non-null string that Utility.isValidURL accepts goes to Glide. Otherwise the
        // placeholder is set directly, which also replaces whatever image a recycled holder still
        // showed.
        if (cardList.get(position).getFlyerImage() != null && Utility.isValidURL(cardList.get(position).getFlyerImage())) {
            Glide.with(context)
                    .load(cardList.get(position)
                            .getFlyerImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placehoder_image))
                    .into(holder.flyerImage);
        } else {
            holder.flyerImage.setImageResource(R.drawable.placehoder_image);
        }

        if (saved_lang.equalsIgnoreCase("ar")) {


            // A null or empty description hides the whole bottom layout instead of showing a blank
            // line.
            if (cardList.get(position).getDescriptionLocal() != null && !cardList.get(position).getDescriptionLocal().isEmpty()) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.description.setText(cardList.get(position).getDescriptionLocal());
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
            }
            holder.flyerName.setText(cardList.get(position).getNameLocal());
        } else {
            if (cardList.get(position).getDescriptionEn() != null && !cardList.get(position).getDescriptionEn().isEmpty()) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.description.setText(cardList.get(position).getDescriptionEn());
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
            }
            holder.flyerName.setText(cardList.get(position).getNameEn());
        }


        // Shown as the count, one space, then the Views string; for example a count of 120 gives
        // "120" followed by that string.
        holder.totalViews.setText(cardList.get(position).getTotalViews() + " " + mActivity.getResources().getString(R.string.Views));


        // TextUtils.isEmpty treats null and "" alike, so either one hides the segment row.
        if (!TextUtils.isEmpty(cardList.get(position).getSegment())) {

            holder.segmentLayout.setVisibility(View.VISIBLE);
            holder.segment.setText("" + cardList.get(position).getSegment());
        } else {
            holder.segmentLayout.setVisibility(View.GONE);
        }


        // The lambda captures the bind-time position, so the listener is replaced on every bind to
        // keep the captured index matching the card shown.
        holder.shareIcon.setOnClickListener(view -> {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The three parts are joined with no separator added, so any spacing has to come from
            // the ShareFrom and ShareText strings.
            intent.putExtra(android.content.Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.ShareFrom) + cardList.get(position).getShareURL() + mActivity.getResources().getString(R.string.ShareText));
            mActivity.startActivity(Intent.createChooser(intent, mActivity.getResources().getString(R.string.shareAppHeadertext)));


            Utility.saveAnalyticsdata(context, "" + cardList.get(position).getId(), "FLYER_SHARE");

            // Integer.parseInt(retailerId) throws NumberFormatException for a non-numeric or null
            // id, which ends the click before this event is sent, although the analytics save
            // above has already run.
            CleverTapUtility.cleverTabFlyerShare(context, cardList.get(position).getId(), cardList.get(position).getNameEn(), Integer.parseInt(retailerId), retailerName, "RETAILER FLYER LIST PAGE");


        });

        if (cardList.get(position).getIsNew()) {
            if (saved_lang.equalsIgnoreCase("ar")) {

                holder.newIcon.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.fnew_arabic, mActivity.getTheme()));
            } else {
                holder.newIcon.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.flyer_new_tag, mActivity.getTheme()));
            }

        } else {
            // Clearing the background matters because a recycled holder may still carry the badge
            // of a previously bound new flyer.
            holder.newIcon.setBackground(null);
        }


        try {
            DateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH);
            // The input is month/day/year on a 24-hour clock. The output is day, short English
            // month and 24-hour time. Locale.ENGLISH keeps the month names and digits independent
            // of the device locale.
            DateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

            // Both dates must match MM/dd/yyyy HH:mm:ss. If either fails to parse, the
            // ParseException skips the whole validity block and the view keeps its previous text.
            Date fromUtcStartDate = inputDateFormat.parse(cardList.get(position).getFlyerStartDate());
            Date fromUtcEndDate = inputDateFormat.parse(cardList.get(position).getFlyerEndDate());

            Date localEndDate = fromUtcEndDate;
            // Each date is reformatted to dd MMM HH:mm and then passed through
            // Utility.formatingTime before display.
            String endDate = dateFormat.format(fromUtcEndDate);
            Date localStartDate = fromUtcStartDate;
            String startDate = dateFormat.format(fromUtcStartDate);

            String localEndDAte = Utility.formatingTime(endDate);
            String localStartDate1 = Utility.formatingTime(startDate);


            // Flyers flagged for custom text show the localized custom string instead of any date
            // range.
            if (cardList.get(position).getIsCustomText()) {


                if (saved_lang.equalsIgnoreCase("ar")) {
                    holder.validity.setText(cardList.get(position).getCustomLocal());
                } else {
                    holder.validity.setText(cardList.get(position).getCustomEn());
                }

            } else {
                if (saved_lang.equalsIgnoreCase("ar")) {


                    // In Arabic the range is split across two views: the start plus a trailing
                    // dash go here, and the end goes in secondaryValidity.
                    holder.validity.setText("" + Utility.GetFormatedDate(localStartDate1) + " - ");
                    holder.secondaryValidity.setVisibility(View.VISIBLE);
                    holder.secondaryValidity.setText("" + Utility.GetFormatedDate(localEndDAte));

                } else {
                    holder.validity.setText("" + localStartDate1 + " - " + localEndDAte);
                }
            }

        } catch (ParseException e) {
            Log.e("exception messgage", "exception", e);
        }

        // set a item click listener event here
        holder.topLayout.setOnClickListener(view -> {

            // With no connection only a toast is shown, and neither the listener nor the detail
            // page is reached.
            if (Utility.isInternetAvailable(context)) {
                // mListener must already be set through setFlyerGridAdapterInterface, since it is
                // called without a null check.
                mListener.onFlyerClickEvent(cardList.get(position).getId().toString());
                Intent intent = new Intent(mActivity, FlyerDetailPage.class);
                Bundle bundle = new Bundle();
                bundle.putString("flyerid", String.valueOf(cardList.get(position).getId()));
                if (saved_lang.equalsIgnoreCase("ar")) {
                    bundle.putString("name", cardList.get(position).getNameLocal());
                } else {
                    bundle.putString("name", cardList.get(position).getNameEn());
                }

                // The validity is read back from what this bind displayed. In Arabic it carries
                // only the start and the dash, and after a parse failure it carries the view's
                // earlier text.
                bundle.putString("validity", holder.validity.getText().toString());
                bundle.putInt("progress", 0);
                bundle.putBoolean("IsLowOrHigh", cardList.get(position).getLowOrHigh());
                bundle.putString("selectpage", "0");
                bundle.putString("callingscreen", "viewflyerpages");
                intent.putExtras(bundle);

                mActivity.startActivity(intent);


            } else {
                Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }


        });

    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.flyer_grid_list, parent, false);

        return new CardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return (null == cardList ? 0 : cardList.size());
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return (position);
    }

    public void refreshview(ArrayList<FlyerListingBean> list) {
        // Only swaps the list reference; the RecyclerView is not notified here.
        cardList = list;
    }

    public void setFlyerGridAdapterInterface(FlyerGridAdapterInterface listener) {
        mListener = listener;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public interface FlyerGridAdapterInterface {
        void onFlyerClickEvent(String mSelectedFlyerId);

    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        protected CustomTextView validity;
        protected CustomTextView secondaryValidity;
        protected CustomTextView totalViews;
        protected CustomTextView description;
        protected CustomTextView imageSize;
        protected CustomTextView flyerName;
        protected RelativeLayout topLayoutInside;
        protected ImageView flyerImage;
        protected LinearLayout topLayout;
        protected RelativeLayout segmentLayout;
        protected CustomTextView segment;
        protected RelativeLayout bottomLayout;
        protected ImageView shareIcon;
        protected ImageView newIcon;


        public CardViewHolder(View view) {
            super(view);
            // The fields carry no binding annotations and are filled by the findViewById calls
            // that follow.
            ButterKnife.bind(this, view);

            this.flyerImage = view.findViewById(R.id.flyer_image);
            this.flyerName = view.findViewById(R.id.flyer_name);
            this.topLayout = view.findViewById(R.id.top_rl);
            this.segmentLayout = view.findViewById(R.id.rl_segment);
            this.validity = view.findViewById(R.id.validation);
            this.secondaryValidity = view.findViewById(R.id.validation1);
            this.segment = view.findViewById(R.id.flyer_segment);
            this.shareIcon = view.findViewById(R.id.share_icon);
            this.newIcon = view.findViewById(R.id.new_icon);
            this.totalViews = view.findViewById(R.id.total_view);
            this.bottomLayout = view.findViewById(R.id.bottom_rl);
            this.description = view.findViewById(R.id.tv_buy);
            this.imageSize = view.findViewById(R.id.imageSize);
            this.topLayoutInside = view.findViewById(R.id.top_rl_inside);

        }
    }
}

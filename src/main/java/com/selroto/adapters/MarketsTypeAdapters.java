/*
 * Binds a list of MarketModel entries to an AdapterView, one row_home row per market, showing its
 * name, open and close times, result and bid status. Rows are recycled through a ViewHolder kept
 * in the view's tag. Each bind starts a shimmer on four text views, fills the texts, and then
 * colours the status red and hides the play view when bidding is closed, or colours it green and
 * shows the play view otherwise.
 */
package com.selroto.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selroto.R;
import com.selroto.models.MarketModel;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;

public class MarketsTypeAdapters extends BaseAdapter {


    private Context mContext;

    /**
     * The constructor replaces this initial list with the caller's list object, so later changes
     * the caller makes to it appear after notifyDataSetChanged.
     */
    ArrayList<MarketModel> arrayListMarket = new ArrayList<>();


    public MarketsTypeAdapters(Context context, ArrayList<MarketModel> arrayListMarket) {
        mContext = context;
        this.arrayListMarket = arrayListMarket;
    }

    @Override
    public int getCount() {
        return arrayListMarket.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the MarketModel; callers that need the model
        // read it from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's layout_ attributes from XML are
            // not applied.
            convertView = inflater.inflate(R.layout.row_home, null);

            viewHolder.tvMarketName = convertView.findViewById(R.id.tvMarketName);
            viewHolder.tvOpen_Bids = convertView.findViewById(R.id.tvOpen_Bids);
            viewHolder.tvClose_Bids = convertView.findViewById(R.id.tvClose_Bids);
            viewHolder.tvBidOpenOrClose = convertView.findViewById(R.id.tvStatusa);
            viewHolder.result = convertView.findViewById(R.id.results);
            viewHolder.tvPlay = convertView.findViewById(R.id.GifImageView);
            // The holder is stored as the tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(viewHolder); } else {
                viewHolder = (ViewHolder) convertView.getTag(); }


        //*=====================================ShimmerAnimations====================================*
        Shimmer shimmer = new Shimmer();
        shimmer.start(viewHolder.tvMarketName);
        shimmer.start(viewHolder.result);
        shimmer.start(viewHolder.tvBidOpenOrClose);
        shimmer.start(viewHolder.tvPlay);

        viewHolder.tvMarketName.setText(arrayListMarket.get(position).getName());
        viewHolder.tvOpen_Bids.setText(arrayListMarket.get(position).getOpen_at());
        viewHolder.tvClose_Bids.setText(arrayListMarket.get(position).getClose_at());
        final String openOrClose = arrayListMarket.get(position).getMarketstatus();
        String resultDatail = arrayListMarket.get(position).getResult();
        // The result is compared with the text "null", not with a null reference; that text is
        // replaced by the xxx-xx-xxx placeholder.
        if (resultDatail.equals("null")){
            viewHolder.result.setText("xxx-xx-xxx"); }  else {
            viewHolder.result.setText(resultDatail); }

        // Only this exact status string counts as closed; any other value, including a small
        // change in its wording, takes the open branch with green text and a visible play view.
        if (openOrClose.equals("Bid is Closed For Today")){

            viewHolder.tvBidOpenOrClose.setText(openOrClose);
            viewHolder.tvBidOpenOrClose.setTextColor(Color.parseColor("#ab0503"));
            viewHolder.tvPlay.setVisibility(View.GONE); } else {
            viewHolder.tvBidOpenOrClose.setText(openOrClose);
            viewHolder.tvBidOpenOrClose.setTextColor(Color.parseColor("#07710b"));
            viewHolder.tvPlay.setVisibility(View.VISIBLE); }

        return convertView; }
    /**
     * Holds the row views looked up once per inflated row; four of them are ShimmerTextView so the
     * shimmer can run on them.
     */
    private class ViewHolder {
        ShimmerTextView tvMarketName;
        TextView tvOpen_Bids;
        TextView tvClose_Bids;
        ShimmerTextView tvBidOpenOrClose;
        ShimmerTextView result;
        ShimmerTextView tvPlay;
    }
}

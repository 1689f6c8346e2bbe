/*
 * Adapter that maps each WiningAmountModel onto a row_history row. The filling is done in the
 * static row helper, which WithdrawHistoryAdapters shares, so both lists use one layout and set
 * its four texts the same way.
 */
package com.selroto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selroto.R;
import com.selroto.models.WiningAmountModel;

import java.util.ArrayList;

/**
 * List adapter for history rows: market name, what was played, amount and date.
 */
public class WiningAmountHistoryAdapters extends ArrayAdapter<WiningAmountModel> {

    public WiningAmountHistoryAdapters(Context context, ArrayList<WiningAmountModel> arrayList) {
        // Rows are inflated and filled in getView rather than from the layout id passed to super.
        super(context, R.layout.row_history, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WiningAmountModel model = getItem(position);
        return row(convertView, parent, model.getMarketName(), model.getMarketType(), model.getAmount(), model.getDate());
    }

    /**
     * Fills a row_history row, inflated only when no recycled row is passed in, with its texts.
     */
    static View row(View convertView, ViewGroup parent, String name, String type, String amount, String date) {
        // Reusing a recycled row means scrolling does not inflate a new view for every position.
        // All four texts are set again, so no old values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(name);
        ((TextView) convertView.findViewById(R.id.tvType)).setText(type);
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText(amount);
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(date);
        return convertView;
    }
}

/*
 * Shows WithdrawHistoryModels in the same row_history layout as the winnings list, through the
 * shared row helper.
 */
package com.selroto.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.selroto.R;
import com.selroto.models.WithdrawHistoryModels;

import java.util.ArrayList;

/**
 * List adapter for fund request rows: user name, status, amount and date.
 */
public class WithdrawHistoryAdapters extends ArrayAdapter<WithdrawHistoryModels> {

    public WithdrawHistoryAdapters(Context context, ArrayList<WithdrawHistoryModels> arrayList) {
        super(context, R.layout.row_history, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithdrawHistoryModels model = getItem(position);
        // The status goes into the tvType slot, where the winnings list shows what was played.
        return WiningAmountHistoryAdapters.row(convertView, parent, model.getTvName(), model.getStatus(), model.getTvAmount(), model.getDate());
    }
}

/*
 * Turns a list of Bet objects into RecyclerView rows. onCreateViewHolder inflates a row, and
 * BetViewHolder looks up its three text views once. onBindViewHolder then fills those views from
 * the bet at the given position. The list passed to the constructor is read on every bind and
 * count, so changes to it show only after the adapter is notified.
 */
package com.lornevo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevo.Objects.Bet;
import com.lornevo.R;

import java.util.List;

/**
 * Shows each bet in a row: its number, its date, and won in green or lost in red.
 */
public class BetsAdapter extends RecyclerView.Adapter<BetsAdapter.BetViewHolder> {

    private Context context;
    private List<Bet> betList;

    public BetsAdapter(Context context, List<Bet> betList) {
        this.context = context;
        this.betList = betList;
    }

    @Override
    public BetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false uses the parent only for layout parameters;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bets_list_item, parent, false);
        return new BetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BetViewHolder holder, int position) {
        Bet bet = betList.get(position);
        holder.numberView.setText(bet.getNumber());
        holder.dateView.setText(bet.getDate());
        // Both branches set the colour as well as the text, because a recycled row may still carry
        // the colour of the other outcome.
        if (bet.isWon()) {
            holder.statusView.setText(context.getResources().getString(R.string.play_wins));
            holder.statusView.setTextColor(Color.parseColor("#1d8b3c"));
        } else {
            holder.statusView.setText(context.getResources().getString(R.string.play_lost));
            holder.statusView.setTextColor(Color.parseColor("#dc4439"));
        }
    }

    @Override
    public int getItemCount() {
        return betList.size();
    }

    static class BetViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        TextView dateView;
        TextView statusView;

        BetViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each bind fills the text without
            // searching the row again.
            numberView = (TextView) itemView.findViewById(R.id.betNumber);
            dateView = (TextView) itemView.findViewById(R.id.betDate);
            statusView = (TextView) itemView.findViewById(R.id.betStatus);
        }
    }
}

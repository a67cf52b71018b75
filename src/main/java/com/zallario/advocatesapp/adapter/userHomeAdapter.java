/*
 * Adapts the directory list, where each entry is either a lawyer Model or null. getItemViewType
 * maps null to the loading row and anything else to a lawyer row; onBindViewHolder fills only
 * lawyer rows. The list is held by reference, so a null the caller appends shows as a spinner once
 * the adapter is notified. Only lawyer rows get a click listener, and a tap hands the list to
 * LawyerProfileView through its statics with commingFrom "lawyers".
 */
package com.zallario.advocatesapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.activity.LawyerProfileView;
import com.zallario.advocatesapp.models.Model;

import java.util.ArrayList;

/**
 * The lawyer directory list. A null item is the loading row shown while the next page loads. A tap
 * on a lawyer opens LawyerProfileView on this list at that position.
 */
public class userHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "userHomeAdapter";
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    RecyclerView recyclerView;
    Context context;
    ArrayList<Model> mList;
    ContactsAdapterListener listener;

    public userHomeAdapter(RecyclerView recyclerView, Context context, ArrayList<Model> mList, ContactsAdapterListener listener) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.mList = mList;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with [A, B, null], positions 0 and 1 are lawyer rows and position 2 is the
        // loading row.
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.userhome_row, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.userhome_loading_row, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no binding; their layout already holds the spinner.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Model lawyer = mList.get(position);
            // Same rule as the profile screen: the username stands in when both names are empty.
            if (lawyer.getLawyerFirstName().equalsIgnoreCase("") && lawyer.getLawyerLastName().equalsIgnoreCase("")) {
                itemHolder.name.setText(lawyer.getLawyerusername());
            } else {
                itemHolder.name.setText(lawyer.getLawyerFirstName() + " " + lawyer.getLawyerLastName());
            }
            // Whatever getLawyer_category_id returns is shown as is after the label.
            itemHolder.category.setText("Areas of Practice: " + lawyer.getLawyer_category_id());
            itemHolder.court.setText("State/District/Court Name: " + lawyer.getLawyer_court_details());
            itemHolder.status.setText(lawyer.getLawyer_present_status());
            // The comparison is exact and case-sensitive, and is called on the literal so a null
            // status does not throw. "Available" shows green, "Busy" yellow, and anything else,
            // such as "available" or null, shows red.
            if ("Available".equals(lawyer.getLawyer_present_status())) {
                itemHolder.status.setTextColor(context.getResources().getColor(R.color.green));
            } else if ("Busy".equals(lawyer.getLawyer_present_status())) {
                itemHolder.status.setTextColor(context.getResources().getColor(R.color.yellow));
            } else {
                itemHolder.status.setTextColor(context.getResources().getColor(R.color.red));
            }
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            options.placeholder(R.drawable.lawyer_default);
            options.error(R.drawable.lawyer_default);
            // lawyer_default covers both the loading time and a failed load.
            Glide.with(context).load(lawyer.getLawyerProfilePic()).apply(options).into(itemHolder.image);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name, category, court, status;
        ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.rowLawyerName);
            category = itemView.findViewById(R.id.rowLawyerCategory);
            court = itemView.findViewById(R.id.rowLawyerCourt);
            status = itemView.findViewById(R.id.rowLawyerStatus);
            image = itemView.findViewById(R.id.rowLawyerImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps on a row whose position is not settled (-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (listener != null) {
                        listener.onContactSelected(mList.get(position));
                    }
                    // Only lawyer rows reach here, so the position always names a Model even if a
                    // loading null sits at the end of the shared list.
                    LawyerProfileView.mList = mList;
                    LawyerProfileView.position = position;
                    LawyerProfileView.commingFrom = "lawyers";
                    context.startActivity(new Intent(context, LawyerProfileView.class));
                }
            });
        }
    }

    /**
     * No click listener, so taps on the spinner row do nothing.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.rowProgressBar);
        }
    }

    /**
     * Lets the host see the tapped lawyer before LawyerProfileView starts; may be null.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(Model contactsModel);
    }
}

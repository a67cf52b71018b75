/*
 * Binds a list of Model members into rows showing name, designation and photo. The list is held by
 * reference, so changes the caller makes show once the adapter is notified. A tap first tells the
 * optional listener. It then hands the whole list and the tapped position to LawyerProfileView
 * through its static fields before starting it, so the profile screen works on this same list
 * object.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.activity.LawyerProfileView;
import com.zallario.advocatesapp.models.Model;

import java.util.ArrayList;

/**
 * The horizontal strip of board members ("directors"). A tap opens LawyerProfileView on this list
 * with commingFrom "boardmembers", which shows the designation row.
 */
public class BoardMembersAdapter extends RecyclerView.Adapter<BoardMembersAdapter.ReclerViewHolder> {
    public static final String TAG = "BoardMembersAdapter";
    RecyclerView recyclerView;
    Context context;
    ArrayList<Model> mList;
    ContactsAdapterListener listener;

    public BoardMembersAdapter(RecyclerView recyclerView, Context context, ArrayList<Model> mList, ContactsAdapterListener listener) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.mList = mList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.board_member_row, parent, false);
        return new ReclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReclerViewHolder holder, int position) {
        Model member = mList.get(position);
        // The username is used only when both name parts are empty. Otherwise the two are joined
        // with a space, so first "X" and last "" gives "X ".
        if (member.getLawyerFirstName().equalsIgnoreCase("") && member.getLawyerLastName().equalsIgnoreCase("")) {
            holder.name.setText(member.getLawyerusername());
        } else {
            holder.name.setText(member.getLawyerFirstName() + " " + member.getLawyerLastName());
        }
        holder.designation.setText(member.getDesignation_name());
        // lawyer_default shows while the photo loads and when the load fails; centerCrop fills the
        // image view.
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.lawyer_default);
        options.error(R.drawable.lawyer_default);
        Glide.with(context).load(member.getLawyerProfilePic()).apply(options).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ReclerViewHolder extends RecyclerView.ViewHolder {
        TextView name, designation;
        ImageView image;

        public ReclerViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.memberName);
            designation = itemView.findViewById(R.id.memberDesignation);
            image = itemView.findViewById(R.id.memberImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is -1, returned while the row is being removed or the data
                    // changed before layout. Returning here keeps mList.get from being called with
                    // -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (listener != null) {
                        listener.onContactSelected(mList.get(position));
                    }
                    // The statics must be set before startActivity so the new screen finds them
                    // when it starts.
                    LawyerProfileView.mList = mList;
                    LawyerProfileView.position = position;
                    LawyerProfileView.commingFrom = "boardmembers";
                    context.startActivity(new Intent(context, LawyerProfileView.class));
                }
            });
        }
    }

    /**
     * Lets the host react to a tap before the profile screen opens; passing null skips it.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(Model contactsModel);
    }
}

/*
 * Lists regions by name, narrows them by a typed keyword and sends a new-location request when one
 * is tapped. setData makes the full list both the source and the shown list; the filter builds a
 * narrowed list off the main thread and publishResults swaps it in and rebinds. A tap posts the
 * region's code to the server and then passes the region's name to the click listener.
 */
package com.lorvidor.pro.vpn.regions.newlocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.api.ApiClient;
import com.lorvidor.pro.vpn.api.AppRequest;
import com.lorvidor.pro.vpn.regions.newlocation.data.Region;

import japanvpn.freevpn.unblock.proxy.R;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.LocationViewHolder> implements Filterable {

    private Context mContext;
    private List<Region> mSourceRegions = new ArrayList<>();
    /**
     * The list actually shown; it is either the source list itself or a list built by the filter.
     */
    private List<Region> mFilterRegions = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(String region);
    }

    private OnItemClickListener mOnItemClickListener;

    public LocationListAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty keyword shows the whole source; otherwise a region stays when its
                // trimmed, lower-cased name contains the trimmed, lower-cased keyword, e.g. " Ja "
                // keeps "Japan".
                String keywords = constraint.toString();
                List<Region> filtered;
                // Only an empty string takes this path; "  " trims to "" below, which every name
                // contains, so all regions are copied into a new list.
                if (keywords.isEmpty()) {
                    filtered = mSourceRegions;
                } else {
                    List<Region> filteredList = new ArrayList<>();
                    for (Region region : mSourceRegions) {
                        if (region.getName().trim().toLowerCase().contains(keywords.trim().toLowerCase())) {
                            filteredList.add(region);
                        }
                    }
                    filtered = filteredList;
                }

                // Runs off the main thread, so the shown list changes only in publishResults.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the shown list and redraws; the source list is untouched, so a later empty
                // keyword restores everything.
                mFilterRegions = (ArrayList<Region>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mFilterRegions.size();
    }

    public void setData(List<Region> regions) {
        // Does not notify, so the caller must call notifyDataSetChanged; any earlier filter result
        // is replaced by the full list.
        mSourceRegions = regions;
        mFilterRegions = mSourceRegions;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        final Region region = mFilterRegions.get(position);
        // A null entry leaves the row unbound and without a new click handler.
        if (region == null) { return; }
        holder.nameText.setText(region.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.region = region.getCode();
                // Sent encrypted with no callback, so the outcome is not observed here; the
                // listener runs right after, without waiting.
                ApiClient.getInstance(mContext).postEncrypted(ApiEndpoints.REQUEST_NEW_LOCATION, locationRequest, null);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(region.getName());
                }
            }
        });
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bu, parent, false);
        return new LocationViewHolder(itemView);
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public LocationViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.kh);
        }
    }

    /**
     * Request body whose region code Gson writes under the JSON name "want", beside whatever
     * AppRequest carries.
     */
    private class LocationRequest extends AppRequest {
        @SerializedName("want")
        public String region;
    }

}

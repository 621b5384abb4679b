/*
 * Binds an array of campaign and background Uri pairs to grid cells, showing each campaign's title
 * and image in a card and reporting taps with the campaign id. GalleryFragment builds a new
 * adapter for each data change, so the array is never updated in place. A null array gives an
 * empty grid.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;

import javax.annotation.Nullable;

public class GalleryGridAdapter extends RecyclerView.Adapter {

    public interface SelectionListener {
        void onItemClicked(String campaignId);
    }

    private Pair<Campaign, Uri>[] campaignsData;
    private LayoutInflater inflater;
    private SelectionListener selectionListener;

    /**
     * The array is stored as given, not copied.
     */
    GalleryGridAdapter(Context context, @Nullable Pair<Campaign, Uri>[] campaignsData, SelectionListener selectionListener) {
        this.inflater = LayoutInflater.from(context);
        this.campaignsData = campaignsData;
        this.selectionListener = selectionListener;
    }


    /**
     * Holds the three view lookups so that binding does not search the cell layout again.
     */
    private class GalleryGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleTextView;
        public CardView cardView;

        GalleryGridViewHolder(View view) {
            super(view);

            this.cardView = view.findViewById(R.id.cardview);
            this.imageView = view.findViewById(R.id.campaign_bg_image_view);
            this.titleTextView = view.findViewById(R.id.campaign_title_text_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gallery_cell, parent, false);
        return new GalleryGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryGridViewHolder viewHolder = (GalleryGridViewHolder) holder;

        Pair<Campaign, Uri> data = this.campaignsData[position];
        final Campaign campaign = data.first;
        // May be null when the background image is not on disk yet.
        Uri imageUri = data.second;
        viewHolder.titleTextView.setText(campaign.getTitle());
        viewHolder.imageView.setImageURI(imageUri);
        // The listener is replaced on every bind, so a recycled cell reports the campaign bound to
        // it now, captured in the final local.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionListener.onItemClicked(campaign.getCampaignId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero items.
        return (this.campaignsData == null ? 0 : this.campaignsData.length);
    }
}

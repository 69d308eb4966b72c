/*
 * Shows a list of VideoItem as item_video rows, each with a title and an mm:ss duration. Share and
 * more taps go to the ItemListener with the row's adapter position at tap time. The list is held
 * by reference, so the caller's later edits show up once the adapter is notified.
 */
package com.example.vidphotomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vidphotomaker.model.VideoItem;
import com.slideshow.photo.videomaker.R;

import java.util.ArrayList;
import java.util.Locale;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<VideoItem> videos;
    private final ItemListener listener;

    public interface ItemListener {
        void onMoreClick(View view, int position);

        void onShareClick(int position);
    }

    public VideoAdapter(Context context, ArrayList<VideoItem> videos, ItemListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row. Every
        // bind looks its views up again with findViewById.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        VideoItem videoItem = this.videos.get(position);
        // Integer division drops leftover milliseconds, so 95999 ms gives 95 s, shown as "01:35".
        // Minutes are not capped at 59: 3700 s gives "61:40".
        long seconds = videoItem.duration / 1000;
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(videoItem.title);
        ((TextView) holder.itemView.findViewById(R.id.tvDuration)).setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        // The position is read when the tap happens, not taken from the bind, so a row that moved
        // after removals above it reports its new index.
        holder.itemView.findViewById(R.id.btnShare).setOnClickListener(view -> this.listener.onShareClick(holder.getAdapterPosition()));
        holder.itemView.findViewById(R.id.btnMore).setOnClickListener(view -> this.listener.onMoreClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }
}

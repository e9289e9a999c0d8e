/*
 * Shows a list of VideoLink instructions, each row a Glide-loaded thumbnail with a caption.
 * Tapping a thumbnail goes through an InstructionClickListener bound to that row's position, which
 * hands the link's url to the listener stored here. The constructor accepts a VideoLinkOpener and
 * stores it as a VideoLinkListener by cast, so the object passed in must implement that interface.
 */
package ui.lists;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityInstructions;
import com.bumptech.glide.Glide;

import java.util.List;

import app.listeners.VideoLinkOpener;
import listeners.VideoLinkListener;
import models.VideoLink;

public final class InstructionsAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate the rows and as the context for Glide requests.
     */
    public Context context;
    /**
     * The count, bind and click listener all read this list directly, so replacing or editing it
     * needs a notify call to refresh the rows.
     */
    public List<VideoLink> items;

    public final VideoLinkListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstructionViewHolder view = (InstructionViewHolder) holder;
        // Glide.with(context) ties the request to that context's lifecycle, and into() cancels any
        // earlier load into the same recycled view.
        Glide.with(context).load(items.get(position).thumbnailUrl).into(view.thumbView);

        view.captionView.setText((CharSequence) ((VideoLink) this.items.get(position)).caption);
        // A new listener with this position replaces the one from the holder's previous binding.
        view.thumbView.setOnClickListener((View.OnClickListener) (new InstructionClickListener(this, position)));
    }

    public InstructionsAdapter(ActivityInstructions context, List items, VideoLinkOpener listener) {
        super();
        this.context = (Context) context;
        this.items = items;
        // Runtime cast: a VideoLinkOpener that does not implement VideoLinkListener throws
        // ClassCastException here.
        this.listener = (VideoLinkListener) listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.rv_row_instructions, parent, false);
        return (RecyclerView.ViewHolder) (new InstructionViewHolder(v));
    }

    /**
     * Finds the thumbnail and caption views once for each inflated row.
     */
    public static final class InstructionViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView thumbView;
        public AppCompatTextView captionView;


        public InstructionViewHolder(View view) {
            super(view);
            View found = view.findViewById(R.id.imgVidThumb);
            this.thumbView = (AppCompatImageView) found;
            found = view.findViewById(R.id.tvVidCaption);
            this.captionView = (AppCompatTextView) found;
        }
    }
}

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
import com.bumptech.glide.n_2;
import com.bumptech.glide.o;

import java.util.List;

import k3.q_2;

import app.listeners.VideoLinkOpener;
import listeners.VideoLinkListener;
import models.VideoLink;

/**
 * Adapter for the instruction videos: thumbnail, caption and a tap that opens the link.
 */
public final class InstructionsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<VideoLink> items;

    public final VideoLinkListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstructionViewHolder view = (InstructionViewHolder) holder;
        // The Glide request manager is taken from the adapter's context for each bind.
        o requestManager = com.bumptech.glide.b_2.d(this.context);
        String thumbnailUrl = items.get(position).thumbnailUrl;
        n_2 request = new n_2<>(requestManager.c, requestManager, Drawable.class, requestManager.d).u(thumbnailUrl);
        AppCompatImageView thumbView = view.thumbView;
        w3.l_2.a();
        a1.d.c(thumbView);

        // Pick the transformation from the image view's scale type
        s3.a_2 options;
        // A transformation is chosen only when both request checks pass and the view has a scale
        // type. Any other case, and any unlisted scale type, keeps the request as it is.
        if (!s3.a_2.e(request.c, 2048) && request.p && thumbView.getScaleType() != null) {
            switch (thumbView.getScaleType()) {
                case CENTER_CROP:
                    // The request is cloned, so the chosen transformation applies only to this
                    // load.
                    options = request.clone().f(k3.l_2.c, new k3.i_2());
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    options = request.clone().f(k3.l_2.b, new k3.j_2());
                    options.A = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.clone().f(k3.l_2.a, new q_2());
                    options.A = true;
                    break;
                default:
                    options = request;
                    break;
            }
        } else {
            options = request;
        }

        // The target type follows the request's transcode class. The request is built for
        // Drawable, so the Drawable branch is the one normally taken.
        Class transcodeClass = request.E;
        t3.e_2 target;
        if (Bitmap.class.equals(transcodeClass)) {
            target = new t3.b_2(thumbView);
        } else {
            // A class that is neither Bitmap nor a Drawable type cannot be shown in an ImageView
            // target, so it fails at once.
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new t3.d(thumbView);
        }
        request.t(target, options);

        // The caption and click listener are set after the load has started. They do not wait for
        // it.
        view.captionView.setText((CharSequence) ((VideoLink) this.items.get(position)).caption);
        view.thumbView.setOnClickListener((View.OnClickListener) (new InstructionClickListener(this, position)));
    }

    public InstructionsAdapter(ActivityInstructions context, List items, VideoLinkOpener listener) {
        super();
        this.context = (Context) context;
        this.items = items;
        // This cast throws ClassCastException unless the opener implements VideoLinkListener.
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

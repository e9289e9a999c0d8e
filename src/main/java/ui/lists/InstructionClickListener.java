/*
 * Opens the video for one instruction row: on click it reads the VideoLink at the position
 * captured at bind time and passes its url to the adapter's listener.
 */
package ui.lists;

import android.view.View;

import models.VideoLink;

public final class InstructionClickListener implements View.OnClickListener {

    public final int position;
    public final InstructionsAdapter owner;

    public InstructionClickListener(InstructionsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        InstructionsAdapter adapter = this.owner;
        int index = this.position;
        VideoLink video = adapter.items.get(index);
        adapter.listener.openVideo(video.url);
    }
}

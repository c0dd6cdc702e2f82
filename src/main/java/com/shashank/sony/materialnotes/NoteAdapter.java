package com.shashank.sony.materialnotes;

import java.util.List;

/**
 * Shows notes as the notes list does, but a card offers no long-press actions: those act on the
 * note table only.
 */
public class NoteAdapter extends NoteListAdapter {

    public NoteAdapter(List<Note> notes) {
        super(notes);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Cleared after the parent binds, so no long-press listener it set stays on the card.
        holder.cardView.setOnLongClickListener(null);
    }

    /**
     * Redraws every card after the list the adapter holds has changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}

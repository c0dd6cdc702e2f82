package com.shashank.sony.materialnotes;

import java.util.List;

/**
 * Lists the archived notes; they show and refresh as the favourites do.
 */
public class ArchivedNoteAdapter extends NoteAdapter {

    /**
     * Inherits NoteAdapter's binding, so archived cards have no long-press actions either.
     */
    public ArchivedNoteAdapter(List<Note> notes) {
        super(notes);
    }
}

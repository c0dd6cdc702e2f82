/*
 * Shows trashed notes as cards and lets the user restore each one or delete it for good. A tap and
 * a long press open the same two-item dialog from R.array.alert3, but through two parallel
 * listener chains, TrashClickListener and TrashLongClickListener, whose handlers repeat the same
 * steps, so a change to one path has to be copied to the other. Restore copies the in-memory note
 * into the note table with unsuffixed columns, while permanent delete first asks for confirmation
 * in a second dialog and then only removes the trash row. Either way the card then leaves the
 * shared list through removeItem, and an emptied list restarts Main5Activity with CLEAR_TOP.
 */
package com.shashank.sony.materialnotes;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter over a caller-supplied list that it shrinks in place as notes are restored or deleted;
 * no copy is taken.
 */
public class TrashListAdapter extends RecyclerView.Adapter<TrashListAdapter.TrashViewHolder> {

    /**
     * Indexed by adapter position; the same object the constructor received.
     */
    private List<Note> notes;

    public TrashListAdapter(List<Note> notes) {
        this.notes = notes;
    }

    @Override
    public TrashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the note_list_row layout of the main list, so both screens draw cards the same
        // way and share view ids.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_list_row, parent, false);
        return new TrashViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TrashViewHolder holder, final int position) {
        // position must be below notes.size(), which getItemCount guarantees for bound rows.
        final Note note = notes.get(position);
        holder.titleView.setText(note.getTitle());
        holder.contentView.setText(note.getContent());
        holder.dateView.setText(note.getDate());
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, so
        // trash rows need a valid colour just like live notes.
        holder.cardView.setCardBackgroundColor(Color.parseColor(note.getColor()));
        /** Set click and long-click listeners. */
        holder.cardView.setOnClickListener(new TrashClickListener(this, note, position));
        // Both listeners are made afresh on every bind and keep this note and position; a rebind
        // replaces them, which is how removeItem keeps positions current.
        holder.cardView.setOnLongClickListener(new TrashLongClickListener(this, note, position));

    }

    @Override
    public int getItemCount() {
        // Read after each removal to decide whether the trash screen should be restarted.
        return notes.size();
    }

    /**
     * Removes by index through List.remove(int) and reports the removed row.
     */
    private void removeItem(int position) {
        notes.remove(position);
        // Notify the adapter of the removal
        notifyItemRemoved(position);
        // Rebinds every row from position onward so later cards' listeners capture their shifted
        // indexes; removing index 0 of three notes turns old index 1 into 0 and old index 2 into
        // 1.
        notifyItemRangeChanged(position, notes.size());
    }

    public class TrashViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, contentView, dateView;
        CardView cardView;

        /**
         * Finds the four views once per inflated row; an id missing from the layout would leave
         * its field null for binding.
         */
        public TrashViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            contentView = (TextView) view.findViewById(R.id.content);
            dateView = (TextView) view.findViewById(R.id.date);
            cardView = (CardView) view.findViewById(R.id.cardView);
        }
    }

    /**
     * Tap handler holding the note and position from the bind that created it.
     */
    class TrashClickListener implements View.OnClickListener {

        final TrashListAdapter adapter;
        final Note note;
        final int position;

        TrashClickListener(TrashListAdapter adapter, Note note, int position) {
            this.adapter = adapter;
            this.note = note;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // The card's context serves the dialog, database and intents of the whole tap chain.
            Context context = view.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Uses the same item array as the long-press path, so the indexes checked in
            // RestoreDialogListener must follow that array's order.
            builder.setItems(R.array.alert3, new RestoreDialogListener(this, context, view));
            builder.show();
        }

        /**
         * Handles the tap dialog's choice, keeping the card view as the snackbar anchor and the
         * context for everything it opens.
         */
        class RestoreDialogListener implements DialogInterface.OnClickListener {

            final TrashClickListener trashClick;
            final Context context;
            final View view;
            /** Dialog item click.
             *  0 - Restore.
             *  1 - Delete Permanently.
             */
            RestoreDialogListener(TrashClickListener trashClick, Context context, View view) {
                this.trashClick = trashClick;
                this.context = context;
                this.view = view;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Restore writes to note before deleting from trash, since the values come from
                // the in-memory note. Only one trash row with the note's title, content and date
                // is removed, so others with the same content stay.
                if (which == 0) {
                    // A fresh writable database serves this one restore and is closed after the
                    // trash delete.
                    NotesDatabaseHelper helper = new NotesDatabaseHelper(context);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Add note to notes db.
                    values.put("title", trashClick.note.getTitle());
                    values.put("content", trashClick.note.getContent());
                    values.put("date", trashClick.note.getDate());
                    values.put("color", trashClick.note.getColor());
                    // These columns have no suffix, matching the note table's title, content and
                    // date used by NoteListAdapter's queries; trash columns end in 3.
                    db.insert("note", null, values);
                    db.delete("trash", "rowid=(SELECT rowid FROM trash WHERE title3=? AND content3=? AND date3=? LIMIT 1)",
                            new String[]{trashClick.note.getTitle(), trashClick.note.getContent(), trashClick.note.getDate()});   // delete note from trash table
                    db.close();
                    // Runs after db.close, so the card disappears only once both writes have been
                    // issued.
                    trashClick.adapter.removeItem(trashClick.position);   // Remove item from recyclerview.
                    if (trashClick.adapter.getItemCount() == 0) {
                        // If there are no more items in the list, reopen Main5Activity.
                        Intent trashActivity = new Intent(context, Main5Activity.class);
                        // With CLEAR_TOP, if a Main5Activity is already in the task, the
                        // activities above it are finished, so the trash screen shows again
                        // without another copy stacked on top.
                        trashActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(trashActivity);
                    }
                    /**
                     * Action button opens the notes list.
                     */
                    Snackbar.make(view, "Note restored", Snackbar.LENGTH_LONG)   // make snackbar
                            .setAction("Open", new OpenRestoredNoteListener(this)).show();
                } else if (which == 1) {
                    // Nothing is deleted here; the row goes only if DELETE is pressed in this
                    // second dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.materialnoteiconimg);
                    builder.setMessage("Delete this note forever ?");
                    builder.setPositiveButton("DELETE", new DeleteConfirmListener(this));
                    builder.setNegativeButton("CANCEL", new CancelDeleteListener(this));
                    builder.create().show();
                }
            }

            /**
             * Snackbar action after a restore: starts MainActivity from the dialog's context with
             * no flags.
             */
            class OpenRestoredNoteListener implements View.OnClickListener {

                final RestoreDialogListener dialogListener;

                OpenRestoredNoteListener(RestoreDialogListener dialogListener) {
                    this.dialogListener = dialogListener;
                }

                @Override
                public void onClick(View v) {
                    Intent openNotes = new Intent(dialogListener.context, MainActivity.class);
                    dialogListener.context.startActivity(openNotes);
                }
            }

            /**
             * Closes the confirmation dialog without touching the database or the list.
             */
            class CancelDeleteListener implements DialogInterface.OnClickListener {

                CancelDeleteListener(RestoreDialogListener dialogListener) {
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }

            /**
             * Confirmed permanent delete for the tap path.
             */
            class DeleteConfirmListener implements DialogInterface.OnClickListener {

                final RestoreDialogListener dialogListener;

                DeleteConfirmListener(RestoreDialogListener dialogListener) {
                    this.dialogListener = dialogListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The note and position come through dialogListener.trashClick, so they are
                    // the ones captured when the card was bound.
                    NotesDatabaseHelper helper = new NotesDatabaseHelper(dialogListener.context);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // Deletes only from trash; nothing is copied anywhere before the row goes.
                    db.delete("trash", "rowid=(SELECT rowid FROM trash WHERE title3=? AND content3=? AND date3=? LIMIT 1)",
                            new String[]{dialogListener.trashClick.note.getTitle(), dialogListener.trashClick.note.getContent(), dialogListener.trashClick.note.getDate()});   // delete note from trash table
                    db.close();
                    dialogListener.trashClick.adapter.removeItem(dialogListener.trashClick.position);   // Remove item from recyclerview.
                    if (dialogListener.trashClick.adapter.getItemCount() == 0) {
                        // If there are no more items in the list, reopen Main5Activity.
                        Intent trashActivity = new Intent(dialogListener.context, Main5Activity.class);
                        trashActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dialogListener.context.startActivity(trashActivity);
                    }
                    // Anchored to the card view from the first dialog; unlike the restore
                    // snackbar, it carries no action.
                    Snackbar.make(dialogListener.view, "Note deleted", Snackbar.LENGTH_LONG).show();   // make snackbar
                    // Closes the confirmation dialog once the row, card and possible restart are
                    // handled.
                    dialog.cancel();
                }
            }
        }
    }

    /**
     * Long-press counterpart of TrashClickListener, with its own copy of the note and position and
     * its own dialog chain.
     */
    class TrashLongClickListener implements View.OnLongClickListener {

        final TrashListAdapter adapter;
        final Note note;
        final int position;

        TrashLongClickListener(TrashListAdapter adapter, Note note, int position) {
            this.adapter = adapter;
            this.note = note;
            this.position = position;

        }

        @Override
        public boolean onLongClick(View view) {

            Context context = view.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Same item array as the tap path, so the choice indexes handled below mean the same
            // thing in both chains.
            builder.setItems(R.array.alert3, new TrashLongRestoreDialogListener(this, context, view));
            builder.show();

            // Returning true consumes the long press, so releasing does not also click the card
            // and open the tap dialog.
            return true;
        }

        /**
         * Same choices as RestoreDialogListener, handled by separate copies of the same steps.
         */
        class TrashLongRestoreDialogListener implements DialogInterface.OnClickListener {
            final TrashLongClickListener trashLongClick;
            final Context context;
            final View view;
            /** Dialog item click.
             *  0 - Restore.
             *  1 - Delete Permanently.
             */

            TrashLongRestoreDialogListener(TrashLongClickListener trashLongClick, Context context, View view) {
                this.trashLongClick = trashLongClick;
                this.context = context;
                this.view = view;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same order as the tap path: insert into note first, then delete the matching
                // trash row.
                if (which == 0) {
                    // A fresh writable database serves this restore and is closed after the trash
                    // delete.
                    NotesDatabaseHelper helper = new NotesDatabaseHelper(context);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Add note to notes db.
                    values.put("title", trashLongClick.note.getTitle());
                    values.put("content", trashLongClick.note.getContent());
                    values.put("date", trashLongClick.note.getDate());
                    values.put("color", trashLongClick.note.getColor());
                    db.insert("note", null, values);
                    db.delete("trash", "rowid=(SELECT rowid FROM trash WHERE title3=? AND content3=? AND date3=? LIMIT 1)",
                            new String[]{trashLongClick.note.getTitle(), trashLongClick.note.getContent(), trashLongClick.note.getDate()});   // delete note from trash table
                    db.close();
                    // Position as captured at bind time; rebinds after earlier removals keep it in
                    // step with the card.
                    trashLongClick.adapter.removeItem(trashLongClick.position);   // Remove item from recyclerview.
                    if (trashLongClick.adapter.getItemCount() == 0) {
                        // If there are no more items in the list, reopen Main5Activity.
                        Intent trashActivity = new Intent(context, Main5Activity.class);
                        // Restarts the trash screen with CLEAR_TOP, as the tap path does.
                        trashActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(trashActivity);
                    }
                    /**
                     * Action button opens the notes list.
                     */
                    Snackbar.make(view, "Note restored", Snackbar.LENGTH_LONG)   // make snackbar
                            .setAction("Open", new OpenRestoredLongListener(this)).show();
                } else if (which == 1) {
                    // Second dialog; nothing is deleted unless DELETE is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.materialnoteiconimg);
                    builder.setMessage("Delete this note forever ?");
                    builder.setPositiveButton("DELETE", new DeleteLongConfirmListener(this));
                    builder.setNegativeButton("CANCEL", new CancelLongDeleteListener(this));
                    builder.create().show();
                }
            }

            /**
             * Snackbar action after a long-press restore: starts MainActivity from the dialog's
             * context with no flags.
             */
            class OpenRestoredLongListener implements View.OnClickListener {

                final TrashLongRestoreDialogListener dialogListener;

                OpenRestoredLongListener(TrashLongRestoreDialogListener dialogListener) {
                    this.dialogListener = dialogListener;
                }

                @Override
                public void onClick(View v) {
                    Intent openNotes = new Intent(dialogListener.context, MainActivity.class);
                    dialogListener.context.startActivity(openNotes);
                }
            }

            /**
             * Cancels the confirmation dialog only; the database and the list are unchanged.
             */
            class CancelLongDeleteListener implements DialogInterface.OnClickListener {

                CancelLongDeleteListener(TrashLongRestoreDialogListener dialogListener) {
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }

            /**
             * Confirmed permanent delete for the long-press path.
             */
            class DeleteLongConfirmListener implements DialogInterface.OnClickListener {

                final TrashLongRestoreDialogListener dialogListener;

                DeleteLongConfirmListener(TrashLongRestoreDialogListener dialogListener) {
                    this.dialogListener = dialogListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes the matching trash row, then the bound card, and reopens the trash
                    // screen if the list becomes empty.
                    NotesDatabaseHelper helper = new NotesDatabaseHelper(dialogListener.context);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    db.delete("trash", "rowid=(SELECT rowid FROM trash WHERE title3=? AND content3=? AND date3=? LIMIT 1)",
                            new String[]{dialogListener.trashLongClick.note.getTitle(), dialogListener.trashLongClick.note.getContent(), dialogListener.trashLongClick.note.getDate()});   // delete note from trash table
                    db.close();
                    dialogListener.trashLongClick.adapter.removeItem(dialogListener.trashLongClick.position);   // Remove item from recyclerview.
                    if (dialogListener.trashLongClick.adapter.getItemCount() == 0) {
                        // If there are no more items in the list, reopen Main5Activity.
                        Intent trashActivity = new Intent(dialogListener.context, Main5Activity.class);
                        trashActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dialogListener.context.startActivity(trashActivity);
                    }
                    // Anchored to the long-pressed card; no action is offered after a permanent
                    // delete.
                    Snackbar.make(dialogListener.view, "Note deleted", Snackbar.LENGTH_LONG).show();   // make snackbar
                    // Closes the confirmation dialog after the row, card and possible restart are
                    // handled.
                    dialog.cancel();
                }
            }
        }
    }
}

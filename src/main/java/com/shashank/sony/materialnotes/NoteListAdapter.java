/*
 * Binds a list of notes to card rows and, when a card is long-pressed, offers a five-item action
 * dialog whose choice is handled by MoveNoteDialogListener. Moving a note to trash or archive
 * copies its title, content, date and colour into the target table under suffixed column names. It
 * then removes one matching row from the note table (and, for trash, from favorite) and drops the
 * card from the shared list through removeItem. Each listener is created per bind and keeps the
 * position it had at that bind, so removeItem must rebind later rows to keep those positions
 * current. When the last card goes, MainActivity is restarted as the root of a fresh task; speech,
 * copy and share leave the list and database untouched.
 */
package com.shashank.sony.materialnotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

/**
 * RecyclerView adapter over a caller-supplied list that it shrinks in place when a note is trashed
 * or archived, so the caller's list object changes too.
 */
public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.NoteViewHolder> {
    /**
     * Holds the speech engine created by the "Text to speech" dialog item. Each use shuts down and
     * replaces the previous engine, and the init listener reads this field rather than a local.
     */
    TextToSpeech tts;
    /**
     * The same list object the constructor received; rows index into it by adapter position.
     */
    private List<Note> notes;

    public NoteListAdapter(List<Note> notes) {
        this.notes = notes;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates note_list_row without attaching it, because RecyclerView adds the row itself;
        // the parent is passed so its layout parameters apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_list_row, parent, false);
        return new NoteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, final int position) {
        // position indexes notes directly, so it must be below notes.size(), which getItemCount
        // keeps true for bound rows.
        final Note note = notes.get(position);
        holder.titleView.setText(note.getTitle());
        holder.contentView.setText(note.getContent());
        holder.dateView.setText(note.getDate());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
        // every stored note needs a valid colour value.
        holder.cardView.setCardBackgroundColor(Color.parseColor(note.getColor()));
        /** Set onItemLongClickListener. */
        holder.cardView.setOnLongClickListener(new NoteLongClickListener(this, note, position));

    }

    @Override
    public int getItemCount() {
        // Counts the live list, so it drops by one after each removeItem; the empty-list checks
        // after a move rely on this.
        return notes.size();
    }

    /**
     * Removes by index through List.remove(int), then tells the RecyclerView which row went.
     */
    private void removeItem(int position) {
        notes.remove(position);
        // Notify the adapter of the removal
        notifyItemRemoved(position);
        // Rebinds every row from position onward so each later card gets a listener holding its
        // new index; removing index 1 of five notes moves the old index 2 note to 1, and its
        // rebind captures 1 rather than 2.
        notifyItemRangeChanged(position, notes.size());
    }

    /**
     * This class is a ViewHolder for this adapter i.e. It describes the data structure of this adapter.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, contentView, dateView;
        CardView cardView;

        /**
         * Looks the views up once per inflated row so binding only sets text and colour; an id
         * missing from note_list_row would leave its field null.
         */
        public NoteViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            contentView = (TextView) view.findViewById(R.id.content);
            dateView = (TextView) view.findViewById(R.id.date);
            cardView = (CardView) view.findViewById(R.id.cardView);
        }
    }

    /**
     * Made anew on each bind, so it holds the note and position of that bind rather than reading
     * the list when pressed.
     */
    class NoteLongClickListener implements View.OnLongClickListener {

        final NoteListAdapter adapter;
        final Note note;
        final int position;

        NoteLongClickListener(NoteListAdapter adapter, Note note, int position) {
            this.adapter = adapter;
            this.note = note;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {

            // The card's own context builds the dialog and is handed on for the database, intents
            // and toasts of every choice.
            Context context = view.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(R.array.alert, new MoveNoteDialogListener(this, context, view));
            builder.show();
            // Returns false, so the long press is not reported as consumed.
            return false;
        }

        class MoveNoteDialogListener implements DialogInterface.OnClickListener {

            /**
             * Gives the choice handler the note, position and adapter captured when the card was
             * bound.
             */
            final NoteLongClickListener longClick;
            final Context context;
            /**
             * The pressed card, used as the snackbar anchor after a move.
             */
            final View view;
            /** OnItemLongClick dialog buttons click.
             *  0 - Move to trash.
             *  1 - Archive the note.
             *  2 - Text to speech.
             *  3 - Copy text.
             *  4 - Share Note.
             */
            MoveNoteDialogListener(NoteLongClickListener longClick, Context context, View view) {
                this.longClick = longClick;
                this.context = context;
                this.view = view;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {    // Move to trash.
                    // A fresh helper and writable database serve this one action and are closed
                    // after the deletes.
                    NotesDatabaseHelper helper = new NotesDatabaseHelper(context);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // Column names carry the table's suffix: 3 for trash here, 1 for archived
                    // below, 2 for favorite, and none for note.
                    ContentValues values = new ContentValues();
                    values.put("title3", longClick.note.getTitle());    //title
                    values.put("content3", longClick.note.getContent());     //content
                    values.put("date3", longClick.note.getDate());    //date
                    values.put("color3", longClick.note.getColor());    //color
                    db.insert("trash", null, values);
                    // There is no id, so one row with this note's title, content and date is
                    // removed from each table; other notes with the same content stay.
                    db.delete("note", "rowid=(SELECT rowid FROM note WHERE title=? AND content=? AND date=? LIMIT 1)",
                            new String[]{longClick.note.getTitle(), longClick.note.getContent(), longClick.note.getDate()});   // delete note from note table
                    // The note also leaves favorite, so a trashed note stops showing there;
                    // archiving below leaves favorite untouched.
                    db.delete("favorite", "rowid=(SELECT rowid FROM favorite WHERE title2=? AND content2=? AND date2=? LIMIT 1)",
                            new String[]{longClick.note.getTitle(), longClick.note.getContent(), longClick.note.getDate()});   // delete note from favorite table
                    // Closed before the adapter changes, so the card is removed only after both
                    // deletes have been issued.
                    db.close();
                    // Uses the position captured at bind; the rebinding in removeItem keeps it
                    // matched to the card.
                    longClick.adapter.removeItem(longClick.position);   // Remove item from recyclerview.
                    if (longClick.adapter.getItemCount() == 0) {
                        // If there are no more items in the list, show MainActivity again.
                        Intent mainActivity = new Intent(context, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK finishes every activity in the task and makes
                        // MainActivity its new root, so Back cannot return to the emptied list.
                        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(mainActivity);
                    }
                    /**
                     * Action button opens the trash.
                     */
                    Snackbar.make(view, "Move to Trash", Snackbar.LENGTH_LONG)   // make snackbar
                            .setAction("Open", new OpenTrashListener(this)).show();
                } else if (which == 1) {
                    // Same steps as the trash branch, but into archived with columns ending in 1,
                    // and only the note table is cleared.
                    NotesDatabaseHelper helper = new NotesDatabaseHelper(context);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("title1", longClick.note.getTitle());    //title
                    values.put("content1", longClick.note.getContent());     //content
                    values.put("date1", longClick.note.getDate());    //date
                    values.put("color1", longClick.note.getColor());    //color
                    db.insert("archived", null, values);    // insert note into archieved table.
                    db.delete("note", "rowid=(SELECT rowid FROM note WHERE title=? AND content=? AND date=? LIMIT 1)",
                            new String[]{longClick.note.getTitle(), longClick.note.getContent(), longClick.note.getDate()});   // delete note from note table
                    db.close();
                    longClick.adapter.removeItem(longClick.position);   // Remove item from recyclerview.
                    if (longClick.adapter.getItemCount() == 0) {
                        // If there are no more items in the list, show MainActivity again.
                        Intent mainActivity = new Intent(context, MainActivity.class);
                        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(mainActivity);
                    }
                    /**
                     * Action button opens the archive.
                     */
                    Snackbar.make(view, "Move to Archived", Snackbar.LENGTH_LONG)   // make snackbar
                            .setAction("Open", new OpenArchiveListener(this)).show();
                } else if (which == 2) {
                    // The engine starts asynchronously. Speaking happens in TtsInitListener once
                    // initialisation reports back, not here. A previous engine is shut down first.
                    if (tts != null) tts.shutdown();
                    tts = new TextToSpeech(context, new TtsInitListener(this));
                } else if (which == 3) {
                    // Only the content goes to the clipboard, not the title; the first argument of
                    // newPlainText is the clip's label, not copied text.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", longClick.note.getContent());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Text Copied", Toast.LENGTH_LONG).show();
                } else if (which == 4) {
                    String recipient = "";
                    // The note's title becomes the subject and its content the body of a
                    // plain-text send intent started from the card's context.
                    Intent dispatch = new Intent(Intent.ACTION_SEND);
                    dispatch.setData(Uri.parse("mailto:"));
                    dispatch.setType("text/plain");
                    dispatch.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
                    dispatch.putExtra(Intent.EXTRA_SUBJECT, longClick.note.getTitle());
                    dispatch.putExtra(Intent.EXTRA_TEXT, longClick.note.getContent());
                    context.startActivity(dispatch);
                }
            }

            /**
             * Snackbar action after archiving: starts Main2Activity from the dialog's context with
             * no flags, on top of the current stack.
             */
            class OpenArchiveListener implements View.OnClickListener {

                final MoveNoteDialogListener dialogListener;

                OpenArchiveListener(MoveNoteDialogListener dialogListener) {
                    this.dialogListener = dialogListener;
                }

                @Override
                public void onClick(View v) {
                    Intent openArchive = new Intent(dialogListener.context, Main2Activity.class);
                    dialogListener.context.startActivity(openArchive);
                }
            }

            /**
             * Snackbar action after trashing: starts Main5Activity from the dialog's context with
             * no flags, on top of the current stack.
             */
            class OpenTrashListener implements View.OnClickListener {

                final MoveNoteDialogListener dialogListener;

                OpenTrashListener(MoveNoteDialogListener dialogListener) {
                    this.dialogListener = dialogListener;
                }

                @Override
                public void onClick(View v) {
                    Intent openTrash = new Intent(dialogListener.context, Main5Activity.class);
                    dialogListener.context.startActivity(openTrash);
                }
            }

            /**
             * Called once the engine created in the speech branch reports its initialisation
             * status.
             */
            class TtsInitListener implements TextToSpeech.OnInitListener {

                final MoveNoteDialogListener dialogListener;

                TtsInitListener(MoveNoteDialogListener dialogListener) {
                    this.dialogListener = dialogListener;
                }

                @Override
                public void onInit(int status) {
                    // Any status other than ERROR is taken as ready; on ERROR nothing is spoken
                    // and no message is shown.
                    if (status != TextToSpeech.ERROR) {
                        // The engine is read through the adapter field, which holds the most
                        // recently created one.
                        dialogListener.longClick.adapter.tts.setLanguage(Locale.UK);
                        // QUEUE_FLUSH drops anything the engine still had queued, so only this
                        // note's content is spoken; the title is not read.
                        dialogListener.longClick.adapter.tts.speak(longClick.note.getContent(),
                                TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        }
    }
}

/*
 * Drives a RecyclerView of ringtones in which header rows (type 0) preview a raw sound and child
 * rows (type 1) offer actions to apply it as alarm, notification or ringtone, assign it to a
 * contact, or share it. Playback state lives in the static mediaPlayer of IKT_ListRingtoneActivity
 * and in the static ringtone field, which holds the playing file name; each play or stop calls
 * notifyDataSetChanged so onBindViewHolder redraws every header from that state. Tapping a
 * header's title or more icon toggles its child row: collapsing moves the row out of data into the
 * item's invisibleChildren list, while expanding first collapses each header flagged as expanded
 * and then splices the stored row back after its parent. Applying a tone goes through setdefault,
 * which asks for the system write-settings permission on API 23 and up before handing off to
 * Tool_RingtoneSet.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_ConstantApp;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.Tool_RingtoneSet;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_ListRingtoneActivity;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class Tool_AdapterRingtone extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Static, so every instance shares it and the most recent constructor call wins; it is used
     * for system services, resources and dialogs, and is cast to Activity for permission requests.
     */
    static public Context _context;
    /**
     * Incremented each time a header is expanded; collapses leave it unchanged.
     */
    static public int adCount;
    static public IKT_ListRingtoneActivity activity;
    /**
     * File name of the tone last started by a play tap, or null after a stop tap; while the player
     * is playing it is compared with each header's fileName to pick the row that shows the pause
     * state.
     */
    static public String ringtone;
    /**
     * Rebuilt on every requestAudioFocus call on API 26 and up.
     */
    AudioFocusRequest mFocusRequest;
    AudioAttributes mPlaybackAttributes;
    /**
     * Flat list of header and child rows in display order; expanding and collapsing insert into
     * and remove from it directly, so positions shift.
     */
    public List<Tool_AdapterAppItem> data;

    /**
     * Sizes expanded and marked to the list length at construction; expanded is indexed by data
     * position, and both arrays keep this length while rows are later inserted or removed.
     */
    public Tool_AdapterRingtone(IKT_ListRingtoneActivity context, List<Tool_AdapterAppItem> list) {
        _context = context;
        data = list;
        expanded = new boolean[data.size()];
        marked = new boolean[data.size()];
        activity = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Stays null for any view type other than 0 or 1.
        RecyclerView.ViewHolder vh = null;
        View item;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        switch (type) {
            case 0:
                item = inflater.inflate(R.layout.tool_adapterringtone, parent, false);
                vh = new ListHeaderViewHolder(item);
                break;

            case 1:
                //the item view is retrieved from the right resources based on the viewtype
                item = inflater.inflate(R.layout.tool_subitem_ringtoneset, parent, false);
                vh = new ChildViewHolder(item);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Tool_AdapterAppItem adaAppItem = data.get(position);

        // The item's own type picks the branch, and getItemViewType returns the same value, so the
        // holder cast below matches the layout created for that type.
        switch (adaAppItem.type) {
            case 0:

                final ListHeaderViewHolder listHeaderViewHolder = (ListHeaderViewHolder) holder;
                listHeaderViewHolder.adaAppItem = adaAppItem;
                listHeaderViewHolder.header_title.setText(adaAppItem.dText);
                // Reset to the idle look first, because a recycled holder may still show another
                // row's playing state.
                listHeaderViewHolder.equalizer.stopBars();
                listHeaderViewHolder.equalizer.setVisibility(View.GONE);
                listHeaderViewHolder.btn_play.setImageResource(R.drawable.ikt_play);
                listHeaderViewHolder.imgMore.setVisibility(View.VISIBLE);

                // Only the row whose fileName equals the static ringtone gets the animated
                // equalizer and pause icon, with its more icon hidden.
                if (IKT_ListRingtoneActivity.mediaPlayer.isPlaying()) {
                    if (ringtone.equals(adaAppItem.fileName)) {
                        listHeaderViewHolder.equalizer.animateBars();
                        listHeaderViewHolder.equalizer.setVisibility(View.VISIBLE);
                        listHeaderViewHolder.btn_play.setImageResource(R.drawable.ikt_pause);
                        listHeaderViewHolder.imgMore.setVisibility(View.GONE);
                    }
                }

                listHeaderViewHolder.btn_play.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // A tap on the row that is currently playing stops it; any other tap,
                        // including one on an idle row while another plays, switches playback to
                        // this row's file.
                        if (IKT_ListRingtoneActivity.mediaPlayer.isPlaying() && ringtone.equals(adaAppItem.fileName)) {
                            ringtone = null;
                            IKT_ListRingtoneActivity.mediaPlayer.stop();
                            listHeaderViewHolder.equalizer.stopBars();
                            listHeaderViewHolder.equalizer.setVisibility(View.GONE);
                            listHeaderViewHolder.btn_play.setVisibility(View.VISIBLE);
                            listHeaderViewHolder.imgMore.setVisibility(View.VISIBLE);
                            ((ImageView) v).setImageResource(R.drawable.ikt_play);
                            // Rebinds every row so all headers follow the new player state.
                            notifyDataSetChanged();
                            return;
                        }
                        ringtone = adaAppItem.fileName;

                        audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);


                        // The old player is stopped and released before a new one replaces it in
                        // the shared static field.
                        if (IKT_ListRingtoneActivity.mediaPlayer != null) {
                            IKT_ListRingtoneActivity.mediaPlayer.stop();
                            IKT_ListRingtoneActivity.mediaPlayer.reset();
                            IKT_ListRingtoneActivity.mediaPlayer.release();
                        }

                        // raw resource named after the file without its extension
                        int res = _context.getResources().getIdentifier(ringtone.substring(0, ringtone.lastIndexOf('.')), "raw", _context.getPackageName());
                        // For fileName "bell.mp3" the lookup above searches raw resources for
                        // "bell"; the name must contain a dot, since lastIndexOf then returns -1
                        // and substring(0, -1) throws.
                        IKT_ListRingtoneActivity.mediaPlayer = MediaPlayer.create(_context, res);
                        // The grant result is not checked; playback starts however the focus
                        // request ends.
                        requestAudioFocus();

                        IKT_ListRingtoneActivity.mediaPlayer.start(); // no need to call prepare(); create() does that for you
                        notifyDataSetChanged();

                        // On completion isPlaying turns false, so this rebind returns the row to
                        // its play icon.
                        IKT_ListRingtoneActivity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());

                    }

                    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            notifyDataSetChanged();
                        }
                    }
                });

                listHeaderViewHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers the last clicked header holder and item in instance fields.
                        listHeaderViewHolder_ad = listHeaderViewHolder;
                        adaAppItem_ad = adaAppItem;
                        // Count of child rows removed and reported to notifyItemRangeRemoved: 1
                        // when a type-1 row directly followed the parent, otherwise 0.
                        int startRange = 0;
                        List<Tool_AdapterAppItem> children = adaAppItem.invisibleChildren;
                        // A null list means the children are currently in data (expanded), so this
                        // branch collapses; a non-null list holds the hidden children, and the
                        // else branch expands.
                        if (children == null) {
                            adaAppItem.invisibleChildren = new ArrayList<>();
                            int startRangeParent = 0;
                            int indexOfParent = data.indexOf(listHeaderViewHolder.adaAppItem);
                            startRangeParent = indexOfParent + 1; //1st index
                            // Only the single row right after the parent is moved, and only when
                            // it is a child row; e.g. a parent at 4 with a child at 5 moves
                            // data[5] into invisibleChildren and reports range (5, 1).
                            if (data.size() > startRangeParent && data.get(startRangeParent).type == 1) {
                                adaAppItem.invisibleChildren.add(data.remove(startRangeParent));
                                startRange = 1;
                            } else {
                                notifyItemRangeRemoved(startRangeParent, 0); //notification, clear up to count of children
                                expanded[indexOfParent] = false;
                                startRange = 0;
                            }
                            notifyItemRangeRemoved(startRangeParent, startRange); //notification, clear up to count of children
                            expanded[indexOfParent] = false;

                        } else {
                            // first close them
                            for (int i = 0; i < expanded.length; i++) {
                                Tool_AdapterAppItem parent = data.get(i);
                                if (expanded[i] == false) continue; // collapsed items are skipped
                                // else it is only the expanded parent
                                // all child elements of this expanded list remove them
                                parent.invisibleChildren = new ArrayList<>();
                                int startRangeParent = 0;
                                startRangeParent = i + 1;
                                // conditions and loop for collapsing children
                                if (data.size() > startRangeParent && data.get(startRangeParent).type == 1) {
                                    parent.invisibleChildren.add(data.remove(startRangeParent));
                                    startRange = 1;
                                } else {
                                    notifyItemRangeRemoved(startRangeParent, 0); //notification, clear up to count of children
                                    expanded[i] = false;
                                    startRange = 0;
                                }
                                notifyItemRangeRemoved(startRangeParent, startRange); //notification, clear up to count of children
                                expanded[i] = false;
                            }
                            // now expand the parent for which we have been called
                            int startRangeParent = 0;
                            // Looked up again after the loop, because removing other headers'
                            // children may have moved this parent to a lower position.
                            int indexOfParent = data.indexOf(listHeaderViewHolder.adaAppItem);
                            startRangeParent = indexOfParent + 1; //1st index
                            int indexInChildren = 0;
                            List<Tool_AdapterAppItem> childes = adaAppItem.invisibleChildren;
                            for (Tool_AdapterAppItem child : childes) {
                                // Stored children go back in their saved order right after the
                                // parent; with one stored child and the parent at index 2, it
                                // lands at 3 and range (3, 1) is reported.
                                data.add(startRangeParent + indexInChildren, child);
                                indexInChildren++;
                            }
                            notifyItemRangeInserted(startRangeParent, indexInChildren);
                            adaAppItem.invisibleChildren = null; // null because we have expanded it. Now we can have it if we need it
                            expanded[indexOfParent] = true; // flag this parent as expanded

                            adCount++;
                        }
                    }
                });


                // Same toggle as the more icon: tapping the title collapses or expands this
                // header's child row.
                listHeaderViewHolder.header_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listHeaderViewHolder_ad = listHeaderViewHolder;
                        adaAppItem_ad = adaAppItem;
                        int startRange = 0;
                        List<Tool_AdapterAppItem> children = adaAppItem.invisibleChildren;
                        if (children == null) {
                            adaAppItem.invisibleChildren = new ArrayList<>();
                            int startRangeParent = 0;
                            int indexOfParent = data.indexOf(listHeaderViewHolder.adaAppItem);
                            startRangeParent = indexOfParent + 1; //1st index
                            if (data.size() > startRangeParent && data.get(startRangeParent).type == 1) {
                                adaAppItem.invisibleChildren.add(data.remove(startRangeParent));
                                startRange = 1;
                            } else {
                                notifyItemRangeRemoved(startRangeParent, 0); //notification, clear up to count of children
                                expanded[indexOfParent] = false;
                                startRange = 0;
                            }
                            notifyItemRangeRemoved(startRangeParent, startRange); //notification, clear up to count of children
                            expanded[indexOfParent] = false;

                        } else {
                            // first close them
                            for (int i = 0; i < expanded.length; i++) {
                                Tool_AdapterAppItem parent = data.get(i);
                                if (expanded[i] == false) continue; // collapsed items are skipped
                                // else it is only the expanded parent
                                // all child elements of this expanded list remove them
                                parent.invisibleChildren = new ArrayList<>();
                                int startRangeParent = 0;
                                startRangeParent = i + 1;
                                // conditions and loop for collapsing children
                                if (data.size() > startRangeParent && data.get(startRangeParent).type == 1) {
                                    parent.invisibleChildren.add(data.remove(startRangeParent));
                                    startRange = 1;
                                } else {
                                    notifyItemRangeRemoved(startRangeParent, 0); //notification, clear up to count of children
                                    expanded[i] = false;
                                    startRange = 0;
                                }
                                notifyItemRangeRemoved(startRangeParent, startRange); //notification, clear up to count of children
                                expanded[i] = false;
                            }
                            // now expand the parent for which we have been called
                            int startRangeParent = 0;
                            int indexOfParent = data.indexOf(listHeaderViewHolder.adaAppItem);
                            startRangeParent = indexOfParent + 1; //1st index
                            int indexInChildren = 0;
                            List<Tool_AdapterAppItem> childes = adaAppItem.invisibleChildren;
                            for (Tool_AdapterAppItem child : childes) {
                                data.add(startRangeParent + indexInChildren, child);
                                indexInChildren++;
                            }
                            notifyItemRangeInserted(startRangeParent, indexInChildren);
                            adaAppItem.invisibleChildren = null; // null because we have expanded it. Now we can have it if we need it
                            expanded[indexOfParent] = true; // flag this parent as expanded

                            adCount++;
                        }
                    }
                });

                break;
            case 1:
                final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                childViewHolder.cIKItem = adaAppItem;
                // Reads data again by position, which yields the same item as adaAppItem.
                childViewHolder.child.setText(data.get(position).dText);
                // The alarm, notification and ringtone actions each pass their RingtoneManager
                // type to setdefault, which may first detour through the write-settings
                // permission.
                childViewHolder.relViewAlarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setdefault(adaAppItem.fileName, adaAppItem.dText, RingtoneManager.TYPE_ALARM, _context, position - 1);
                    }
                });

                childViewHolder.relViewNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setdefault(adaAppItem.fileName, adaAppItem.dText, RingtoneManager.TYPE_NOTIFICATION, _context, position - 1);
                    }
                });

                childViewHolder.relViewRingtone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setdefault(adaAppItem.fileName, adaAppItem.dText, RingtoneManager.TYPE_RINGTONE, _context, position - 1);
                    }
                });

                childViewHolder.relViewContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selection is written to the shared KT_ConstantApp fields before the
                        // permission check, so it is set whether the task runs now or the
                        // permission request is shown instead.
                        KT_ConstantApp.selFile = adaAppItem.fileName;
                        KT_ConstantApp.selTone = adaAppItem.dText;
                        KT_ConstantApp.onlineUrl = null;
                        // Both contact permissions must be granted; otherwise only the request
                        // with code 1 is made and no task runs on this tap.
                        if (checkContactPermission())
                            new Tool_RingtoneSet(adaAppItem.fileName, adaAppItem.dText, null, 100, _context).execute("");
                        else
                            requestContactPermission();


                    }
                });

                childViewHolder.relViewShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing skips any permission check and runs Tool_RingtoneSet with type
                        // code 101.
                        new Tool_RingtoneSet(adaAppItem.fileName, adaAppItem.dText, null, 101, _context).execute("");
                    }
                });

                break;

        }
    }

    public boolean checkContactPermission() {
        int result = ContextCompat.checkSelfPermission(_context, android.Manifest.permission.READ_CONTACTS);
        int result1 = ContextCompat.checkSelfPermission(_context, Manifest.permission.WRITE_CONTACTS);

        // True only when READ_CONTACTS and WRITE_CONTACTS are both granted; one missing grant
        // makes it false.
        return (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED);
    }

    public void requestContactPermission() {
        // The shared _context must be an Activity for this cast; the user's answer reaches that
        // activity's permission-result callback with request code 1.
        ActivityCompat.requestPermissions((Activity) _context, new String[]{android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS}, 1);
    }


    @Override
    public int getItemViewType(int position) {
        // The stored type (0 header, 1 child) selects the layout in onCreateViewHolder.
        return data.get(position).type;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holds the five action areas and the label of a child row; click listeners are attached in
     * onBindViewHolder, not here.
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout relViewNotification;
        public LinearLayout relViewAlarm;
        public LinearLayout relViewRingtone;
        public LinearLayout relViewContact;
        public LinearLayout relViewShare;

        public Tool_AdapterAppItem cIKItem;
        public TextView child;

        public ChildViewHolder(final View itemView) {
            super(itemView);
            child = itemView.findViewById(R.id.txt);
            relViewNotification = itemView.findViewById(R.id.relativeViewNotification);
            relViewAlarm = itemView.findViewById(R.id.relativeViewAlaram);
            relViewRingtone = itemView.findViewById(R.id.relativeViewRingtone);
            relViewContact = itemView.findViewById(R.id.relativeViewContact);
            relViewShare = itemView.findViewById(R.id.relativeViewShare);
        }
    }

    /**
     * Holds a header row's views; adaAppItem is set on bind and is used to find the row's current
     * position in data when toggling.
     */
    private class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header_title;
        public RelativeLayout relativeLayout;
        public ImageView btn_play;
        public ImageView imgMore;

        public Tool_AdapterAppItem adaAppItem;

        EqualizerView equalizer;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            header_title = itemView.findViewById(R.id.header_title);
            relativeLayout = itemView.findViewById(R.id.relativeFull);
            btn_play = itemView.findViewById(R.id.btn_play);
            equalizer = itemView.findViewById(R.id.equalizer_view);
            imgMore = itemView.findViewById(R.id.moreImg);
        }
    }

    /**
     * True at index i when the header at data position i shows its child row; set on expand and
     * cleared on collapse.
     */
    boolean[] expanded;
    boolean[] marked;


    /**
     * Registered with the API 26+ focus request; its empty body means focus changes never pause or
     * stop playback.
     */
    public class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * Registered with the pre-26 focus request and, like the newer listener, ignores focus
     * changes.
     */
    public class LegacyFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    AudioManager audioManager;
    ListHeaderViewHolder listHeaderViewHolder_ad;
    public Tool_AdapterAppItem adaAppItem_ad;

    public void setdefault(final String file, final String sTitle, final int type, final Context context, final int position) {
        // Settings.System.canWrite exists only from API 23, so older releases skip the check and
        // apply the tone straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            //open window for required if Not Have
            boolean canWrite = Settings.System.canWrite(context);
            if (!canWrite) {
                //asking for permission
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.sys_permission));
                builder.setMessage(context.getString(R.string.permission_msg));
                builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The choice is kept in the shared KT_ConstantApp fields before leaving
                        // for the settings screen, whose result returns to the activity with
                        // request code 3.
                        KT_ConstantApp.selFile = file;
                        KT_ConstantApp.selTone = sTitle;
                        KT_ConstantApp.selType = type;
                        KT_ConstantApp.onlineUrl = null;
                        //opening system settings to permit
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        activity.startActivityForResult(intent, 3);
                    }
                });
                // Cancel only dismisses the dialog; nothing is applied.
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DismissClickListener());
                AlertDialog dialog = builder.create();
                dialog.show();
                // This tap ends here without running Tool_RingtoneSet.
                return;
            }
        }
        // Reached below API 23, or when write-settings permission is already held.
        new Tool_RingtoneSet(file, sTitle, null, type, context).execute("");
    }

    public boolean requestAudioFocus() {
        //define hasFocusRequest and init audiomanager
        final boolean hasFocusRequest;
        // AudioFocusRequest needs API 26; older releases use the stream-based call below.
        hasFocusRequest = Build.VERSION.SDK_INT >= 26;
        audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (hasFocusRequest) {
            mPlaybackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(mPlaybackAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(new FocusChangeListener(), new Handler())
                    .build();
            result = audioManager.requestAudioFocus(mFocusRequest);
        } else {
            result = audioManager.requestAudioFocus(new LegacyFocusChangeListener(),
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        // A delayed grant, which the request above allows, returns AUDIOFOCUS_REQUEST_DELAYED, so
        // this reports false in that case as well as on failure.
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Empty handler: AlertDialog dismisses itself when its button is pressed, so nothing else is
     * needed.
     */
    public class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
}

/*
 * Lists call records with the number, the area and type, a date header on the first row of each
 * date, and the recording length. It also manages one shared MediaPlayer for recordings. Tapping a
 * recording icon opens CrmStartActivity with the record; tapping the phone icon pauses any
 * playback, refreshes the list and starts a dial. When role is 99 the number is masked and no dial
 * listener is set. startPlaying and pausePlaying do nothing until initPlay has created a player.
 */
package com.quavanor.mobile.fdt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.CrmResult;
import com.quavanor.mobile.fdt.ui.CrmStartActivity;
import com.quavanor.mobile.fdt.util.Utils;

import java.io.IOException;
import java.util.List;

public class CrmMangerAdapter extends AbstractBaseAdapter<CrmResult.CrmPhone> {

    /**
     * Null until initPlay runs; clearPlay sets it back to null.
     */
    public MediaPlayer player;

    public boolean isPlay = false;

    /**
     * Row index that shows the pause icon; -1 means none, and both completion and a dial reset it
     * to -1.
     */
    private int pauseIndex = -1;

    public CrmMangerAdapter(Context context, List<CrmResult.CrmPhone> data) {
        super(context, data);
    }

    @Override
    public View getView(int postion, View v, ViewGroup parent) {
        ItemHolder holder;
        if (v == null) {
            v = mInflater.inflate(R.layout.crm_manger_item, null);
            holder = new ItemHolder();
            v.setTag(holder);
            holder.tv_phone = (TextView) v.findViewById(R.id.tv_phone);
            holder.tv_source = (TextView) v.findViewById(R.id.tv_source);
            holder.tv_date = (TextView) v.findViewById(R.id.tv_date);
            holder.iv_phone = (ImageView) v.findViewById(R.id.iv_phone);
            holder.iv_luyin = (ImageView) v.findViewById(R.id.iv_luyin);
            holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
        } else {
            holder = (ItemHolder) v.getTag();
        }

        final int position = postion;
        final CrmResult.CrmPhone item = mData.get(position);
        holder.tv_phone.setText(String.valueOf(item.phoneNum));
        // Role 99 overrides the plain number just set with the masked one and shows the phone-off
        // icon.
        if (App.role == 99) {
            holder.tv_phone.setText(newPhone(item.phoneNum));
            holder.iv_phone.setBackgroundResource(R.drawable.guest_phone_off);
        }
        // A multi-word area has its spaces turned into bullets, so "A B" becomes "A•B"; a single
        // word is only trimmed, and the type string follows in full-width brackets.
        if (item.area.split(" ").length > 1) {
            holder.tv_source.setText(String.valueOf(item.area.replace(" ", "•"))
                    + "（" + item.typeString + "）");
        } else {
            holder.tv_source.setText(String.valueOf(item.area.trim())
                    + "（" + item.typeString + "）");
        }
        if (!TextUtils.isEmpty(item.phoneTime)) {
            // The date works as a group header: it is shown only on the first row whose phoneTime
            // equals this one, and later rows with the same date hide it.
            if (position == getFirstPostion(item.phoneTime)) {
                holder.tv_date.setText(item.phoneTime);
                holder.tv_date.setVisibility(View.VISIBLE);
            } else {
                holder.tv_date.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(item.phoneFile)) {
            holder.iv_luyin.setVisibility(View.VISIBLE);
            holder.tv_time.setText(formatTime(item.time));
            if (position == pauseIndex) {
                holder.iv_luyin.setBackgroundResource(R.drawable.guest_pause);
            } else {
                holder.iv_luyin.setBackgroundResource(R.drawable.crm_record);
                isPlay = false;
            }
            holder.iv_luyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole item is passed as an extra, so CrmStartActivity gets the record
                    // itself rather than a position.
                    Intent intent = new Intent(mContext,
                            CrmStartActivity.class);
                    intent.putExtra("item", item);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.iv_luyin.setVisibility(View.GONE);
            holder.tv_time.setText("");
        }
        if (App.role != 99) {
            holder.iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing here and clearing pauseIndex before the dial resets the pause icon
                    // through notifyDataSetChanged.
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        pauseIndex = -1;
                        notifyDataSetChanged();
                    }
                    Utils.launchDial((Activity) mContext, item.phoneNum);
                }
            });
        }
        return v;
    }

    /**
     * Stops and releases any existing player so that only one is held, then prepares the file
     * synchronously and starts it; on completion pauseIndex is reset and the list redrawn.
     */
    protected void initPlay(String filePath) {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                pauseIndex = -1;
                notifyDataSetChanged();

            }
        });
        try {
            player.setDataSource(filePath);
            player.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.start();
    }

    private String newPhone(String phoneNum) {
        if (phoneNum.length() > 4) {
            // mask only the last four digits
            phoneNum = phoneNum.substring(0, phoneNum.length() - 4) + "****";
        }
        return phoneNum;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds without zero padding: 3725000 gives
     * 1:2′5″, and 125000 gives 2′5″ because a zero hour part is left out.
     */
    private String formatTime(long time) {
        long hour = ((time / 1000) / 3600);
        long min = ((time / 1000) - (hour * 3600)) / 60;
        long sec = ((time / 1000) - (hour * 3600)) % 60;
        String timeStr = "";
        if (hour > 0) {
            timeStr = String.valueOf(hour) + ":" + min + "′" + sec + "″";
        } else {
            timeStr = String.valueOf(min) + "′" + sec + "″";
        }
        return timeStr;
    }

    /**
     * Linear scan that returns the first index with an equal phoneTime, or -1 if none matches.
     */
    private int getFirstPostion(String date) {
        for (int i = 0; i < getCount(); i++) {
            if (date.equals(mData.get(i).phoneTime)) {
                return i;
            }
        }
        return -1;
    }

    public void pausePlaying() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Resumes only an existing player that is not playing, then asks the music app to pause so the
     * two do not play together.
     */
    public void startPlaying() {
        if (player != null && !player.isPlaying()) {
            player.start();
            pauseMusic();
        }
    }

    /**
     * Stops and releases the player only while it is playing; a paused player is kept and can
     * still be resumed.
     */
    public void clearPlay() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void pauseMusic() {
        // Broadcasts the music service command intent with command set to pause, asking a music
        // player to stop its own playback.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);
    }

    private static class ItemHolder {

        TextView tv_phone;
        TextView tv_source;
        TextView tv_date;
        ImageView iv_phone;
        ImageView iv_luyin;
        TextView tv_time;
    }
}

/*
 * Shows one call record passed in the "item" extra and plays its recording from phoneFile with a
 * MediaPlayer. initView fills the labels and wires the dial button. initData creates and prepares
 * the player, hooks up the seek bar and play button, starts the progress updates and registers a
 * call-state listener. A Timer task moves the seek bar every 50 ms, and a Handler loop rewrites
 * the elapsed-time label every second. The timer task and onDestroy lock on the activity, so the
 * player is not released in the middle of a read. Playback pauses on onPause and on an incoming
 * ring, and the isPlaying flag decides whether onResume restarts it.
 */
package com.quavanor.mobile.fdt.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.CrmResult;
import com.quavanor.mobile.fdt.util.Utils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class CrmStartActivity extends Activity {

    private TextView tv_start_phone;
    private TextView tv_start_source;
    private TextView tv_start_time;
    private ImageView iv_start_phone;
    private ImageView iv_start_luyin;
    private String phoneFile;
    private TextView tv_seek_time;


    private MediaPlayer player;
    private SeekBar seekBar; // 拖动条
    private Timer timer; // 计时器
    /**
     * True while the user drags the bar; during that time the 50 ms timer task skips setProgress
     * so it does not overwrite the drag.
     */
    private boolean isSeekBarChanging;//互斥变量，防止进度条与定时器冲突。
    /**
     * Position in milliseconds, saved when the button or a ring pauses playback. onPrepared seeks
     * to it.
     */
    private int currentPosition; // 当前音乐播放的进度
    /**
     * Starts true, so the first onResume after onCreate calls startPlaying and the recording
     * begins without a tap. Completion, the pause button and a ring set it false.
     */
    private boolean isPlaying = true;
    private myPhoneStateListener phoneStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_start);

        initView();
        initData();
    }

    private void initView() {
        final CrmResult.CrmPhone item = (CrmResult.CrmPhone)getIntent().getSerializableExtra("item");
        tv_start_phone = (TextView) findViewById(R.id.tv_start_phone);
        tv_start_source = (TextView) findViewById(R.id.tv_start_source);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        iv_start_phone = (ImageView) findViewById(R.id.iv_start_phone);
        iv_start_luyin = (ImageView) findViewById(R.id.iv_start_luyin);
        tv_seek_time = (TextView) findViewById(R.id.tv_seek_time);
        tv_start_phone.setText(item.phoneNum);
        tv_start_time.setText(formatTime(item.time));
        // Role 99 sees a masked number and the off dial icon. For that role, no click listener is
        // attached to the dial icon below.
        if (App.role == 99) {
            tv_start_phone.setText(newPhone(item.phoneNum));
            //需要不可点击
            iv_start_phone.setBackgroundResource(R.drawable.guest_phone_off);
        }

        // If the trimmed area contains an inner space, every space becomes "•", so "A B" shows as
        // "A•B（typeString）". Otherwise the area is shown as is, with the type in full-width
        // brackets.
        String[] split = item.area.trim().split(" ");
        if (split.length > 1) {
            tv_start_source.setText(item.area.trim().replace(" ", "•")+"（"+item.typeString+"）");
        } else {
            tv_start_source.setText(item.area.trim()+"（"+item.typeString+"）");
        }

        phoneFile = item.phoneFile;
        if (App.role != 99) {
            iv_start_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.launchDial(CrmStartActivity.this, item.phoneNum);

                }
            });
        }
    }


    Handler mPercentHandler = new Handler();
    /**
     * Only posts updatesb, so startSeekBarUpdate starts the once-a-second label loop through the
     * same handler.
     */
    Runnable start = new Runnable() {
        @Override
        public void run() {
            //handler扔出更改sb进度的任务
            mPercentHandler.post(updatesb);
        }
    };
    //更改sb进度的任务
    Runnable updatesb = new Runnable() {
        @Override
        public void run() {
            // Reads the player on the main thread. onDestroy removes this callback before it
            // releases the player.
            final int currentPosition = player.getCurrentPosition();
            tv_seek_time.setText(formatTime(currentPosition));
            //不断的扔出要取代自己的任务
            mPercentHandler.postDelayed(updatesb, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        //清空所有消息和任务
        mPercentHandler.removeCallbacks(start);
        mPercentHandler.removeCallbacks(updatesb);
        if (timer != null) {
            timer.cancel();
        }
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Uses the same lock as the timer task, so a progress update already running finishes
        // before release, and the next one sees a null player and skips.
        synchronized (this) {
            player.release();
            player = null;
        }

        timer = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while isPlaying is true and audio is running. isPlaying stays true here, so
        // onResume restarts this playback.
        if (player != null && isPlaying && player.isPlaying()) {
            pausePlaying();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A user pause, a ring or completion has set isPlaying false, so in those cases the player
        // stays stopped on resume.
        if (player != null && isPlaying) {
            startPlaying();
        }
    }

    private void initData() {
        player = new MediaPlayer();
        seekBar = (SeekBar) findViewById(R.id.playSeekBar);

        seekBar.setOnSeekBarChangeListener(new MySeekBar());
        iv_start_luyin.setOnClickListener(new PalyListener());
        // play() prepares the file on this thread. pauseMusic then asks other music playback to
        // stop before onResume starts this recording.
        play(phoneFile);
        pauseMusic();
        startSeekBarUpdate();
        // 监听通话状态
        TelephonyManager phoneyMana = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new myPhoneStateListener();
        phoneyMana.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }


    /**
     * Replaces every occurrence of the last four characters with "****", so "12345678901" becomes
     * "1234567****". Numbers of four characters or fewer are returned unchanged.
     */
    private String newPhone(String phone) {
        String newPhone = phone;
        if (newPhone.length() > 4) {
            String subPhone = newPhone.substring(newPhone.length() - 4, newPhone.length());
            newPhone = newPhone.replace(subPhone, "****");
        }

        return newPhone;
    }

    /**
     * Converts milliseconds into hours, minutes and seconds without zero padding. For example,
     * 3725000 gives hh 1, mm 2, ss 5 and "1:2′5″", while 65000 gives "1′5″".
     */
    private String formatTime(long time) {
        long hh = time / 1000 / 3600;
        long mm = (time / 1000 - 3600 * hh) / 60;
        long ss = (time / 1000 - 3600 * hh) % 60;
        String str;
        if (hh > 0) {
            str = hh + ":" + mm + "′" + ss + "″";
        } else {
            str = mm + "′" + ss + "″";
        }
        return str;
    }

    /**
     * Any earlier player is released first. prepare() loads the file before the listeners and
     * progress timer are set. Each successful call stores a new Timer in timer. Any of the three
     * caught exceptions is only printed, which leaves the new player unprepared and starts no new
     * timer.
     */
    private void play(String path) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(path);
            player.prepare();
            // 绑定 音频文件播放完毕的事件监听
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Marks playback as finished, so onResume will not restart it, and restores
                    // the play icon.
                    isPlaying = false;
                    iv_start_luyin.setBackgroundResource(R.drawable.guest_record);
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // 对象准备就绪的事件监听
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts playback, seeks to the saved position, and sets the bar maximum to
                    // the duration so progress values are milliseconds.
                    mediaPlayer.start();
                    mediaPlayer.seekTo(currentPosition);
                    seekBar.setMax(player.getDuration());

                }
            });
            timer = new Timer(); // 计时器
            timer.schedule(new TimerTask() { // 每隔50毫秒更新一下进度条
                @Override
                public void run() {
                    synchronized (CrmStartActivity.this) {
                        if (player != null && !isSeekBarChanging) { // 不影响拖动进度条
                            // 按当前的播放时间设置进度
                            seekBar.setProgress(player.getCurrentPosition());
                        }
                    }
                }
            }, 0, 50);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停
     */
    public void pauseMusic() {
        // Broadcasts the pause command of the stock Android music service, so other music stops
        // while a recording plays.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        sendBroadcast(i);
    }

    public void pausePlaying() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Also pauses other music each time playback starts here.
     */
    public void startPlaying() {
        if (player != null && !player.isPlaying()) {
            player.start();
            pauseMusic();
        }
    }

    private class PalyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no player, play() builds one before start. A player that exists but is not
            // playing is started where it stands. A playing one is paused and its position saved
            // for onPrepared.
            if (player == null) {
                play(phoneFile);
                player.start();

                iv_start_luyin.setBackgroundResource(R.drawable.guest_pause);
                pauseMusic();
                isPlaying = true;
            } else if (player != null && !player.isPlaying()) {
                player.start();
                iv_start_luyin.setBackgroundResource(R.drawable.guest_pause);
                pauseMusic();
                isPlaying = true;
            } else if (player != null && player.isPlaying()) {
                pauseMusic();
                player.pause();
                currentPosition = player.getCurrentPosition();
                iv_start_luyin.setBackgroundResource(R.drawable.guest_record);
                isPlaying = false;
            }

        }

    }

    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //拖动进度条时设为true，计时任务不再更新进度
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            // Progress is already in milliseconds because the maximum is the duration, so the
            // value goes straight to seekTo.
            player.seekTo(seekBar.getProgress());
        }

    }

    public void startSeekBarUpdate() {
        mPercentHandler.post(start);
    }

    // 定义一个内部类 来监听手机 的通话状态
    // 电话铃声响起时暂停播放
    private class myPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing state is handled, so the end of a call does not restart playback.
            switch (state) {
                // 当电话铃声响起
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null && player.isPlaying()) {
                        pauseMusic();
                        player.pause();
                        currentPosition = player.getCurrentPosition(); //获取当前播放的position
                        iv_start_luyin.setBackgroundResource(R.drawable.guest_record);
                        isPlaying = false;
                    }
                    break;
                default:
                    break;
            }
        }

    }
}

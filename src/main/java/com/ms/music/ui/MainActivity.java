/*
 * Shows the music catalog as a list sorted by title and drives playback through the shared
 * PlaybackManager and a bound music service, gating each play behind a trial check and a purchase
 * flow. onCreate sets up ads, payment, the trial listener and the list, then binds the service.
 * onServiceConnected registers this activity for playback callbacks, syncs the control bar and
 * loads the catalog asynchronously into the adapter. A tap goes to play() while the trial is valid
 * and to pay() otherwise; state updates go to the control bar and can pause playback and reopen
 * the pay flow.
 */
package com.ms.music.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ms.music.AdmobUtil;
import com.ms.music.IMusicService;
import com.ms.music.MusicService;
import com.ms.music.PayRepo;
import com.ms.music.PaySdk;
import com.ms.music.R;
import com.ms.music.TrialUse;
import com.ms.music.adapter.MediaListAdapter;
import com.ms.music.model.MediaData;
import com.ms.music.model.MusicProvider;
import com.ms.music.playback.MediaItem;
import com.ms.music.playback.PlaybackManager;
import com.ms.music.receiver.NetChangeReceiver;
import com.ms.music.utils.LogHelper;
import com.ms.music.utils.NetworkHelper;
import com.omip.pxuc.a.e;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, PlaybackManager.PlaybackServiceCallback {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static final boolean DEBUG = true;

    private PlaybackControlView playbackControlView;
    private MediaListAdapter mediaListAdapter;
    private ListView mediaListView;
    /**
     * Holds the first visible list row, saved in onSaveInstanceState and restored in onCreate. The
     * value -1 means nothing to restore, and the position is applied only after the catalog has
     * filled the adapter.
     */
    private int lastPosition = -1;

    private PayRepo payRepo;
    private PaySdk paySdk;

    TrialUse trialUse;

    /**
     * Binder proxy set in onServiceConnected and used for the play and pause calls. It stays null
     * until the connection is made, while getMusicService() reaches the service through the App
     * object instead.
     */
    private IMusicService musicService;
    // Receive callbacks from the MusicService when media info is ready
    private final MusicProvider.Callback musicServiceCallback = new MusicProvider.Callback() {

        @Override
        public void onMusicCatalogReady(MusicProvider provider, boolean success) {
            LogHelper.d(TAG, "musicServiceCallback");
            List<MediaItem> items = provider.getMusicItems();
            // String.compareTo orders by UTF-16 code units, so the sort is case-sensitive: "Zebra"
            // comes before "apple" because uppercase letters have lower codes.
            Collections.sort(items, new Comparator<MediaItem>() {
                @Override
                public int compare(MediaItem lhs, MediaItem rhs) {
                    return lhs.getMediaData().getTitle().compareTo(rhs.getMediaData().getTitle());
                }
            });
            mediaListAdapter.clear();
            for (MediaItem item : items) {
                mediaListAdapter.add(item);
            }
            mediaListAdapter.notifyDataSetChanged();
            if (lastPosition != -1) {
                mediaListView.setSelection(lastPosition);
            }
        }
    };

    // Offline after a change of network: the same toast as at the start.
    private final NetChangeReceiver netChangeReceiver = new NetChangeReceiver(new NetChangeReceiver.Callback() {
        @Override
        public void onChanged() {
            if (!NetworkHelper.isOnline(MainActivity.this)) {
                Toast.makeText(MainActivity.this, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
            }
        }
    });

    AdmobUtil admobUtil = new AdmobUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        e.a(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        admobUtil.init(getApplicationContext());
        admobUtil.showInterstitial(this,200);
        admobUtil.showBanner(this);


        // 支付
        payRepo = new PayRepo(this);

        paySdk = new PaySdk(this);
        paySdk.init(this);

        // When the trial ends, playback is paused over the binder and the pay flow opens for the
        // current item; a successful payment in pay() then plays that item again.
        trialUse = new TrialUse(this, new TrialUse.TrialListener() {
            @Override
            public void trialFinish(Context context) {
                Log.i(TAG, "trialFinish: ");
                try {
                    musicService.pause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                PlaybackManager playbackManager = getPlaybackManager();
                if (playbackManager != null) {
                    MediaItem item = playbackManager.getCurrentMediaItem();
                    pay(context, item);
                }
            }
        });
        if (savedInstanceState != null) {
            lastPosition = savedInstanceState.getInt("list_pos",-1);
        }

        playbackControlView = findViewById(R.id.playback_control);
        playbackControlView.setVisibility(View.GONE);
        mediaListView = findViewById(R.id.media_list_view);

        mediaListAdapter = new MediaListAdapter(this);
        mediaListView.setAdapter(mediaListAdapter);
        mediaListView.setOnItemClickListener(this);
        bindMusicService();
        registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (!NetworkHelper.isOnline(this)) {
            Toast.makeText(this, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the AIDL interface first so that later play and pause calls
            // have a target. Registering this activity follows, so it receives playback state
            // updates.
            musicService = IMusicService.Stub.asInterface(service);
            getMusicService().setPlaybackServiceCallback(MainActivity.this);
            MusicProvider musicProvider = getMusicService().getMusicProvider();
            // getCurrentMediaItem returns null while no media id has been set, so a fresh start
            // hides the bar until the first play.
            if (getPlaybackManager().getCurrentMediaItem() != null) {
                playbackControlView.setVisibility(View.VISIBLE);
            } else {
                playbackControlView.setVisibility(View.GONE);
            }
            // A state update with no error pushes the service's current state to whatever is
            // registered for playback callbacks, instead of waiting for the next change.
            getPlaybackManager().updatePlaybackState(null);
            // The catalog loads asynchronously; the list fills in musicServiceCallback once the
            // provider reports that it is ready.
            musicProvider.retrieveMediaAsync(musicServiceCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void bindMusicService() {
        Intent intent = new Intent(this,MusicService.class);
        bindService(intent,conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paySdk.onResume();
        bindMusicService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paySdk.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogHelper.i(TAG, "onDestroy");
        // The callback is cleared before unbinding so that playback changes after destruction no
        // longer reach this activity or its views.
        MusicService musicService = getMusicService();
        if (musicService != null) {
            musicService.setPlaybackServiceCallback(null);
        }
        unbindService(conn);
        unregisterReceiver(netChangeReceiver);
        paySdk.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the first visible row is saved, so recreation scrolls back to that row rather than
        // to the exact pixel offset.
        outState.putInt("list_pos", mediaListView.getFirstVisiblePosition());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaItem item = (MediaItem) parent.getItemAtPosition(position);
        MediaData mediaData = item.getMediaData();
        String title = mediaData.getTitle();
        Map<String,String> map = new HashMap<String, String>();
        map.put("title",title);
        stats.onEvent(getApplicationContext(),"clickMusic",map);
        // A valid trial plays directly. Otherwise pay() decides, and it still plays at once if a
        // purchase was already recorded.
        if (trialUse.validate()) {
            play(item.getMediaId());
        } else {
            pay(this, item);
        }
    }

    private void play(String mediaId) {
        if (getMusicService() != null) {
            try {
                MusicProvider mp = getMusicService().getMusicProvider();
                MediaItem item = mp.getMusicItem(mediaId);
                Uri mediaUri = item.getMediaData().getMediaUri();
                if (!mediaUri.toString().startsWith("file") && !NetworkHelper.isOnline(this)) {
                    Toast.makeText(this, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                } else {
                    // PlaybackManager makes the clicked id the queue's current item only when the
                    // provider knows it. This happens before play() is requested over the binder,
                    // and the control bar is shown afterwards.
                    getPlaybackManager().setCurrentMediaId(item.getMediaId());
                    musicService.play();
                    playbackControlView.setVisibility(View.VISIBLE);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPlaybackStart() {
        // trialUse.start() is called only when validate() returns true. Every playback start also
        // requests an interstitial.
        if (trialUse.validate()) {
            trialUse.start();
        }

        admobUtil.showInterstitial(this,200);
    }

    @Override
    public void onNotificationRequired() {

    }

    @Override
    public void onPlaybackStop() {

    }

    @Override
    public void onPlaybackStateUpdated(int newState) {
        playbackControlView.onPlaybackStateUpdated(newState);
        if (mediaListAdapter != null) {
            mediaListAdapter.notifyDataSetChanged();
        }

        // Once validate() returns false, reaching STATE_PLAYING with an item that PayRepo.isBuy
        // does not report as bought pauses playback and opens the pay flow. Playback started from
        // the control bar or by a queue advance is therefore checked too.
        if (!trialUse.validate() && newState == PlaybackState.STATE_PLAYING) {
            PlaybackManager playbackManager = getPlaybackManager();
            if (playbackManager != null) {
                MediaItem item = playbackManager.getCurrentMediaItem();
                if (!PayRepo.isBuy(this, item.getMediaData())) {
                    playbackManager.handlePauseRequest();
                    // 没有权限
                    pay(this,item);
                }
            }
        }
    }

    /**
     * The configuration's mcc selects the purchase model: exactly 621 uses a per-item record with
     * pay code "2", and any other value uses a whole-app record with pay code "1". An existing
     * purchase plays immediately, and being offline only shows a toast. Only resultCode 0 records
     * the purchase, logs stats and plays; other result codes do nothing.
     */
    void pay(Context context, final MediaItem item) {
        final MediaData mediaData = item.getMediaData();
        int mcc = this.getResources().getConfiguration().mcc;
        if (mcc == 621) { // 非洲伪一码制
            if (payRepo.isBuy(mediaData)) {
                play(item.getMediaId());
            } else {
                if (!NetworkHelper.isOnline(context)) {
                    Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                } else {
                    paySdk.pay(this, "2", new PaySdk.PayListener() {
                        @Override
                        public void onPayResult(int resultCode) {
                            if (resultCode == 0) {
                                stats.pay(1,1, 1);
                                payRepo.setPay(mediaData);
                                play(item.getMediaId());
                            }
                        }
                    });
                }
            }
        } else { // 没有伪一码制  整个应用付费
            if (payRepo.isBuyApp()) {
                play(item.getMediaId());
            } else {
                if (!NetworkHelper.isOnline(context)) {
                    Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                } else {
                    paySdk.pay(this, "1",new PaySdk.PayListener() {
                        @Override
                        public void onPayResult(int resultCode) {
                            if (resultCode == 0) {
                                payRepo.setBuyApp();
                                stats.pay(1,1, 1);
                                play(item.getMediaId());
                            }
                        }
                    });
                }
            }
        }
    }
}

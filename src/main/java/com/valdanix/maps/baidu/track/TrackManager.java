/*
 * Animates playback of a recorded route on a Baidu map: a vehicle marker moves along the points
 * while a progress polyline grows over a red base line, controlled by a play button and a speed
 * seek bar. showTrack must run first; it stores the map, points and views, draws the overlays and
 * wires up the controls. Playback is a message loop on one Handler. Message -99 starts a segment
 * through moverCar, which interpolates points between two neighbouring track points; messages
 * numbered by segment index then step the marker one point at a time. Message -100 resets the
 * drawing after the last segment.
 */
package com.valdanix.maps.baidu.track;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.valdanix.maps.baidu.R;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.baidu.util.TrackUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackManager {
    /**
     * A single eager instance, so every caller shares the same map, views and playback state; a
     * second showTrack replaces the first.
     */
    static TrackManager manager = new TrackManager();
    Context mContext;

    private TrackManager() {

    }

    public static TrackManager getIns() {
        return manager;
    }

    int markerIconRes = R.drawable.map_route;

    public void setIcon(int res) {
        // Zero keeps the current icon. The new icon only appears when the overlays are next drawn.
        markerIconRes = res != 0 ? res : markerIconRes;
    }

    /**
     * After this the map and views are null, so showTrack must run again before reset,
     * reStartTrack or the color setters are used.
     */
    public void onDestroy() {
        stopTrack();
        handler.removeMessages(-100);
        map = null;
        playBtn = null;
        seekBar = null;
        mPolyline = null;
        bottomPolyline = null;
        mMoveMarker = null;
        startMarker = null;
        endMarker = null;
    }

    /**
     * Returns true to reject the input: null or fewer than two points cannot form a segment, and
     * both getAngle(0) and sizeList need at least two.
     */
    private boolean check(List<LatLng> tracks) {
        if (tracks == null || tracks.size() < 2) {
            return true;
        }
        return false;
    }

    public void clear() {
        if (playBtn != null) {
            playBtn.setText("播放");
        }
        playStatus = 0;
        handler.removeCallbacksAndMessages(currentWhat);
        handler.removeCallbacksAndMessages(99);
        handler.removeMessages(-100);
        isTrackPlaying = false;
        currentWhat = 0;
        moveTracks = new ArrayList<>();
        // sizeList holds one counter per segment, so n points give n - 1 entries. tracks and
        // polylineOptions are kept so that reset and message -100 can redraw.
        if (tracks != null) {
            sizeList = new int[tracks.size() - 1];
        }
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (bottomPolyline != null) {
            bottomPolyline.remove();
        }
        if (mMoveMarker != null) {
            mMoveMarker.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }

    public void showTrack(Context context, BaiduMap map, List<LatLng> tracks, Button playBtn, SeekBar seekBar) {
        clear();
        // This runs after clear, so a rejected track still removes the previous drawing but leaves
        // the old points and views in place.
        if (check(tracks)) {
            return;
        }
        this.map = map;
        mContext = context.getApplicationContext();
        if (playBtn != null) {
            playBtn.setVisibility(View.VISIBLE);
            this.playBtn = playBtn;
            this.playBtn.setText("播放");
            this.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 0 starts playback, 1 pauses it and 2 resumes it, so one button cycles
                    // through all three.
                    switch (playStatus) {
                        case 0:
                            startTrack();
                            break;
                        case 1:
                            pauseTrack();
                            break;
                        case 2:
                            continueTrackPlaying();
                            break;
                    }
                }
            });
        }

        // Unlike the button, the seek bar is used without a null check, so it must be supplied.
        this.seekBar = seekBar;
        this.seekBar.setVisibility(View.VISIBLE);

        this.tracks = tracks;
        moveTracks = new ArrayList<>();
        sizeList = new int[this.tracks.size() - 1];
        mHandler = new Handler(Looper.getMainLooper());
        isTrackPlaying = false;
        currentWhat = 0;
        playStatus = 0;
        LatLng center = LocationTransUtils.getCenterPosition(this.tracks);
        polylineOptions = new PolylineOptions()
                .points(this.tracks)
                .width(5)
                .color(Color.RED);
        // The red base line shows the whole route; the progress line that drawPolyLine adds is
        // drawn over it in coverColor.
        bottomPolyline = (Polyline) map.addOverlay(polylineOptions);
        drawPolyLine();
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(center, LocationTransUtils.getZoom(this.tracks));
        map.animateMapStatus(msUpdate, 300);
        seekBar.setMax(900);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both values are static and global. For example, progress 500 gives a segment
                // time of 500 ms and sets DISTANCE to 0.00001 * 500 / 10 = 0.0005.
                TrackManager.TIME_INTERVAL = 1000 - progress;
                if (progress != 0) {
                    TrackUtil.DISTANCE = 0.00001 * (double) progress / 10;
                } else {
                    // Progress 0 would make DISTANCE zero, so 0.00001 is used instead.
                    TrackUtil.DISTANCE = 0.00001;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Stops playback, wipes the overlays and redraws the route in its starting state from the
     * saved polylineOptions. Requires an earlier showTrack.
     */
    public void reset() {
        stopTrack();
        clear();
        bottomPolyline = (Polyline) map.addOverlay(polylineOptions);
        drawPolyLine();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // -99 and -100 are control codes. Every other what value is a segment index sent by
            // moverCar.
            if (msg.what == -99 || msg.what == -100) {
                switch (msg.what) {
                    case -100:
                        // -100 arrives one second after the final point and restores the freshly
                        // drawn, not-playing state with the button enabled again.
                        currentWhat = -1;
                        playStatus = 0;
                        clear();
                        bottomPolyline = (Polyline) map.addOverlay(polylineOptions);
                        drawPolyLine();
                        isTrackPlaying = false;
                        if (playBtn != null) {
                            playBtn.setText("播放");
                            playBtn.setEnabled(true);
                        }
                        break;
                    case -99:
                        moverCar();
                        break;
                }
            } else {
                // moverCar sends index - 1 and then increments index, so the live segment's
                // message equals index - 2. Older segment numbers, and any step while not playing,
                // go to the else branch.
                if (msg.what == index - 2 && playStatus == 1) {
                    Log.e("tag", msg.what + " " + tracks.size());
                    currentWhat = msg.what;
                    // sizeList counts down the points of this segment not yet shown. Example:
                    // right after a segment of 5 points is appended, cur is 5 and position is
                    // moveTracks.size() - 5, its first point; at cur 1 the position is its last
                    // point.
                    int cur = sizeList[msg.what];
                    int position = moveTracks.size() - cur;
                    // cur 0 would point one past the end of moveTracks, so the position is pulled
                    // back to the last point.
                    if (position == moveTracks.size()) {
                        position--;
                    }
                    mMoveMarker.setPosition(moveTracks.get(position));

                    // The progress line is redrawn only at odd positions above 1, which halves the
                    // number of polyline updates. subList stops just before the marker's own
                    // point.
                    if ((position % 2) == 1) {
                        if (position > 1) {
                            mPolyline.setPoints(moveTracks.subList(0, position));
                        }
                    }

                    // The next step is queued before the counter is checked. Once a later segment
                    // has started, this message no longer equals index - 2 and is discarded in the
                    // else branch.
                    handler.sendEmptyMessageDelayed(msg.what, AVG_TIME_INTERVAL);
                    if (sizeList[msg.what] != 0) {
                        sizeList[msg.what] = --cur;
                        if (sizeList[msg.what] == 0) {
                            // index is one past the number of segments started, so index <
                            // tracks.size() means another segment remains; otherwise the route is
                            // finished.
                            if (index < tracks.size()) {
                                moverCar();
                            } else {
                                if (playBtn != null) {
                                    playBtn.setEnabled(false);
                                }
                                mPolyline.setPoints(moveTracks);
                                Toast.makeText(mContext, "轨迹回放完成", Toast.LENGTH_SHORT).show();
                                // The full path is drawn, the button is disabled, and -100 is
                                // scheduled one second later to reset the drawing.
                                handler.sendEmptyMessageDelayed(-100, 1000);
                            }
                        }
                    }
                } else {
                    handler.removeCallbacksAndMessages(msg.what);
                }
            }
        }
    };

    /**
     * Color of the progress line, kept in a field so that redraws after clear reuse it.
     */
    int coverColor = Color.BLACK;

    private BaiduMap map;
    private List<LatLng> tracks;
    private List<LatLng> moveTracks;
    private Marker mMoveMarker;
    private Polyline bottomPolyline;
    /**
     * Per-segment counters of points not yet shown, with tracks.size() - 1 entries.
     */
    private int[] sizeList;
    private Polyline mPolyline;
    private PolylineOptions polylineOptions;
    private Handler mHandler;
    /**
     * Time given to one segment. It is static, so the speed set on the seek bar carries over
     * between showTrack calls.
     */
    private static int TIME_INTERVAL = 1000;//间隔
    /**
     * Delay per point, which moverCar derives by dividing TIME_INTERVAL by the segment's point
     * count.
     */
    private static int AVG_TIME_INTERVAL = 1000;//间隔
    private int playStatus = 0;//0:未启动 1：正在运行 2 ：暂停
    private boolean isTrackPlaying = false;
    private Marker startMarker;
    private Marker endMarker;
    private static final int DEFAULT_TIME_INTERVAL = 1000;
    /**
     * Position of the next segment, counted from 1. clickView sets it to 1, and moverCar handles
     * segment index - 1 and then increments it.
     */
    private int index = 0;
    private Button playBtn;
    private SeekBar seekBar;

    /**
     * Restarts from the first segment with an empty moveTracks. The -99 message is posted 100 ms
     * later, so moverCar runs from the handler.
     */
    private void clickView() {
        playStatus = 1;
        currentWhat = 0;
        moveTracks.clear();
        sizeList = new int[tracks.size() - 1];
        index = 0;
        index++;
        handler.sendEmptyMessageDelayed(-99, 100);
    }

    /*
  设置轨迹回放线路覆盖物颜色
   */
    public void setMoveColor(int color) {
        // Needs mPolyline, so call this only after showTrack. The stored color is also used by
        // later redraws.
        coverColor = color;
        mPolyline.setColor(coverColor);
    }

    /*
   设置轨迹回放线路覆盖物颜色资源id
    */
    public void setMoveColorByResource(Context context, int color) {
        // color is a color resource id, resolved against the given context.
        coverColor = ContextCompat.getColor(context, color);
        mPolyline.setColor(coverColor);
    }

    /**
     * 绘制画线
     */
    private void drawPolyLine() {
        if (tracks == null || tracks.isEmpty()) {
            return;
        }
        List<LatLng> lls = new ArrayList<>();
        // The progress line starts as two copies of the first point, a zero-length line that the
        // handler later extends through setPoints.
        lls.add(tracks.get(0));
        lls.add(tracks.get(0));
        mPolyline = (Polyline) map.addOverlay(new PolylineOptions().points(lls).color(coverColor).width(6));
        // The marker is turned toward the second point, which showTrack's check guarantees exists.
        MarkerOptions oo = new MarkerOptions().flat(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(markerIconRes))
                .position(tracks.get(0))
                .rotate((float) getAngle(0))
                .perspective(true);
        mMoveMarker = (Marker) map.addOverlay(oo);
        MarkerOptions sto = new MarkerOptions()
                .position(tracks.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st))
                .zIndex(9)
                .draggable(false);
        startMarker = (Marker) map.addOverlay(sto);
        MarkerOptions endMarkerOption = new MarkerOptions()
                .position(tracks.get(tracks.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_en))
                .zIndex(9)
                .draggable(false);
        endMarker = (Marker) map.addOverlay(endMarkerOption);

        // Pans to the center of the route's bounds without changing the zoom.
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLng(getLatLngBounds(tracks).getCenter());
        map.animateMapStatus(msUpdate, 300);
    }

    private LatLngBounds getLatLngBounds(List<LatLng> latLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : latLngList) {
            builder.include(point);
        }
        return builder.build();
    }

    /**
     * Angles are read from the polylineOptions points, which are the same list as tracks. The last
     * index has no following point and throws.
     */
    private double getAngle(int startIndex) {
        if ((startIndex + 1) >= polylineOptions.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = polylineOptions.getPoints().get(startIndex);
        LatLng endPoint = polylineOptions.getPoints().get(startIndex + 1);
        return TrackUtil.getAngle(startPoint, endPoint);
    }

    /**
     * 车辆移动
     */
    private synchronized void moverCar() {
        // Ignored unless playStatus is 1, for example when a -99 message is still queued after a
        // pause.
        if (playStatus != 1) {
            return;
        }
        List<LatLng> latLngList = getChildTrack(index - 1);
        moveTracks.addAll(latLngList);
        handler.removeCallbacksAndMessages(99);
        // Records the segment's point count for the handler's countdown. index - 1 stays below
        // tracks.size() - 1 because this method runs only while index < tracks.size().
        sizeList[index - 1] = latLngList.size();
        if (latLngList == null || latLngList.isEmpty()) {
            AVG_TIME_INTERVAL = TIME_INTERVAL;
        } else {
            // Spreads the segment's time over its points: 1000 ms over 40 points gives 25 ms.
            // Integer division can reach 0 (100 ms over 300 points), which is raised to 5 ms
            // below.
            AVG_TIME_INTERVAL = TIME_INTERVAL / latLngList.size();
        }
        if (AVG_TIME_INTERVAL <= 0) {
            AVG_TIME_INTERVAL = 5;
        }
        mMoveMarker.setRotate((float) getAngle(index - 1));
        if (latLngList != null && !latLngList.isEmpty()) {
            MapStatusUpdate msUpdate = null;
            msUpdate = MapStatusUpdateFactory.newLatLng(latLngList.get(0));
            map.animateMapStatus(msUpdate, 500);
        }
        // Starts stepping this segment at once with message index - 1, then advances index so that
        // the handler's index - 2 check matches this segment.
        handler.sendEmptyMessage(index - 1);
        index++;
    }

    /**
     * Interpolates the points from track point currentIndex to the next one, start included. An
     * index at or past the last point gives an empty list, and two identical points give only the
     * start.
     */
    private List<LatLng> getChildTrack(int currentIndex) {
        List<LatLng> latLngList = new ArrayList<>();
        if (currentIndex < tracks.size() - 1) {
            LatLng start = tracks.get(currentIndex);
            LatLng end = tracks.get(currentIndex + 1);
            if (start.latitude != end.latitude) {
                //y=ax+b
                double a = TrackUtil.getSlope(start, end);
                // Here isMoveRight means latitude decreases: moveDistance is negated, and the xor
                // flips the j <= end.latitude test, so the loop runs while j > end.latitude.
                boolean isMoveRight = start.latitude > end.latitude;
                double b = TrackUtil.getInterception(a, start);
                double moveDistance = isMoveRight ? -1 * TrackUtil.getXMoveDistance(a) : TrackUtil.getXMoveDistance(a);
                for (double j = start.latitude; isMoveRight ^ j <= end.latitude; j += moveDistance) {
                    LatLng p;
                    // a == Double.MAX_VALUE marks the case where longitude stays fixed. Otherwise
                    // longitude is solved from the line as (j - b) / a.
                    if (a == Double.MAX_VALUE) {
                        p = new LatLng(j, start.longitude);
                    } else {
                        p = new LatLng(j, (j - b) / a);
                    }
                    latLngList.add(p);
                }
            } else if (start.longitude != end.longitude) {
                //y=ax+b
                double a = TrackUtil.getSlopeY(start, end);
                // The same walk applies when the latitudes match, stepping longitude from start
                // toward end instead.
                boolean isMoveRight = start.longitude > end.longitude;
                double b = TrackUtil.getInterceptionY(a, start);
                double moveDistance = isMoveRight ? -1 * TrackUtil.getYMoveDistance(a) : TrackUtil.getYMoveDistance(a);
                for (double j = start.longitude; isMoveRight ^ j <= end.longitude; j += moveDistance) {
                    LatLng p;
                    if (a == Double.MAX_VALUE) {
                        p = new LatLng(start.latitude, j);
                    } else {
                        p = new LatLng((j - b) / a, j);
                    }
                    latLngList.add(p);
                }
            } else {
                latLngList.add(start);
            }
        }
        return latLngList;
    }

    /**
     * Segment index of the step message last handled. Pause removes that message and resume sends
     * it again.
     */
    int currentWhat;

    public boolean isTrackPlaying() {
        return isTrackPlaying;
    }

    public void pauseTrack() {
        if (playBtn != null) {
            playBtn.setText("恢复播放");
        }
        playStatus = 2;
        // Only the pending step message is removed. moveTracks, sizeList and index are kept so
        // that continueTrackPlaying can pick up at the same point.
        handler.removeMessages(currentWhat);
        handler.removeCallbacksAndMessages(99);
        isTrackPlaying = false;
    }

    public void startTrack() {
        if (isTrackPlaying()) {
            return;
        }
        // Status 0 starts from the first segment and status 2 resumes. With status 1, the
        // isTrackPlaying guard above has already returned.
        if (playStatus == 0) {
            isTrackPlaying = true;
            playStatus = 1;
            if (playBtn != null) {
                playBtn.setText("暂停回放");
            }
            clickView();//开始动画
        } else if (playStatus == 2) {
            continueTrackPlaying();
        }
    }

    public void reStartTrack() {
        reset();
        startTrack();
    }

    public void stopTrack() {
        // Acts only while playing, so a paused track is left untouched. Afterwards the counters
        // are emptied, but the drawn overlays remain until clear or reset.
        if (isTrackPlaying()) {
            if (playBtn != null) {
                playBtn.setText("播放");
            }
            playStatus = 0;
            handler.removeMessages(currentWhat);
            handler.removeCallbacksAndMessages(99);
            handler.removeMessages(-100);
            isTrackPlaying = false;
            currentWhat = 0;
            moveTracks = new ArrayList<>();
            sizeList = new int[tracks.size() - 1];
        }
    }

    public void continueTrackPlaying() {
        if (playStatus == 2) {
            isTrackPlaying = true;
            playStatus = 1;
            if (playBtn != null) {
                playBtn.setText("暂停回放");
            }
            // If the paused segment has no points left, the next segment is started when one
            // remains. Otherwise the segment's step message is sent again at once.
            if (sizeList[currentWhat] == 0) {
                if (index < tracks.size()) {
                    moverCar();
                }
            } else {
                handler.sendEmptyMessage(currentWhat);
            }
        }
    }
}

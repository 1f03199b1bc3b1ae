package com.belravel.bluetoothcontrol.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 歌词控件: shows the lines of a .lrc file with the line being sung in the middle, highlighted.
 * Tapping a line asks the CurrentLyricListener to seek there and play; a swipe to the right asks the
 * LyricViewListener to close the lyrics.
 */
public class LyricView extends View {
    private static final String TAG = "LyricView";

    /**
     * A time tag: [mm:ss], [mm:ss.xx] or [mm:ss.xxx]. A line may carry several.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    private final List<LyricLine> mLines = new ArrayList<>();
    private int mCurrentIndex = 0;
    private long mDuration;

    private Paint mNormalPaint;
    private Paint mCurrentPaint;
    private float mLineHeight;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsSwiping;
    private boolean mIsMoved;

    private CurrentLyricListener mCurrentLyricListener;
    private LyricViewListener mLyricViewListener;

    public LyricView(Context context) {
        super(context);
        init(context);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mNormalPaint.setTextSize(textSize);
        mNormalPaint.setColor(Color.GRAY);

        mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setTextSize(textSize * 1.2f);
        mCurrentPaint.setColor(0xFFFF9800);
        mCurrentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mLineHeight = textSize * 2.2f;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Reads the .lrc file at path, replacing the lines shown. A file with no timed line shows the
     * song name alone.
     */
    public LyricView setLyric(String path, String name) {
        List<LyricLine> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(line, lines);
            }
        } catch (IOException e) {
            Log.e(TAG, "setLyric: " + path, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(lines);
        if (lines.isEmpty() && name != null) {
            lines.add(new LyricLine(0, name));
        }
        synchronized (mLines) {
            mLines.clear();
            mLines.addAll(lines);
            mCurrentIndex = 0;
        }
        postInvalidate();
        return this;
    }

    /**
     * [00:12.50][01:40.00]text gives two lines with the same text; tags such as [ti:...] give none.
     */
    private void parseLine(String line, List<LyricLine> lines) {
        Matcher matcher = TIME_TAG.matcher(line);
        List<Long> times = new ArrayList<>();
        int textStart = 0;
        while (matcher.find() && matcher.start() == textStart) {
            long time = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
            String fraction = matcher.group(3);
            if (fraction != null) {
                // .5 is 500 ms, .50 is 500 ms, .500 is 500 ms
                time += Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
            }
            times.add(time);
            textStart = matcher.end();
        }
        String text = line.substring(textStart).trim();
        for (Long time : times) {
            lines.add(new LyricLine(time, text));
        }
    }

    /**
     * Song length in ms; the last line lasts until then.
     */
    public LyricView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Moves the highlight to the line sung at time (ms into the song) and returns how many ms remain
     * until the next line starts, or 0 when there are no lines or nothing more is due.
     */
    public long updateIndex(long time) {
        long delay = 0;
        synchronized (mLines) {
            if (mLines.isEmpty()) {
                return 0;
            }
            int index = 0;
            for (int i = 0; i < mLines.size(); i++) {
                if (mLines.get(i).time <= time) {
                    index = i;
                } else {
                    break;
                }
            }
            mCurrentIndex = index;
            if (mLines.get(index).time > time) {
                // before the first line
                delay = mLines.get(index).time - time;
            } else if (index + 1 < mLines.size()) {
                delay = mLines.get(index + 1).time - time;
            } else if (mDuration > time) {
                delay = mDuration - time;
            }
        }
        postInvalidate();
        return delay;
    }

    /**
     * Clears the lines, so the view shows nothing until the next setLyric.
     */
    public void releaseList() {
        synchronized (mLines) {
            mLines.clear();
            mCurrentIndex = 0;
        }
        postInvalidate();
    }

    public void setCurrentLyricListener(CurrentLyricListener listener) {
        mCurrentLyricListener = listener;
    }

    public void setLyricListener(LyricViewListener listener) {
        mLyricViewListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLines) {
            if (mLines.isEmpty()) {
                return;
            }
            float x = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            for (int i = 0; i < mLines.size(); i++) {
                float y = centerY + (i - mCurrentIndex) * mLineHeight;
                if (y < -mLineHeight || y > getHeight() + mLineHeight) {
                    continue;
                }
                Paint paint = i == mCurrentIndex ? mCurrentPaint : mNormalPaint;
                // y is the middle of the line; drawText wants the baseline
                float baseline = y - (paint.descent() + paint.ascent()) / 2f;
                canvas.drawText(mLines.get(i).text, x, baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mIsSwiping = false;
                mIsMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (!mIsMoved && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mIsMoved = true;
                    // only a drag to the right that is more sideways than vertical closes
                    mIsSwiping = dx > 0 && Math.abs(dx) > Math.abs(dy);
                }
                if (mIsSwiping && mLyricViewListener != null) {
                    mLyricViewListener.startAnimal(Math.max(0f, Math.min(1f, dx / getWidth())));
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (mIsSwiping) {
                    if (mLyricViewListener != null) {
                        float dx = event.getX() - mDownX;
                        // past a third of the width closes, less springs back
                        if (dx > getWidth() / 3f) {
                            mLyricViewListener.closeLyricView();
                        } else {
                            mLyricViewListener.openLyricView();
                        }
                    }
                } else if (!mIsMoved) {
                    performClick();
                    seekToLineAt(event.getY());
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (mIsSwiping && mLyricViewListener != null) {
                    mLyricViewListener.openLyricView();
                }
                mIsSwiping = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Tap to seek: the tapped line becomes current and playback jumps to its start.
     */
    private void seekToLineAt(float y) {
        long time;
        synchronized (mLines) {
            if (mLines.isEmpty()) {
                return;
            }
            int index = mCurrentIndex + Math.round((y - getHeight() / 2f) / mLineHeight);
            if (index < 0 || index >= mLines.size()) {
                return;
            }
            mCurrentIndex = index;
            time = mLines.get(index).time;
        }
        invalidate();
        if (mCurrentLyricListener != null) {
            mCurrentLyricListener.setTime((int) time);
            mCurrentLyricListener.doPlay();
        }
    }

    /**
     * One timed line of the lyric.
     */
    private static class LyricLine implements Comparable<LyricLine> {
        final long time;
        final String text;

        LyricLine(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(LyricLine other) {
            return Long.compare(time, other.time);
        }
    }

    /**
     * Asked to play from a line the user picked: setTime with its start in ms, then doPlay.
     */
    public interface CurrentLyricListener {
        void setTime(int time);

        void doPlay();
    }

    /**
     * Told about a swipe to the right: startAnimal with how far it has gone (0 to 1 of the width),
     * then closeLyricView when it went far enough, or openLyricView when the lyrics stay open.
     */
    public interface LyricViewListener {
        void closeLyricView();

        void openLyricView();

        void startAnimal(float precent);
    }
}

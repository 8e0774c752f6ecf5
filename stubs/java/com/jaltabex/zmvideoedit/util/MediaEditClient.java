/*
 * Stand-in for the video SDK's native media engine, com.jaltabex.zmvideoedit.util.MediaEditClient
 * (plain, see DESIGN.md "Stand-ins"). An in-JVM state machine: it keeps the sections, frames,
 * audio, music, stickers and settings it is fed, makes the thumbnails and the cover from those
 * frames, writes the encoded output as a container of its own ("ZMV1", read by nothing but this
 * stand-in) and posts its events through the SDK's MediaEvent, which delivers them later on the
 * main looper. It draws on no surface: the review and picture view calls keep nothing but the
 * picture index.
 */
package com.jaltabex.zmvideoedit.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaEditClient {

    private static final String TAG = "MediaEditClient";
    /** A frame is the recorder's camera buffer: NV21, 1280x720 as the sensor sees it. */
    private static final int FRAME_WIDTH = 1280;
    private static final int FRAME_HEIGHT = 720;
    private static final int FRAME_SIZE = FRAME_WIDTH * FRAME_HEIGHT * 3 / 2;
    /** Audio is 16-bit stereo PCM at 44.1 kHz. */
    private static final int AUDIO_BYTES_PER_SECOND = 44100 * 4;

    private static class Section {
        final List<byte[]> frames = new ArrayList<>();
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        int rotation;
        long start = System.currentTimeMillis();
    }

    private static class Chartlet {
        final Bitmap bitmap;
        final int[] frames;

        Chartlet(Bitmap bitmap, int[] frames) {
            this.bitmap = bitmap;
            this.frames = frames;
        }
    }

    private static long handles;
    private static long context;
    private static MediaEvent event;
    private static boolean log;
    private static String yuvPath, pcmPath;

    private static final List<Section> sections = new ArrayList<>();
    private static boolean open, recording;
    private static float micVolume = 1f, musicVolume = 1f;
    private static String musicPath;
    private static byte[] music;
    private static long musicStart, musicEnd;
    private static final List<Chartlet> chartlets = new ArrayList<>();
    private static int beautyLevel, picIndex;
    private static Bitmap cover;
    private static String mp4Path;
    private static int fps, bitrate;
    private static boolean encoding;

    // ---- lifecycle

    /** Creates a new, empty edit context whose events go to the given MediaEvent. */
    public static synchronized void create(MediaEvent mediaEvent) {
        clear();
        yuvPath = null;
        pcmPath = null;
        event = mediaEvent;
        context = ++handles;
    }

    /** Takes the raw sources, when set, as the first section. */
    public static synchronized void init() {
        if (yuvPath == null) return;
        try {
            Section source = new Section();
            byte[] yuv = Files.readAllBytes(new File(yuvPath).toPath());
            for (int offset = 0; offset + FRAME_SIZE <= yuv.length; offset += FRAME_SIZE) {
                source.frames.add(Arrays.copyOfRange(yuv, offset, offset + FRAME_SIZE));
            }
            if (pcmPath != null) source.audio.write(Files.readAllBytes(new File(pcmPath).toPath()));
            sections.add(source);
        } catch (IOException e) {
            Log.e(TAG, "source unreadable", e);
        }
    }

    public static synchronized void unInit() {
        clear();
    }

    public static synchronized void release() {
        event = null;
        context = 0L;
    }

    public static synchronized long getMediaEditContext() {
        return context;
    }

    public static synchronized void nativeEnableLog(boolean enable) {
        log = enable;
    }

    public static synchronized void setVideoYUVPath(String path, int index) {
        yuvPath = path;
    }

    public static synchronized void setAudioPCMPath(String path, int index) {
        pcmPath = path;
    }

    // ---- record

    public static synchronized void openRec() {
        open = true;
    }

    /** Starts a new section, while the recorder is open. */
    public static synchronized void startRec() {
        if (!open || recording) return;
        sections.add(new Section());
        recording = true;
    }

    public static synchronized void pauseRec() {
        recording = false;
    }

    /** Ends recording; the sections stay for editing until resetRec(). */
    public static synchronized void closeRec() {
        recording = false;
        open = false;
    }

    /** Drops every section and opens the recorder again. */
    public static synchronized void resetRec() {
        sections.clear();
        recording = false;
        open = true;
    }

    /** @return 0, or -1 while recording or with no section */
    public static synchronized int deleteSection() {
        if (recording || sections.isEmpty()) return -1;
        sections.remove(sections.size() - 1);
        return 0;
    }

    /** @return 0, or -1 when not recording or the data is shorter than a frame */
    public static synchronized int addVideoData(byte[] data, int len, int rotation, int flag) {
        if (!recording || len < FRAME_SIZE) return -1;
        Section section = sections.get(sections.size() - 1);
        section.frames.add(Arrays.copyOf(data, FRAME_SIZE));
        section.rotation = rotation;
        return 0;
    }

    /**
     * Audio past the section's wall-clock length is dropped: a microphone gives no more than real
     * time (Robolectric's gives at once).
     *
     * @return 0, or -1 when the data is not kept
     */
    public static synchronized int addAudioData(byte[] pcm, int len) {
        if (!recording) return -1;
        Section section = sections.get(sections.size() - 1);
        long due = (System.currentTimeMillis() - section.start) * AUDIO_BYTES_PER_SECOND / 1000;
        if (section.audio.size() > due) return -1;
        section.audio.write(pcm, 0, len);
        return 0;
    }

    /** @return the length of the recorded audio in ms */
    public static synchronized long getRecTimeStamp() {
        long bytes = 0;
        for (Section section : sections) bytes += section.audio.size();
        return bytes * 1000 / AUDIO_BYTES_PER_SECOND;
    }

    // ---- video info, thumbnails, cover

    public static synchronized int getVideoCount() {
        int count = 0;
        for (Section section : sections) count += section.frames.size();
        return count;
    }

    public static synchronized int getVideoWidth() {
        return videoSize()[0];
    }

    public static synchronized int getVideoHeight() {
        return videoSize()[1];
    }

    /** @return the frame scaled to width x height, or null when there is no such frame */
    public static synchronized Bitmap getThumbImage(int index, int width, int height) {
        return frameBitmap(index, width, height, 0);
    }

    public static synchronized void setPicIndex(int index, int flag) {
        picIndex = index;
    }

    /**
     * Makes the cover from the picture index's frame, with brightness added to each channel, and
     * posts 300 and 301. The overlay is left to the SDK, which blends it on 301.
     */
    public static synchronized void setCoverProp(int brightness, Bitmap overlay, int flag) {
        int[] size = videoSize();
        cover = frameBitmap(picIndex, size[0], size[1], brightness);
        if (cover == null) return;
        post(300, 0, 0);
        post(301, 0, 0);
    }

    public static synchronized Bitmap getCoverImage() {
        return cover;
    }

    /** Keeps the sticker for the given frames and posts 302, 304 for each frame, then 303. */
    public static synchronized void addChartlet(Bitmap bitmap, int[] frames, int count, int flag) {
        chartlets.add(new Chartlet(bitmap, Arrays.copyOf(frames, count)));
        post(302, 0, 0);
        for (int i = 0; i < count; i++) post(304, frames[i], 0);
        post(303, 0, 0);
    }

    // ---- music and volumes

    /** @return 0, or -1 when the path is no readable file */
    public static synchronized int addMusic(String path, int flag) {
        if (!new File(path).canRead()) return -1;
        musicPath = path;
        music = null;
        return 0;
    }

    public static synchronized void setMusicTimeRange(long startMs, long endMs) {
        musicStart = startMs;
        musicEnd = endMs;
    }

    /** Reads the music into the context and posts 233. */
    public static synchronized void startMusicDec() {
        if (musicPath == null) return;
        try {
            music = Files.readAllBytes(new File(musicPath).toPath());
        } catch (IOException e) {
            Log.e(TAG, "music unreadable", e);
            return;
        }
        post(233, 0, 0);
    }

    public static void stopMusicDec() {
        // The music is read whole before 233 is posted: nothing is left to stop.
    }

    public static synchronized void cancelAddMusic() {
        musicPath = null;
        music = null;
    }

    public static synchronized void setMicVolume(float volume) {
        micVolume = volume;
    }

    public static synchronized float getMicVolume() {
        return micVolume;
    }

    public static synchronized void setMusicVolume(float volume) {
        musicVolume = volume;
    }

    public static synchronized void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    // ---- encode

    public static synchronized void nativeSetVideoMp4Path(String path, int index) {
        mp4Path = path;
    }

    /** Posts 204 with the size, then writes the file, posting 17 with the progress, and 13. */
    public static synchronized void startEncode() {
        if (encoding || mp4Path == null) return;
        encoding = true;
        post(204, getVideoWidth(), getVideoHeight());
        // Runs after 204 has been handled, which sets the fps and bitrate.
        final String path = mp4Path;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    writeMp4(path);
                    post(13, 0, 0);
                } catch (IOException e) {
                    Log.e(TAG, "encode failed", e);
                    stopEncode();
                }
            }
        });
    }

    public static synchronized void stopEncode() {
        encoding = false;
    }

    public static synchronized void setVideoFpsBitrate(int framesPerSecond, int bitsPerSecond) {
        fps = framesPerSecond;
        bitrate = bitsPerSecond;
    }

    public static void stopDec() {
        // No caller starts a decode: there is none to stop.
    }

    // ---- review and picture view: nothing is drawn

    public static void setVideoViewInfo(int width, int height, Surface surface) {
    }

    public static void startReview() {
    }

    public static void stopReview() {
    }

    public static void pauseReview() {
    }

    public static void resumeReview() {
    }

    public static void setPicViewInfo(int width, int height, Surface surface) {
    }

    public static void startPicView() {
    }

    public static void stopPicView() {
    }

    // ---- inside

    private static void clear() {
        sections.clear();
        chartlets.clear();
        open = false;
        recording = false;
        micVolume = 1f;
        musicVolume = 1f;
        musicPath = null;
        music = null;
        musicStart = 0;
        musicEnd = 0;
        picIndex = 0;
        cover = null;
        mp4Path = null;
        encoding = false;
    }

    private static void post(int what, int arg1, int arg2) {
        if (log) Log.d(TAG, "event " + what + " " + arg1 + " " + arg2);
        if (event != null) event.postEvent(what, arg1, arg2, null);
    }

    /** Sensor frames turned upright by their rotation and cut to 3:4 in the middle. */
    private static int[] videoSize() {
        for (Section section : sections) {
            if (!section.frames.isEmpty()) return cropSize(section.rotation);
        }
        return new int[]{0, 0};
    }

    private static int[] cropSize(int rotation) {
        boolean turned = rotation % 180 != 0;
        int width = turned ? FRAME_HEIGHT : FRAME_WIDTH;
        int height = turned ? FRAME_WIDTH : FRAME_HEIGHT;
        return width * 4 > height * 3 ? new int[]{height * 3 / 4, height} : new int[]{width, width * 4 / 3};
    }

    private static Bitmap frameBitmap(int index, int width, int height, int brightness) {
        if (index < 0) return null;
        for (Section section : sections) {
            if (index < section.frames.size()) {
                return toBitmap(section.frames.get(index), section.rotation, width, height, brightness);
            }
            index -= section.frames.size();
        }
        return null;
    }

    private static Bitmap toBitmap(byte[] nv21, int rotation, int width, int height, int brightness) {
        int[] crop = cropSize(rotation);
        boolean turned = rotation % 180 != 0;
        int left = ((turned ? FRAME_HEIGHT : FRAME_WIDTH) - crop[0]) / 2;
        int top = ((turned ? FRAME_WIDTH : FRAME_HEIGHT) - crop[1]) / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // (ux, uy) in the upright frame, (sx, sy) in the sensor frame
                int ux = left + x * crop[0] / width;
                int uy = top + y * crop[1] / height;
                int sx, sy;
                switch ((rotation % 360 + 360) % 360) {
                    case 90: sx = uy; sy = FRAME_HEIGHT - 1 - ux; break;
                    case 180: sx = FRAME_WIDTH - 1 - ux; sy = FRAME_HEIGHT - 1 - uy; break;
                    case 270: sx = FRAME_WIDTH - 1 - uy; sy = ux; break;
                    default: sx = ux; sy = uy;
                }
                int lum = (nv21[sy * FRAME_WIDTH + sx] & 0xff) + brightness;
                int chroma = FRAME_WIDTH * FRAME_HEIGHT + (sy / 2) * FRAME_WIDTH + (sx & ~1);
                int v = (nv21[chroma] & 0xff) - 128;
                int u = (nv21[chroma + 1] & 0xff) - 128;
                pixels[y * width + x] = 0xff000000
                        | channel(lum + 1402 * v / 1000) << 16
                        | channel(lum - (344 * u + 714 * v) / 1000) << 8
                        | channel(lum + 1772 * u / 1000);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int channel(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * ZMV1: "ZMV1", width, height, fps, bitrate, beauty level, mic and music volume, the music
     * range; each section (rotation, frame count, NV21 frames, audio length, PCM); the music
     * (length, bytes); each sticker (frame count, frames, PNG length, PNG).
     */
    private static synchronized void writeMp4(String path) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
        try {
            int[] size = videoSize();
            out.writeBytes("ZMV1");
            out.writeInt(size[0]);
            out.writeInt(size[1]);
            out.writeInt(fps);
            out.writeInt(bitrate);
            out.writeInt(beautyLevel);
            out.writeFloat(micVolume);
            out.writeFloat(musicVolume);
            out.writeLong(musicStart);
            out.writeLong(musicEnd);
            out.writeInt(sections.size());
            int total = getVideoCount(), written = 0;
            for (Section section : sections) {
                out.writeInt(section.rotation);
                out.writeInt(section.frames.size());
                for (byte[] frame : section.frames) out.write(frame);
                out.writeInt(section.audio.size());
                section.audio.writeTo(out);
                written += section.frames.size();
                post(17, total == 0 ? 100 : written * 100 / total, 0);
            }
            out.writeInt(music == null ? 0 : music.length);
            if (music != null) out.write(music);
            out.writeInt(chartlets.size());
            for (Chartlet chartlet : chartlets) {
                out.writeInt(chartlet.frames.length);
                for (int frame : chartlet.frames) out.writeInt(frame);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                chartlet.bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                out.writeInt(png.size());
                png.writeTo(out);
            }
        } finally {
            out.close();
        }
    }
}

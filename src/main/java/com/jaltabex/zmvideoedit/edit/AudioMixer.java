/*
 * Mixes two raw 16-bit little-endian PCM files, a recorded track and a background track, into one
 * stream handed out in 512-byte blocks. Callers set both paths and a listener, then call
 * mixAudios, which reads the files in step, passes each pair of blocks to mixRawAudiobytes and
 * sends the result to onMixing until both files end. The pair of blocks travels through the
 * allAudioBytes field, and the mix is written back into the first of them.
 */
package com.jaltabex.zmvideoedit.edit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 混音的算法
 */

public class AudioMixer {

    public void setOnAudioMixListener(OnAudioMixListener onAudioMixListener) {
        mOnAudioMixListener = onAudioMixListener;
    }

    public void setRawSrcAudioPath(String rawSrcAudioPath) {
        mRawAudioSrc = new File(rawSrcAudioPath);
    }

    public void setRawBgAudioPath(String rawBgAudioPath) {
        mRawAudioBackground = new File(rawBgAudioPath);
    }

    /**
     * Runs on the calling thread until both inputs end. A file that ends first contributes zero
     * blocks, so the rest of the longer file is mixed against silence. A run ends with
     * onMixComplete, or with onMixError(1) if opening or reading throws an IOException; both are
     * skipped when no listener is set.
     */
    public void mixAudios(float muscicVolume, float recordedVolume) {
        //数据缓存，用来放读取的PCM数据
        byte[] generalBuffer = new byte[512];
        // Set for an input once its read returns -1; a set flag stops any further reads of that
        // stream.
        boolean[] eofs = new boolean[FILE_COUNT];

        try {
            //初始化输入流，因为要和背景音乐融合所以使用了两路输入。需要close这两个输入流。
            inputStreamSrc = new FileInputStream(mRawAudioSrc);
            inputStreamBg = new FileInputStream(mRawAudioBackground);

            while (true) {
                // Cleared before each read, so a short last read leaves the rest of its block
                // silent rather than holding the other stream's samples.
                Arrays.fill(generalBuffer, (byte) 0);
                if (!eofs[0] && inputStreamSrc.read(generalBuffer) != -1) {
                    allAudioBytes[0] = Arrays.copyOf(generalBuffer, generalBuffer.length);
                } else {
                    eofs[0] = true;
                    allAudioBytes[0] = new byte[512];
                }

                Arrays.fill(generalBuffer, (byte) 0);
                if (!eofs[1] && inputStreamBg.read(generalBuffer) != -1) {
                    allAudioBytes[1] = Arrays.copyOf(generalBuffer, generalBuffer.length);
                } else {
                    eofs[1] = true;
                    allAudioBytes[1] = new byte[512];
                }

                // The pass that finds both streams ended still mixes two zero blocks and sends
                // that silent block to onMixing before the loop breaks.
                byte[] mixingBytes = mixRawAudiobytes(muscicVolume, recordedVolume);
                if (null != mixingBytes && null != mOnAudioMixListener) {
                    mOnAudioMixListener.onMixing(mixingBytes);
                }

                boolean allEnded = true;
                for (boolean eof : eofs) {
                    allEnded = eof && allEnded;
                }
                if (allEnded) {
                    break;
                }
            }

            if (null != mOnAudioMixListener) {
                mOnAudioMixListener.onMixComplete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != mOnAudioMixListener) {
                mOnAudioMixListener.onMixError(1);
            }
        } finally {
            // Closes both streams whether the mix ends or fails; an IOException from the first
            // close skips the second.
            try {
                if (inputStreamSrc != null) {
                    inputStreamSrc.close();
                }
                if (inputStreamBg != null) {
                    inputStreamBg.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    byte[][] allAudioBytes = new byte[2][];
    FileInputStream inputStreamSrc = null;
    FileInputStream inputStreamBg = null;

    /**
     * 混音的操作，两路按各自的音量相加
     *
     * @return 混音后的数据
     */
    byte[] mixRawAudiobytes(float muscicVolume, float recordedVolume) {

        byte[] realyBuf = null;
        // Checks that both blocks have the same length and takes the first as the output buffer;
        // mixAudios always supplies 512 bytes each, so the null return is not reached from there.
        for (int i = 0; i < allAudioBytes.length; i++) {
            if (realyBuf == null)
                realyBuf = allAudioBytes[0];
            else {
                if (allAudioBytes[i].length != realyBuf.length) {
                    return null;
                }
            }
        }
        short[][] shortbuffers = new short[2][allAudioBytes[0].length / 2];
        //为每一路配置数组，保存数据
        for (int i = 0; i < allAudioBytes.length; i++) {
            for (int j = 0; j < shortbuffers[i].length; j++) {
                // Joins each byte pair low byte first into a signed sample, for example bytes 0x34
                // then 0x12 give 0x1234 (4660).
                shortbuffers[i][j] = (short) ((allAudioBytes[i][2 * j] & 0xff) | (allAudioBytes[i][2 * j + 1] & 0xff) << 8);
            }
        }

        short mixingbuffer[] = new short[shortbuffers[0].length];
        for (int i = 0; i < mixingbuffer.length; i++) {
            // Weights the recorded sample by recordedVolume and the music sample by muscicVolume;
            // 0.5 each gives their mean. A sum past short range is clipped, not wrapped, for
            // example 30000 and 20000 at 1.0 each give 32767.
            mixingbuffer[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE,
                    shortbuffers[0][i] * recordedVolume + shortbuffers[1][i] * muscicVolume));
        }

        for (int i = 0; i < mixingbuffer.length; i++) {
            // Writes the mix back into allAudioBytes[0] in the same low-then-high order, so the
            // returned array is that block; -2 (0xFFFE) becomes 0xFE then 0xFF.
            realyBuf[2 * i] = (byte) (mixingbuffer[i] & 0xff);
            realyBuf[2 * i + 1] = (byte) ((mixingbuffer[i] & 0xff00) >> 8);
        }
        return realyBuf;
    }

    private static final int FILE_COUNT = 2;

    interface OnAudioMixListener {
        void onMixing(byte[] mixing);

        void onMixComplete();

        void onMixError(int code);
    }

    private String mRawSrcAudioPath;
    private String mRawBgAudioPath;

    private File mRawAudioSrc;
    private File mRawAudioBackground;
    private OnAudioMixListener mOnAudioMixListener;


}

/*
 * Tests music mixing and the original-sound switch. The first test writes two constant-valued
 * 16-bit PCM files, mixes them with AudioMixer at set volumes and checks the bytes handed to
 * onMixing. The second test toggles the original sound through ZMEditMusicHelper and reads the
 * microphone volume back from MediaEditClient.
 */
package com.jaltabex.zmvideoedit.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jaltabex.zmvideoedit.ZMVideoEdit;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicVolumeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theMixTakesEachSoundAtItsVolume() throws Exception {
        AudioMixer mixer = new AudioMixer();
        // the recorded sound is one sample longer than the music's 256
        mixer.setRawSrcAudioPath(pcm("recorded.pcm", 1000, 257).getPath());
        mixer.setRawBgAudioPath(pcm("music.pcm", 3000, 256).getPath());
        final ByteArrayOutputStream mixed = new ByteArrayOutputStream();
        mixer.setOnAudioMixListener(new AudioMixer.OnAudioMixListener() {
            @Override
            public void onMixing(byte[] mixing) {
                mixed.write(mixing, 0, mixing.length);
            }

            @Override
            public void onMixComplete() {
            }

            @Override
            public void onMixError(int code) {
            }
        });
        // music at 0.8, the recorded sound at 0.2: 0.2 * 1000 + 0.8 * 3000 = 2600; then the recorded
        // sound's last sample alone, and silence after it
        mixer.mixAudios(0.8f, 0.2f);
        byte[] blocks = mixed.toByteArray();
        // The test expects output in 512-byte blocks; the 256 shared samples of 2600 fill the
        // first block exactly.
        assertArrayEquals(samples(2600, 256), Arrays.copyOfRange(blocks, 0, 512));
        // The second block is the single sample 200 (0.2 × 1000) followed by 510 zero bytes,
        // because copyOf pads the 2-byte sample up to 512.
        assertArrayEquals(Arrays.copyOf(samples(200, 1), 512), Arrays.copyOfRange(blocks, 512, 1024));
    }

    @Test
    public void originalSoundOffTwiceOrOnFirstKeepsItsVolume() {
        ZMVideoEdit.init();
        ZMEditMusicHelper helper = new ZMEditMusicHelper();
        // Sets both volumes to 0.5, the level that originalSoundOn must bring back later.
        helper.changeVolume(0.5f, 0.5f);
        // Turning the sound on while it is already on must leave 0.5 in place.
        helper.originalSoundOn();
        assertEquals(0.5f, MediaEditClient.getMicVolume(), 0);
        helper.originalSoundOff();
        // A second off must not overwrite the remembered 0.5 with 0; the final originalSoundOn
        // checks this.
        helper.originalSoundOff();
        assertEquals(0f, MediaEditClient.getMicVolume(), 0);
        helper.originalSoundOn();
        assertEquals(0.5f, MediaEditClient.getMicVolume(), 0);
    }

    /** count 16-bit little-endian samples, all of the given value. */
    private static byte[] samples(int value, int count) {
        byte[] block = new byte[count * 2];
        for (int i = 0; i < block.length; i += 2) {
            // The low byte comes first, then the high byte: 2600 is 0x0A28, giving the bytes 0x28
            // and 0x0A.
            block[i] = (byte) value;
            block[i + 1] = (byte) (value >> 8);
        }
        return block;
    }

    private File pcm(String name, int value, int count) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), samples(value, count));
        return file;
    }
}

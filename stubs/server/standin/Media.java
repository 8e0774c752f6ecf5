/*
 * Stands in for the media hosts: the files behind every media URL the stand-in hands out (avatars, covers,
 * videos, music, the APK), keyed by URL path without the leading "/". Seed media is generated (real PNG/JPEG
 * images, small video and audio bytes); uploads are kept as sent.
 */
package standin;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Media {
    static final class Item {
        final byte[] bytes;
        final String type;

        Item(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final Map<String, Item> items = new ConcurrentHashMap<>();

    Item get(String name) {
        return items.get(name);
    }

    void put(String name, byte[] bytes, String type) {
        items.put(name, new Item(bytes, type));
    }

    void clearUploads() {
        items.keySet().removeIf(name -> name.startsWith("upload/"));
    }

    /** A two-colour gradient picture, PNG or JPEG by the name's extension. */
    String image(String name, long seed, int width, int height) {
        items.computeIfAbsent(name, n -> {
            Random random = new Random(seed);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setPaint(new GradientPaint(0, 0, new Color(random.nextInt(0xffffff)), width, height, new Color(random.nextInt(0xffffff))));
            g.fillRect(0, 0, width, height);
            g.dispose();
            String format = n.endsWith(".png") ? "png" : "jpeg";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, format, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Item(out.toByteArray(), "image/" + format);
        });
        return name;
    }

    /** An MP4 file-type box followed by filler bytes. */
    String video(String name, long seed) {
        return bytes(name, seed, new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'}, "video/mp4");
    }

    /** An ID3 header followed by filler bytes. */
    String audio(String name, long seed) {
        return bytes(name, seed, new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0}, "audio/mpeg");
    }

    private String bytes(String name, long seed, byte[] head, String type) {
        items.computeIfAbsent(name, n -> {
            byte[] bytes = new byte[4096];
            new Random(seed).nextBytes(bytes);
            // Only the header bytes are real and the rest of the 4096 are random, so unlike a file
            // from a real media host this does not play.
            System.arraycopy(head, 0, bytes, 0, head.length);
            return new Item(bytes, type);
        });
        return name;
    }
}

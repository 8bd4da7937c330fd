/*
 * The image-processing half of the stub server: a stand-in for the online face/photo service.
 * Tokens come from /oauth/token for the two known client id/secret pairs; every call decodes the
 * real input and computes its output from the pixels with plain java.awt operations (sharpen,
 * contrast stretch, a luminance-to-colour map, colour shifts, blends, a cross-fading GIF). These
 * are simple computations standing in for the service's models, not face-aware processing.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tokens and images are handled in process: a token stays valid for as long as the server runs,
 * and each method answers from simple pixel operations, not from trained models.
 */
final class Imaging {
    private static final Map<String, String> CLIENTS = Map.of("face-client", "face-secret", "photo-client", "photo-secret");
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Thrown when an input is missing or cannot be decoded as an image. */
    private static final class BadImage extends Exception {
        private static final long serialVersionUID = 1L;
    }

    Map<String, Object> token(String clientId, String secret) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (clientId != null && secret != null && secret.equals(CLIENTS.get(clientId))) {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            m.put("access_token", token);
            // expires_in is only reported. Tokens are never removed from the set, so none of them
            // expires after that many seconds, unlike tokens from a real OAuth server.
            m.put("expires_in", 2592000);
        } else {
            m.put("error", "invalid_client");
            m.put("error_description", "unknown client id or secret");
        }
        return m;
    }

    Map<String, Object> process(String method, String token, String body) {
        // Only a token issued by this instance passes. Tokens from an earlier run of the server,
        // or from the real service, get error 110.
        if (token == null || !tokens.contains(token)) return error(110, "Access token invalid");
        JsonObject in;
        try {
            in = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(216100, "invalid param");
        }
        try {
            switch (method) {
                case "faceSuperClear":
                    return result("image", jpeg(sharpen(read(in, "image"))));
                case "photoRepair":
                    return Map.of("image", jpeg(sharpen(stretch(read(in, "image")))));
                case "photoColour":
                    return Map.of("image", jpeg(colourise(read(in, "image"))));
                case "faceEdit": {
                    String action = in.has("action_type") ? in.get("action_type").getAsString() : "";
                    BufferedImage out = faceEdit(read(in, "image"), action);
                    return out == null ? error(216100, "invalid action_type") : result("image", jpeg(out));
                }
                case "faceMerge":
                    return result("merge_image", jpeg(merge(read(object(in, "image_template"), "image"),
                            read(object(in, "image_target"), "image"))));
                case "faceChange": {
                    JsonArray list = in.has("image_list") && in.get("image_list").isJsonArray()
                            ? in.getAsJsonArray("image_list") : new JsonArray();
                    if (list.size() < 2) return error(216100, "image_list needs at least two images");
                    List<BufferedImage> images = new ArrayList<>();
                    for (JsonElement e : list) images.add(read(e.getAsJsonObject(), "image"));
                    int fps = in.has("fps") ? Math.max(1, Math.min(50, in.get("fps").getAsInt())) : 10;
                    return result("output", Base64.getEncoder().encodeToString(gif(images, fps)));
                }
                default:
                    return error(3, "Unsupported openapi method");
            }
        } catch (BadImage e) {
            return error(216201, "image format error");
        } catch (IOException e) {
            return error(282000, "internal error: " + e.getMessage());
        }
    }

    /** Backend enhanceFaceSelf: sharpened JPEG bytes, or null for an undecodable file. */
    byte[] enhance(byte[] bytes) {
        try {
            return Base64.getDecoder().decode(jpeg(sharpen(decode(bytes))));
        } catch (BadImage | IOException e) {
            return null;
        }
    }

    // ---- answers and codecs ----

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", code);
        m.put("error_msg", message);
        return m;
    }

    private static Map<String, Object> result(String key, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", 0);
        m.put("error_msg", "SUCCESS");
        m.put("log_id", System.nanoTime());
        m.put("result", Map.of(key, value));
        return m;
    }

    private static JsonObject object(JsonObject in, String key) throws BadImage {
        if (!in.has(key) || !in.get(key).isJsonObject()) throw new BadImage();
        return in.getAsJsonObject(key);
    }

    private static BufferedImage read(JsonObject in, String key) throws BadImage {
        if (!in.has(key) || !in.get(key).isJsonPrimitive()) throw new BadImage();
        try {
            return decode(Base64.getMimeDecoder().decode(in.get(key).getAsString()));
        } catch (IllegalArgumentException e) {
            throw new BadImage();
        }
    }

    private static BufferedImage decode(byte[] bytes) throws BadImage {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            throw new BadImage();
        }
        if (img == null) throw new BadImage();
        return scaled(img, img.getWidth(), img.getHeight()); // normalised to TYPE_INT_RGB
    }

    private static String jpeg(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static BufferedImage scaled(BufferedImage src, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    // ---- pixel operations ----

    private static int clamp(double v) { return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v); }

    private static int rgb(double r, double g, double b) { return clamp(r) << 16 | clamp(g) << 8 | clamp(b); }

    private static double luma(int p) { return 0.299 * (p >> 16 & 255) + 0.587 * (p >> 8 & 255) + 0.114 * (p & 255); }

    private interface PixelMap { int apply(int r, int g, int b); }

    private static BufferedImage map(BufferedImage src, PixelMap f) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        for (int i = 0; i < px.length; i++) px[i] = f.apply(px[i] >> 16 & 255, px[i] >> 8 & 255, px[i] & 255);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static BufferedImage convolve(BufferedImage src, float[] kernel) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        return new ConvolveOp(new Kernel(3, 3, kernel), ConvolveOp.EDGE_NO_OP, null).filter(src, out);
    }

    private static BufferedImage sharpen(BufferedImage src) {
        return convolve(src, new float[]{0, -0.25f, 0, -0.25f, 2f, -0.25f, 0, -0.25f, 0});
    }

    private static BufferedImage smooth(BufferedImage src) {
        float n = 1f / 9;
        return convolve(src, new float[]{n, n, n, n, n, n, n, n, n});
    }

    /** Contrast stretch: maps the 1st..99th luminance percentile onto the full range. */
    private static BufferedImage stretch(BufferedImage src) {
        int[] px = src.getRGB(0, 0, src.getWidth(), src.getHeight(), null, 0, src.getWidth());
        int[] hist = new int[256];
        for (int p : px) hist[clamp(luma(p))]++;
        int lo = 0, hi = 255, sum = 0;
        for (int i = 0; i < 256; i++) if ((sum += hist[i]) > px.length / 100) { lo = i; break; }
        sum = 0;
        for (int i = 255; i >= 0; i--) if ((sum += hist[i]) > px.length / 100) { hi = i; break; }
        double low = lo, scale = hi > lo ? 255.0 / (hi - lo) : 1;
        return map(src, (r, g, b) -> rgb((r - low) * scale, (g - low) * scale, (b - low) * scale));
    }

    /** Colourises from luminance along a shadow-blue, brown, skin, warm-white palette. */
    private static BufferedImage colourise(BufferedImage src) {
        double[][] stops = {{0, 18, 22, 40}, {0.35, 105, 78, 60}, {0.65, 214, 168, 132}, {1, 255, 248, 232}};
        return map(src, (r, g, b) -> {
            double y = luma(r << 16 | g << 8 | b) / 255;
            int i = y < stops[1][0] ? 0 : y < stops[2][0] ? 1 : 2;
            double t = (y - stops[i][0]) / (stops[i + 1][0] - stops[i][0]);
            return rgb(stops[i][1] + t * (stops[i + 1][1] - stops[i][1]),
                    stops[i][2] + t * (stops[i + 1][2] - stops[i][2]),
                    stops[i][3] + t * (stops[i + 1][3] - stops[i][3]));
        });
    }

    private static BufferedImage faceEdit(BufferedImage src, String action) {
        switch (action) {
            case "TO_OLD": // sepia, darker, a little more contrast
                return map(src, (r, g, b) -> {
                    double sr = .393 * r + .769 * g + .189 * b, sg = .349 * r + .686 * g + .168 * b, sb = .272 * r + .534 * g + .131 * b;
                    return rgb(((sr - 128) * 1.1 + 128) * .8, ((sg - 128) * 1.1 + 128) * .8, ((sb - 128) * 1.1 + 128) * .8);
                });
            case "TO_KID": // smoother and brighter
                return map(smooth(src), (r, g, b) -> rgb(r + (255 - r) * .18, g + (255 - g) * .18, b + (255 - b) * .15));
            case "TO_MALE": // cooler, harder contrast
                return map(src, (r, g, b) -> rgb((r * .92 - 128) * 1.12 + 128, (g - 128) * 1.12 + 128, (b * 1.06 - 128) * 1.12 + 128));
            case "TO_FEMALE": // warmer, pinker, smoother
                return map(smooth(src), (r, g, b) -> rgb(r * 1.08 + 6, g * .97, b * 1.03 + 4));
            default:
                return null;
        }
    }

    private static int mix(int a, int b, double t) {
        return rgb((a >> 16 & 255) * (1 - t) + (b >> 16 & 255) * t,
                (a >> 8 & 255) * (1 - t) + (b >> 8 & 255) * t, (a & 255) * (1 - t) + (b & 255) * t);
    }

    private static BufferedImage blend(BufferedImage a, BufferedImage b, double t) {
        int w = a.getWidth(), h = a.getHeight();
        int[] pa = a.getRGB(0, 0, w, h, null, 0, w), pb = b.getRGB(0, 0, w, h, null, 0, w);
        for (int i = 0; i < pa.length; i++) pa[i] = mix(pa[i], pb[i], t);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, pa, 0, w);
        return out;
    }

    /** Face swap stand-in: the target scaled to the template's size, blended half and half on it. */
    private static BufferedImage merge(BufferedImage template, BufferedImage target) {
        return blend(template, scaled(target, template.getWidth(), template.getHeight()), 0.5);
    }

    /** Cross-fades the images one into the next (one second per step at fps) into a looping GIF. */
    private static byte[] gif(List<BufferedImage> images, int fps) throws IOException {
        BufferedImage first = images.get(0);
        double f = Math.min(1, 320.0 / Math.max(first.getWidth(), first.getHeight()));
        int w = Math.max(1, (int) (first.getWidth() * f)), h = Math.max(1, (int) (first.getHeight() * f));
        List<BufferedImage> frames = new ArrayList<>();
        for (int i = 0; i + 1 < images.size(); i++) {
            BufferedImage a = scaled(images.get(i), w, h), b = scaled(images.get(i + 1), w, h);
            for (int k = 0; k < fps; k++) frames.add(blend(a, b, (double) k / fps));
        }
        frames.add(scaled(images.get(images.size() - 1), w, h));

        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < frames.size(); i++) {
                BufferedImage frame = frames.get(i);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode control = child(root, "GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("transparentColorIndex", "0");
                control.setAttribute("delayTime", String.valueOf(Math.max(2, 100 / fps)));
                if (i == 0) { // NETSCAPE2.0: loop forever
                    IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
                    loop.setAttribute("applicationID", "NETSCAPE");
                    loop.setAttribute("authenticationCode", "2.0");
                    loop.setUserObject(new byte[]{1, 0, 0});
                    child(root, "ApplicationExtensions").appendChild(loop);
                }
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(frame, null, meta), null);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
        return bytes.toByteArray();
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equals(name)) return (IIOMetadataNode) root.item(i);
        }
        IIOMetadataNode node = new IIOMetadataNode(name);
        root.appendChild(node);
        return node;
    }
}

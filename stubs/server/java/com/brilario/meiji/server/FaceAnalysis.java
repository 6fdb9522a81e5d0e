// Stand-in for the app's REST backend: the face analysis, computed from the uploaded image's bytes.
package com.brilario.meiji.server;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 人脸分析的替身：这里没有分析服务，各项分数由上传照片的字节算出（SHA-256 摘要的各字节与
 * 字节平均值映射到分数），同一张照片得到同样的结果。
 */
final class FaceAnalysis {

    /** 十项指标（键名，中文名）；前 8 项的顺序就是 faceStatistics 的 faceType 1..8。 */
    static final String[][] METRICS = {
            {"darkCircle", "黑眼圈"}, {"pore", "毛孔"}, {"blackheads", "黑头"}, {"vein", "纹理"},
            {"wrinkle", "皱纹"}, {"pimple", "痘痘"}, {"patch", "斑点"}, {"water", "水分"},
            {"roughness", "粗糙度"}, {"drabPatch", "棕色斑"}};

    private static final String[] SKIN_TYPES = {"mix", "oil", "dry", "mid", "mid_oil", "mid_dry"};
    private static final String[] SKIN_COLORS = {"youhei", "anchen", "xiaomai", "ziran", "baixi", "toubai"};
    private static final String[] SENSITIVE = {"sensitive", "tolerance", "normal"};
    private static final String[] EMOTIONS = {"angry", "disgust", "fear", "happy", "sad", "surprise", "neutral"};
    private static final String[] DARK_CIRCLE_TYPES = {"pigment", "vascular", "structural", "mixed", "none"};

    /** 一次测肤的记录。 */
    static final class Record {
        int id;
        String createTime;
        int totalScore;
        String tags;
        String skinType;
        int[] scores = new int[METRICS.length];
        Map<String, Object> result;
    }

    static Record analyze(int id, String createTime, byte[] bytes, String fileId, int area, String northOrSouth, String tags) {
        byte[] h = sha256(bytes);
        long sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        int mean = bytes.length == 0 ? 128 : (int) (sum / bytes.length);

        Record rec = new Record();
        rec.id = id;
        rec.createTime = createTime;
        rec.tags = tags;
        rec.skinType = SKIN_TYPES[u(h, 20) % SKIN_TYPES.length];

        Map<String, Object> detect = new LinkedHashMap<>();
        detect.put("filename", fileId);
        detect.put("age", Backend.map("result", 18 + u(h, 21) % 28));
        detect.put("skinType", Backend.map("type", rec.skinType));
        Map<String, Map<String, Object>> metrics = new LinkedHashMap<>();
        int total = 0;
        for (int i = 0; i < METRICS.length; i++) {
            // There is no face analysis here: each score comes from one digest byte and the
            // image's mean byte. For example, digest byte 255 with mean 128 gives 48 + 47 + 0 =
            // 95, and digest byte 0 with mean 0 gives 48 + 0 - 8 = 40. Every score is clamped to
            // 30..98.
            int score = Math.max(30, Math.min(98, 48 + u(h, i) * 47 / 255 + (mean - 128) / 16));
            rec.scores[i] = score;
            total += score;
            metrics.put(METRICS[i][0], metric(METRICS[i][1], score, u(h, i + 10), fileId));
        }
        rec.totalScore = Math.round(total / (float) METRICS.length);

        // 各项的细分
        metrics.get("darkCircle").put("type", DARK_CIRCLE_TYPES[u(h, 22) % DARK_CIRCLE_TYPES.length]);
        // 毛孔、黑头：rank 是个数，percent 是所占面积百分比
        for (String k : new String[]{"pore", "blackheads"}) {
            Map<String, Object> m = metrics.get(k);
            int num = (100 - (int) m.get("score")) * (8 + u(h, 23) % 8);
            m.put("rank", num);
            m.put("percent", Math.round(num / 50.0 * 10) / 10.0);
        }
        Map<String, Object> spot = metrics.get("patch");
        String[] parts = {"nevus", "freckle", "yellow", "other"};
        for (int i = 0; i < parts.length; i++) {
            spot.put(parts[i], level(40 + u(h, 24 + i) * 58 / 255));
        }
        detect.putAll(metrics);

        // Skin colour comes from the mean byte alone, not from the face. For example, mean 200
        // gives 200 * 6 / 256 = 4, which selects "baixi".
        int color = Math.min(SKIN_COLORS.length - 1, mean * SKIN_COLORS.length / 256);
        detect.put("skinColor", metric("肤色", 60 + u(h, 28) % 39, u(h, 28), fileId, "type", SKIN_COLORS[color]));
        detect.put("appearance", metric("颜值", 60 + u(h, 29) % 39, u(h, 29), fileId));
        // 痤疮、紫外斑：rank 是个数
        detect.put("acne", metric("痤疮", rec.scores[5], u(h, 30), fileId, "rank", (100 - rec.scores[5]) / 8));
        detect.put("uvSpot", metric("紫外斑", rec.scores[6], u(h, 31), fileId, "rank", (100 - rec.scores[6]) / 6));
        detect.put("sensitive", metric("敏感度", 50 + u(h, 26) % 49, u(h, 26), fileId,
                "type", SENSITIVE[u(h, 27) % SENSITIVE.length]));
        detect.put("emotion", metric("情绪", 60 + u(h, 25) % 39, u(h, 25), fileId,
                "type", EMOTIONS[(u(h, 19) + mean) % EMOTIONS.length]));

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", id);
        result.put("createTime", createTime);
        result.put("totalScore", rec.totalScore);
        result.put("tags", tags);
        result.put("area", area);
        result.put("northOrSouth", northOrSouth);
        result.put("memberDetectType", detect);
        rec.result = result;
        return rec;
    }

    /** 一项指标：score 分数，rank 超过的用户百分比，level 程度，image 图片 id，des 说明，外加 extra 键值。 */
    private static Map<String, Object> metric(String name, int score, int salt, String fileId, Object... extra) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("score", score);
        m.put("rank", Math.max(1, Math.min(99, score - 5 + salt % 10)));
        String level = level(score);
        m.put("level", level);
        m.put("image", fileId);
        m.put("des", name + ("lightly".equals(level) ? "状况良好，继续保持日常护理。"
                : "moderately".equals(level) ? "有一些问题，建议加强针对性护理。" : "问题较明显，建议坚持护理并注意作息。"));
        for (int i = 0; i < extra.length; i += 2) {
            m.put((String) extra[i], extra[i + 1]);
        }
        return m;
    }

    /** 分数越高问题越轻。 */
    private static String level(int score) {
        return score >= 80 ? "lightly" : score >= 65 ? "moderately" : "severe";
    }

    private static int u(byte[] h, int i) {
        return h[i % h.length] & 0xFF;
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Skin-test result: a top-level record with score, tags, face area, plan text and recommended
 * products, plus a MemberDetectType tree holding one Item per detected feature, an Age and a Spot
 * for patches. Every nested type is Serializable, and so is ProductionBean, so the whole graph can
 * be written in one pass; a field of a non-serializable type would make that fail at runtime.
 * There are no setters, and fields never assigned stay 0, 0.0 or null.
 */
package com.brilario.meiji.ui.scan.bean;

import com.brilario.meiji.ui.report.bean.ProductionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 测肤结果（上传人脸与查看记录详情共用），放入Bundle传递，所以所有嵌套类型都要可序列化
 */
public class PostFace implements Serializable {
    private int id;
    private String createTime;
    //肌肤总体得分
    private int totalScore;
    //逗号分隔的标签
    private String tags;
    //脸部面积
    private int area;
    //方案描述
    private String des;
    /**
     * Can be null when never assigned; then every nested result below it is unreachable, so check
     * it before descending.
     */
    private MemberDetectType memberDetectType;
    //推荐产品
    private List<ProductionBean> productList;

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getTags() {
        return tags;
    }

    public int getArea() {
        return area;
    }

    public String getDes() {
        return des;
    }

    /**
     * Returns the nested object itself, so reading deeper goes through its getters, e.g.
     * getMemberDetectType().getPore().getRank().
     */
    public MemberDetectType getMemberDetectType() {
        return memberDetectType;
    }

    /**
     * Can be null rather than an empty list when never assigned.
     */
    public List<ProductionBean> getProductList() {
        return productList;
    }

    @Override
    public String toString() {
        // Prints only the top-level scalars; des, memberDetectType and productList are left out.
        return "PostFace{id=" + id + ", createTime=" + createTime + ", totalScore=" + totalScore
                + ", tags=" + tags + ", area=" + area + "}";
    }

    /**
     * 各项检测结果
     */
    public static class MemberDetectType implements Serializable {
        //检测图片的文件id
        private String filename;
        /**
         * Can be null on its own even when the rest of the tree is present.
         */
        private Age age;
        //type: mix, oil, dry, mid, mid_oil, mid_dry
        private Item skinType;
        //type: sensitive, tolerance, normal；level: lightly, moderately, severe
        private Item sensitive;
        //type: pigment, vascular, structural, mixed, none
        private Item darkCircle;
        //rank为数量
        private Item pore;
        private Item vein;
        //rank为数量
        private Item blackheads;
        private Item roughness;
        private Item water;
        private Item wrinkle;
        private Item drabPatch;
        /**
         * Typed as Spot rather than Item, so getPatch also exposes the four per-kind levels next
         * to the usual Item fields.
         */
        private Spot patch;
        private Item pimple;
        //type: toubai, baixi, ziran, xiaomai, anchen, youhei
        private Item skinColor;
        /**
         * Uses the same Item shape as the other features; its type field carries the colour
         * category listed above.
         */
        private Item appearance;
        //rank为数量
        private Item acne;
        //rank为数量
        private Item uvSpot;
        //type: angry, disgust, fear, happy, sad, surprise, neutral
        private Item emotion;

        public String getFilename() {
            return filename;
        }

        public Age getAge() {
            return age;
        }

        public Item getSkinType() {
            return skinType;
        }

        public Item getSensitive() {
            return sensitive;
        }

        public Item getDarkCircle() {
            return darkCircle;
        }

        public Item getPore() {
            return pore;
        }

        public Item getVein() {
            return vein;
        }

        public Item getBlackheads() {
            return blackheads;
        }

        public Item getRoughness() {
            return roughness;
        }

        public Item getWater() {
            return water;
        }

        public Item getWrinkle() {
            return wrinkle;
        }

        public Item getDrabPatch() {
            return drabPatch;
        }

        public Spot getPatch() {
            return patch;
        }

        public Item getPimple() {
            return pimple;
        }

        public Item getSkinColor() {
            return skinColor;
        }

        public Item getAppearance() {
            return appearance;
        }

        public Item getAcne() {
            return acne;
        }

        public Item getUvSpot() {
            return uvSpot;
        }

        public Item getEmotion() {
            return emotion;
        }
    }

    /**
     * 肤龄
     */
    public static class Age implements Serializable {
        /**
         * Plain int, so a skin age that was never assigned reads as 0.
         */
        private int result;

        public int getResult() {
            return result;
        }
    }

    /**
     * 单项检测结果
     */
    public static class Item implements Serializable {
        /**
         * int score, while rank and percent below are doubles.
         */
        private int score;
        /**
         * Held as a double even where the field notes call rank a count, so a count of 12 arrives
         * as 12.0 and needs a cast to print as 12.
         */
        private double rank;
        //lightly, moderately, severe
        private String level;
        //分析图片的文件id
        private String image;
        private String des;
        private String type;
        //占比（百分数）
        private double percent;

        public int getScore() {
            return score;
        }

        public double getRank() {
            return rank;
        }

        public String getLevel() {
            return level;
        }

        public String getImage() {
            return image;
        }

        public String getDes() {
            return des;
        }

        public String getType() {
            return type;
        }

        public double getPercent() {
            return percent;
        }
    }

    /**
     * 斑点，另有四类斑的程度（lightly, moderately, severe）
     */
    public static class Spot extends Item {
        //痣
        private String nevus;
        //雀斑
        private String freckle;
        //黄褐斑
        private String yellow;
        //其他斑
        private String other;

        /**
         * Spot is Serializable through Item, so these four level strings are written together with
         * the inherited fields.
         */
        public String getNevus() {
            return nevus;
        }

        public String getFreckle() {
            return freckle;
        }

        public String getYellow() {
            return yellow;
        }

        public String getOther() {
            return other;
        }
    }
}

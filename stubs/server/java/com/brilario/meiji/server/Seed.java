// Stand-in for the app's REST backend: loads the seed catalogue (seed.json).
package com.brilario.meiji.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 后端替身的种子数据：seed.json 的 Gson 模型，从类路径读入。图片是以 "/" 开头的路径，
 * 由服务器补全为完整地址后发给 App。
 */
final class Seed {
    String defaultCity;
    Map<String, String> about;
    String issue;
    Map<String, String> pay;
    Setting integrationConsumeSetting;
    double rechargeMin;
    double rechargePointsPerYuan;
    List<Rule> rechargeRules = new ArrayList<>();
    List<CouponTpl> coupons = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Home> home = new ArrayList<>();
    Map<String, String> plans;
    List<User> users = new ArrayList<>();

    static final class Setting {
        int couponStatus;
        int deductionPerAmount;
    }

    static final class Rule {
        double rechargeAmount;
        double bonus;
    }

    static final class CouponTpl {
        int id;
        String name;
        double amount;
        double minPoint;
        String pic;
        int validDays;
        boolean newUser;
    }

    static final class Category {
        int id;
        String name;
        String pic;
        List<Category> children = new ArrayList<>();
    }

    static final class Product {
        int id;
        String name;
        String brandName;
        int categoryId;
        double price;
        String pic;
        List<String> albumPics = new ArrayList<>();
        String place;
        String safeguard;
        String description;
        List<String> tags = new ArrayList<>();
        List<String> skinTypes = new ArrayList<>();
        List<Param> params = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
    }

    static final class Param {
        String name;
        String value;
    }

    static final class Sku {
        int id;
        String standard;
        double price;
        String pic;
    }

    static final class Comment {
        int productId;
        String nickname;
        String avatar;
        String content;
        List<String> pics = new ArrayList<>();
        String createTime;
    }

    /** 首页板块：一个一级分类和板块里展示的商品。 */
    static final class Home {
        int categoryId;
        List<Integer> productIds = new ArrayList<>();
    }

    static final class User {
        String phone;
        String password;
        String nickname;
        int gender;
        String birthday;
        String icon;
        int integration;
    }

    static Seed load() {
        try (InputStream in = Seed.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json 不在类路径上");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(r, Seed.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("读取 seed.json 失败", e);
        }
    }
}

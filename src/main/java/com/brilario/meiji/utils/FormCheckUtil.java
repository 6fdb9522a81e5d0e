/*
 * Static helpers that check form fields by length or pattern, build yyyy-MM-dd strings, and map a
 * gender code to a Chinese label.
 */
package com.brilario.meiji.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormCheckUtil {

    public static boolean checkPhone(String phone) {
        return phone.length() == 11;
    }

    public static boolean checkPassword(String password) {
        // matches() needs the whole string to fit, so it takes 9 to 16 ASCII letters or digits:
        // "abc123456" passes and "abc_12345" fails.
        String regEx = "^[A-Za-z0-9]{9,16}";
        return password.matches(regEx);
    }

    public static boolean checkCode(String code) {
        return code.length() == 5;
    }

    public static String getDate(long millionDa) {
        return new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(millionDa));
    }

    public static String getDate(int y, int M, int d) {
        // (5, 3, 7) gives "5-03-07": month and day get a leading zero below 10, the year gets
        // none.
        return y + "-" + (M < 10 ? "0" : "") + M + "-" + (d >= 10 ? "" : "0") + d;
    }

    public static String getGender(int g) {
        String gen = "未设置";
        switch (g) {
            case 1:
                gen = "男";
                break;
            case 2:
                gen = "女";
                break;
            default:
                break;
        }
        return gen;
    }
}

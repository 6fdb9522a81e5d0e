/*
 * Server addresses and session values shared as static fields. The base addresses use the
 * meiji.server system property when it is set and built-in defaults otherwise. They are fixed when
 * the class loads, while the token and user id fields can change at runtime.
 */
package com.brilario.meiji.base;

public class  Config {

    //服务器地址，可由系统属性 meiji.server 指定（如 http://127.0.0.1:8080）
    private static final String SERVER = System.getProperty("meiji.server");
    public static final String BASE_IP = SERVER != null ? SERVER : "https://backend.example";
    public static final String BASE_IP_PLUS = "/api";
    public static  final  String BASE_IP_IMAGE= SERVER != null ? SERVER + "/fileSvr/get/" : "https://files.example/fileSvr/get/";
    //token
    public static String TOKEN = "";
    public static String USER_ID = "";
    //token;
    public static String token="";

}

package com.brilario.meiji.base;

public class  Config {

    public static final String BASE_IP = "https://backend.example";
    public static final String BASE_IP_PLUS = "/api";
    public static  final  String BASE_IP_IMAGE= "https://files.example/fileSvr/get/";
    //token
    public static String TOKEN = "";
    public static String USER_ID = "";
    //token;
    public static String token="";

}

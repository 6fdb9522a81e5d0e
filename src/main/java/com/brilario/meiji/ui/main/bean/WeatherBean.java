/*
 * Carries the weather condition and the temperature, both kept as the strings received.
 */
package com.brilario.meiji.ui.main.bean;

/**
 * 天气（/api/weather）
 */
public class WeatherBean {
    /**
     * 天气，如 晴
     */
    private String type;
    /**
     * 温度，如 25
     */
    private String temperature;

    public String getType() {
        return type;
    }

    public String getTemperature() {
        return temperature;
    }
}

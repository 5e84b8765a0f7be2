package com.dorrivan.integrate.bean;

import java.util.Properties;

/**
 * The channel settings read from assets/dyb_sdk_config.properties.
 */
public class SDKConfigData {
    private Properties settings;

    public SDKConfigData(Properties settings) {
        this.settings = settings;
    }

    /**
     * The value as written in the file ("" for an empty one), or null when the key is missing.
     */
    public String getValue(String key) {
        return settings.getProperty(key);
    }
}

package com.elterix.accessforsp.config;

/**
 * 业务流程相关的配置文件
 */
public class BusinessConfigs {

    /**
     * Returns the configured request URL of the server.
     */
    public static String fetchServer() {
        // The key matches the url_request field declared in each environment config class.
        return ParseConfig.getInstance().fetchConfig("url_request");
    }


}

/*
 * Holds a test server's request endpoint, given by IP address, in url_request.
 */
package com.elterix.accessforsp.config;

public class TestConfig {

    private String url_request = "https://192.168.1.47/service/snb_service";

}

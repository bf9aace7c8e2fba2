/*
 * Holds the SIT test server's request endpoint in a private url_request field.
 */
package com.elterix.accessforsp.config;

public class SitTestConfig {

    private String url_request = "https://tsmtest.backend.example/service/snb_service";

}

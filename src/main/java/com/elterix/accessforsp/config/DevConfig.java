/*
 * Holds one server environment's request endpoint in a private url_request field.
 */
package com.elterix.accessforsp.config;

public class DevConfig  {

    private String url_request = "https://test.backend.example:8443/service/snb_service";

}

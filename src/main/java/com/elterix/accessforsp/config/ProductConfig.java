/*
 * Holds the production server's request endpoint in a private url_request field.
 */
package com.elterix.accessforsp.config;

public class ProductConfig {

    private String url_request = "https://rtsm.backend.example/service/snb_service";

}

/*
 * Read from JSON as two strings; nothing checks the id or the link.
 */
package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A business's page on a social network; the id names the network, such as "FACEBOOK".
 */
@Data
public class SocialMediaLink {
    private String id;
    private String link;
}

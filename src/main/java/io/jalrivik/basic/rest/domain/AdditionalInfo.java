/*
 * A configuration entry read from JSON as a name with a string value.
 */
package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A name and value pair of a business's configuration.
 */
@Data
public class AdditionalInfo {
    private String name;
    private String value;
}

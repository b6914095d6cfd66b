package io.jalrivik.basic.k;

import io.jalrivik.basic.rest.domain.CheckoutItem;
import lombok.Data;

import java.util.List;

/**
 * The checkout in progress: its lines.
 */
@Data
public class CheckoutRequestItem {
    private List<CheckoutItem> items;
}

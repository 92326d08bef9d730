package com.welrozo.mask_chat;

/**
 * Holds a single attribute ID, referenced as index 0.
 */
public final class StyleAttrs {
  /**
   * The attribute IDs.
   */
  public static final int[] attrs = {
    0x7f010000,
  };
}

/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.welrozo.mask_chat;

public final class ResourceIds {
}

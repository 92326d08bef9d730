/*
 * Declares two constants, utOnLineUser and utClassUser, with no fields or methods.
 */
package com.welrozo.mask_chat.android.user;

public enum UserType{
	utOnLineUser,
	utClassUser;
}

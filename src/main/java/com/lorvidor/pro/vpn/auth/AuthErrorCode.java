/*
 * Error codes that AuthManager and ExpiryManager compare with a response's error code to detect a
 * rejected or expired session.
 */
package com.lorvidor.pro.vpn.auth;

public class AuthErrorCode {

  public static final int CODE_SESSION_INVALID = 5;

  public static final int CODE_SESSION_EXPIRED = 6;
}
